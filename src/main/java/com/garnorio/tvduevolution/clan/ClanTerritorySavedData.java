/*
 * Records territory claims as a map from a text key for one chunk in one dimension to the id of
 * the clan that holds it, and saves that map through the server's data storage under its own ID.
 * claim, abandon and owner all build their key with key, so every block inside a chunk maps to the
 * same claim. claim and abandon call m_77762_ only when they change the map. The claims are
 * written as one nested compound of string entries and read back the same way.
 */
package com.garnorio.tvduevolution.clan;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.saveddata.SavedData;

/** Server-authoritative territory claims persisted in the Overworld data storage. */
public final class ClanTerritorySavedData extends SavedData {
    private static final String ID = "tvduevolution_clan_territories";
    private final Map<String, String> claims = new HashMap<>();

    public static ClanTerritorySavedData get(ServerLevel level) {
        return level.m_7654_().m_129783_().m_8895_().m_164861_(
                ClanTerritorySavedData::load, ClanTerritorySavedData::new, ID);
    }

    public static String key(ServerLevel level, BlockPos pos) {
        ChunkPos chunk = new ChunkPos(pos);
        // The key is the dimension id followed by the two chunk coordinates, joined by colons;
        // block coordinates 35 and -1 fall in chunk coordinates 2 and -1, since ChunkPos divides
        // by 16 rounding down.
        return level.m_46472_().m_135782_() + ":" + chunk.f_45578_ + ":" + chunk.f_45579_;
    }

    public boolean claim(ServerLevel level, BlockPos pos, String clanId) {
        String k = key(level, pos);
        // The first claim wins and the clan id is stored without checking that such a clan exists.
        if (claims.containsKey(k)) return false;
        claims.put(k, clanId);
        m_77762_();
        return true;
    }

    public boolean abandon(ServerLevel level, BlockPos pos, String clanId) {
        String k = key(level, pos);
        // Only the owning clan can abandon a chunk; an unclaimed chunk gives null from the map, so
        // the equals check fails and false is returned.
        if (!clanId.equals(claims.get(k))) return false;
        claims.remove(k);
        m_77762_();
        return true;
    }

    public String owner(ServerLevel level, BlockPos pos) {
        return claims.get(key(level, pos));
    }

    /**
     * Counts claims by scanning every entry, so its cost grows with the total number of claims on
     * the server.
     */
    public int count(String clanId) {
        int n = 0;
        for (String v : claims.values()) if (clanId.equals(v)) n++;
        return n;
    }

    public Map<String, String> all() {
        // Read-only view of the live map, so later claims and abandons show through it.
        return Collections.unmodifiableMap(claims);
    }

    @Override
    public CompoundTag m_7176_(CompoundTag tag) {
        CompoundTag c = new CompoundTag();
        // Each claim becomes a string entry named by its chunk key and holding the clan id.
        claims.forEach(c::m_128359_);
        tag.m_128365_("claims", c);
        return tag;
    }

    public static ClanTerritorySavedData load(CompoundTag tag) {
        ClanTerritorySavedData d = new ClanTerritorySavedData();
        CompoundTag c = tag.m_128469_("claims");
        // Reads every entry in the nested claims compound back as key and clan id.
        for (String k : c.m_128431_()) d.claims.put(k, c.m_128461_(k));
        return d;
    }
}
