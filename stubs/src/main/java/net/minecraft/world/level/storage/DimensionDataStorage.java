// Stand-in for Minecraft 1.20.1: a level's saved data, one instance per name; saving keeps tags in memory.
package net.minecraft.world.level.storage;

import java.util.HashMap;
import java.util.Map;
import java.util.function.Function;
import java.util.function.Supplier;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.level.saveddata.SavedData;

public class DimensionDataStorage {
    private final Map<String, SavedData> cache = new HashMap<>();
    private final Map<String, CompoundTag> saved = new HashMap<>();

    public <T extends SavedData> T m_164861_(Function<CompoundTag, T> load, Supplier<T> create, String name) { // computeIfAbsent
        T data = m_164858_(load, name);
        if (data != null) return data;
        data = create.get();
        m_164855_(name, data);
        return data;
    }

    @SuppressWarnings("unchecked")
    public <T extends SavedData> T m_164858_(Function<CompoundTag, T> load, String name) { // get: cached, else loaded from the saved tag
        SavedData data = cache.get(name);
        if (data == null && saved.containsKey(name)) cache.put(name, data = load.apply(saved.get(name).copy()));
        return (T) data;
    }

    public void m_164855_(String name, SavedData data) { cache.put(name, data); } // set

    public void m_78151_() { // save: writes each dirty instance's tag
        cache.forEach((name, data) -> {
            if (data.m_77764_()) { saved.put(name, data.m_7176_(new CompoundTag())); data.m_77760_(false); }
        });
    }

    public void standinReload() { m_78151_(); cache.clear(); } // host: as after a restart, instances are loaded again from the saved tags
}
