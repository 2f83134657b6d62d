// Stand-in for Forge 47: the registries, by name; ORDER is the order the loader fires them in (blocks before items).
package net.minecraftforge.registries;

import java.util.*;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.inventory.MenuType;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntityType;

public final class ForgeRegistries {
    private static final Map<ResourceLocation, ForgeRegistry<?>> BY_NAME = new LinkedHashMap<>();

    public static final IForgeRegistry<Block> BLOCKS = make("block");
    public static final IForgeRegistry<Item> ITEMS = make("item");
    public static final IForgeRegistry<MobEffect> MOB_EFFECTS = make("mob_effect");
    public static final IForgeRegistry<EntityType<?>> ENTITY_TYPES = make("entity_type");
    public static final IForgeRegistry<BlockEntityType<?>> BLOCK_ENTITY_TYPES = make("block_entity_type");
    public static final IForgeRegistry<MenuType<?>> MENU_TYPES = make("menu");

    private ForgeRegistries() {}

    private static <V> ForgeRegistry<V> make(String name) {
        return registry(new ResourceLocation("minecraft", name));
    }

    /** The registry of that name; registries Forge has no field for (e.g. creative_mode_tab) are made on first use. */
    @SuppressWarnings("unchecked")
    public static synchronized <V> ForgeRegistry<V> registry(ResourceLocation name) {
        return (ForgeRegistry<V>) BY_NAME.computeIfAbsent(name, ForgeRegistry::new);
    }

    /** All registries in firing order: blocks, items, mob effects, entity types, block entity types, menus, then the others. */
    public static synchronized List<ForgeRegistry<?>> standinOrder() {
        return new ArrayList<>(BY_NAME.values());
    }
}
