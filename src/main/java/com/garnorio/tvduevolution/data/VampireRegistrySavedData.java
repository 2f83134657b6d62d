/*
 * Keeps a server-side registry of vampires keyed by entity UUID and saves it to and loads it from
 * NBT. upsert snapshots an entity into an Entry and remove drops one. The lookups follow sire
 * links through the same map, so a chain stops at the first UUID that has no entry.
 */
package com.garnorio.tvduevolution.data;

import com.garnorio.tvduevolution.capability.VampireData;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.saveddata.SavedData;

public final class VampireRegistrySavedData extends SavedData {
    private static final String NAME = "tvduevolution_vampire_registry";
    /**
     * Insertion order is kept, so saves and entries() list vampires in the order they were first
     * added, and re-upserting an existing UUID keeps its place.
     */
    private final Map<UUID, Entry> entries = new LinkedHashMap<>();

    public record Entry(UUID uuid, UUID sire, String name, String type, long age, int generation, String dimension, double x, double y, double z, String control) {}
    public static VampireRegistrySavedData load(CompoundTag tag) {
        VampireRegistrySavedData data = new VampireRegistrySavedData();
        // Only compound elements (tag type 10) are read, elements without a UUID are skipped, and
        // a missing Sire loads as null.
        ListTag list = tag.m_128437_("Entries", 10);
        for (int i = 0; i < list.size(); i++) {
            CompoundTag e = list.m_128728_(i);
            if (!e.m_128403_("UUID")) continue;
            UUID uuid = e.m_128342_("UUID");
            UUID sire = e.m_128403_("Sire") ? e.m_128342_("Sire") : null;
            data.entries.put(uuid, new Entry(uuid, sire, e.m_128461_("Name"), e.m_128461_("Type"), e.m_128454_("Age"), e.m_128451_("Generation"), e.m_128461_("Dimension"), e.m_128459_("X"), e.m_128459_("Y"), e.m_128459_("Z"), e.m_128461_("Control")));
        }
        return data;
    }
    public static VampireRegistrySavedData get(ServerLevel level) { return level.m_7654_().m_129783_().m_8895_().m_164861_(VampireRegistrySavedData::load, VampireRegistrySavedData::new, NAME); }
    public void upsert(Entity entity, VampireData data, int generation) {
        String name = entity.m_8077_() ? entity.m_7770_().getString() : "Vampire Villager";
        String dimension = entity.m_9236_().m_46472_().m_135782_().toString();
        // Position and dimension are a snapshot taken now and change only on the next upsert for
        // this UUID.
        entries.put(entity.m_20148_(), new Entry(entity.m_20148_(), data.getSire(), name, data.getVampireType(), data.getImmortalAge(), generation, dimension, entity.m_20185_(), entity.m_20186_(), entity.m_20189_(), data.getControlMode()));
        m_77762_();
    }
    public void remove(UUID uuid) { if (entries.remove(uuid) != null) m_77762_(); }
    public Collection<Entry> entries() { return Collections.unmodifiableCollection(entries.values()); }
    public Entry get(UUID uuid) { return entries.get(uuid); }
    public List<Entry> descendantsOf(UUID owner, int maxGeneration) {
        List<Entry> out = new ArrayList<>();
        // An entry qualifies only if its stored generation lies in 1..maxGeneration and its sire
        // chain reaches owner within maxGeneration links. With A sired by owner and B sired by A,
        // B is found for 2 but not for 1.
        for (Entry e : entries.values()) if (e.generation() >= 1 && e.generation() <= maxGeneration && belongsTo(e.uuid(), owner, maxGeneration)) out.add(e);
        out.sort(Comparator.comparingInt(Entry::generation).thenComparing(Entry::name, String.CASE_INSENSITIVE_ORDER));
        return out;
    }
    /**
     * depth caps the recursion, so a sire cycle still ends.
     */
    private boolean belongsTo(UUID uuid, UUID owner, int depth) {
        Entry e = entries.get(uuid);
        if (e == null || e.sire() == null) return false;
        if (owner.equals(e.sire())) return true;
        return depth > 1 && belongsTo(e.sire(), owner, depth - 1);
    }

    /** Returns the progeny generation if owner is in sire's ancestry, or -1 if not related. Parent => 1, grandparent => 2, etc. */
    public int generationFor(UUID sire, UUID owner) {
        if (sire == null) return -1;
        if (owner.equals(sire)) return 1;
        UUID current = sire;
        // Follows at most 64 links, so a cycle yields -1. If A's sire is owner, the first pass
        // returns 2.
        for (int depth = 1; depth <= 64; depth++) {
            Entry parent = entries.get(current);
            if (parent == null || parent.sire() == null) return -1;
            if (owner.equals(parent.sire())) return depth + 1;
            current = parent.sire();
        }
        return -1;
    }

    /**
     * Sire is written only when present, matching the check in load.
     */
    @Override public CompoundTag m_7176_(CompoundTag tag) { ListTag list = new ListTag(); for (Entry e : entries.values()) { CompoundTag n = new CompoundTag(); n.m_128362_("UUID", e.uuid()); if (e.sire() != null) n.m_128362_("Sire", e.sire()); n.m_128359_("Name", e.name()); n.m_128359_("Type", e.type()); n.m_128356_("Age", e.age()); n.m_128405_("Generation", e.generation()); n.m_128359_("Dimension", e.dimension()); n.m_128347_("X", e.x()); n.m_128347_("Y", e.y()); n.m_128347_("Z", e.z()); n.m_128359_("Control", e.control()); list.add(n); } tag.m_128365_("Entries", list); return tag; }
}
