// Stand-in for Forge 47: registry implementation keeping entries in registration order and a reverse map.
package net.minecraftforge.registries;

import java.util.*;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;

/**
 * The registry never locks, so entries can be added at any time, unlike Forge, which refuses late
 * additions.
 */
public class ForgeRegistry<V> implements IForgeRegistry<V> {
    private final ResourceLocation name;
    private final Map<ResourceLocation, V> byKey = new LinkedHashMap<>();
    private final Map<V, ResourceLocation> keys = new IdentityHashMap<>();

    public ForgeRegistry(ResourceLocation name) { this.name = name; }

    @Override public ResourceLocation getRegistryName() { return name; }

    @Override
    public void register(ResourceLocation key, V value) {
        Objects.requireNonNull(value, () -> "Can't add null-object to the registry, name " + key);
        if (byKey.containsKey(key)) throw new IllegalStateException("Duplicate registration " + key + " in " + name);
        if (keys.containsKey(value)) throw new IllegalStateException("The object " + value + " has been registered twice, as " + keys.get(value) + " and " + key);
        byKey.put(key, value);
        keys.put(value, key);
        if (value instanceof Item item) {
            item.standinId = key;
            Item.standinById.put(key, item);
        } else {
            try { // Block, EntityType, MenuType, ... may declare a public `standinId`
                var f = value.getClass().getField("standinId");
                if (f.getType() == ResourceLocation.class) f.set(value, key);
            } catch (ReflectiveOperationException ignored) {
            }
        }
    }

    /**
     * An unprefixed key falls to the minecraft namespace here, whereas Forge prefixes it with the
     * active mod's id.
     */
    @Override public void register(String key, V value) { register(new ResourceLocation(key), value); }

    @Override public boolean containsKey(ResourceLocation key) { return byKey.containsKey(key); }

    @Override public boolean containsValue(V value) { return keys.containsKey(value); }

    @Override public boolean isEmpty() { return byKey.isEmpty(); }

    @Override public V getValue(ResourceLocation key) { return byKey.get(key); }

    @Override public ResourceLocation getKey(V value) { return keys.get(value); }

    @Override public Set<ResourceLocation> getKeys() { return Collections.unmodifiableSet(byKey.keySet()); }

    @Override public Collection<V> getValues() { return Collections.unmodifiableCollection(byKey.values()); }

    @Override public Set<Map.Entry<ResourceLocation, V>> getEntries() { return Collections.unmodifiableMap(byKey).entrySet(); }

    @Override public Iterator<V> iterator() { return getValues().iterator(); }

    @Override public String toString() { return "Registry[" + name + "]"; }
}
