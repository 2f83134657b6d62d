/*
 * Keeps the server's clans in a map keyed by an id derived from each clan's name, and converts
 * that map to and from NBT tags. get reaches one instance through the server's data storage,
 * passing load for saved data and the no-argument constructor otherwise. The methods here create
 * clans, look up the clan a player belongs to and remove members, and create and removeMember call
 * m_77762_ after each change they make. Direct edits to a Clan's public fields made elsewhere do
 * not call it. The nested Clan holds membership, roles, wars, kill counts and identity strings,
 * and writes and reads itself as one compound tag.
 */
package com.garnorio.tvduevolution.clan;

import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.Tag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.saveddata.SavedData;

/** Server-authoritative clan data persisted in the Overworld data storage. */
public final class ClanSavedData extends SavedData {
    private static final String ID = "tvduevolution_clans";
    private final Map<String, Clan> clans = new HashMap<>();

    /**
     * The level is only used to reach its server through m_7654_, and the lookup runs from there,
     * so the stored data is found by ID whatever level is passed.
     */
    public static ClanSavedData get(ServerLevel level) {
        return level.m_7654_().m_129783_().m_8895_().m_164861_(ClanSavedData::load, ClanSavedData::new, ID);
    }

    public Clan create(String name, UUID leader) {
        // The name is lowercased with Locale.ROOT and every character outside a-z, 0-9 and
        // underscore becomes an underscore, so "Night Wolves!" becomes "night_wolves_"; "A B" and
        // "a-b" both become "a_b", and the second of them is refused.
        String id = name.toLowerCase(Locale.ROOT).replaceAll("[^a-z0-9_]", "_");
        // Returns null and changes nothing when the id is blank or already taken; only an empty
        // name gives a blank id, because every other character survives as itself or as an
        // underscore.
        if (id.isBlank() || clans.containsKey(id)) return null;
        Clan clan = new Clan(id, name, leader);
        clans.put(id, clan);
        m_77762_();
        return clan;
    }

    public Clan get(String id) { return clans.get(id); }
    public Collection<Clan> all() { return clans.values(); }

    /**
     * Linear scan over all clans that returns the first clan whose member set holds the uuid, or
     * null; if a uuid sat in two clans, HashMap iteration order would decide which one is
     * returned.
     */
    public Clan clanOf(UUID uuid) {
        for (Clan c : clans.values()) if (c.members.contains(uuid)) return c;
        return null;
    }

    public void removeMember(UUID uuid) {
        Clan c = clanOf(uuid);
        // When the player is in no clan nothing is removed and m_77762_ is not called; the leader
        // field is left unchanged in every case.
        if (c != null) { c.members.remove(uuid); c.roles.remove(uuid); m_77762_(); }
    }

    @Override
    public CompoundTag m_7176_(CompoundTag tag) {
        ListTag list = new ListTag();
        for (Clan c : clans.values()) list.add(c.save());
        tag.m_128365_("clans", list);
        return tag;
    }

    /**
     * Rebuilds the map from the clans list, keying each clan by its stored id, so a later entry
     * with the same id replaces an earlier one.
     */
    public static ClanSavedData load(CompoundTag tag) {
        ClanSavedData data = new ClanSavedData();
        for (Tag t : tag.m_128437_("clans", 10)) {
            Clan c = Clan.load((CompoundTag) t);
            data.clans.put(c.id, c);
        }
        return data;
    }

    /**
     * Mutable record of one clan whose collections and counters are public and are changed in
     * place by callers.
     */
    public static final class Clan {
        public final String id, name;
        public UUID leader;
        public final Set<UUID> members = new HashSet<>();
        public final Set<String> wars = new HashSet<>();
        public final Map<UUID, String> roles = new HashMap<>();
        public final Map<String, Integer> warKills = new HashMap<>();
        public int victories = 0, defeats = 0;
        public String emblem = "BAT";
        public String color = "PURPLE";

        /**
         * The leader always starts as the only member with the LEADER role.
         */
        Clan(String id, String name, UUID leader) {
            this.id = id; this.name = name; this.leader = leader;
            members.add(leader); roles.put(leader, "LEADER");
        }

        public String role(UUID uuid) {
            // The leader field wins over the roles map, and any uuid without an entry, including
            // one outside the clan, reads as MEMBER.
            return uuid.equals(leader) ? "LEADER" : roles.getOrDefault(uuid, "MEMBER");
        }

        public boolean officerOrLeader(UUID uuid) {
            // True for the leader, or for a uuid whose stored role is exactly "OFFICER".
            return uuid.equals(leader) || "OFFICER".equals(role(uuid));
        }

        CompoundTag save() {
            CompoundTag t = new CompoundTag();
            t.m_128359_("id", id); t.m_128359_("name", name); t.m_128362_("leader", leader);
            t.m_128359_("emblem", emblem); t.m_128359_("color", color);
            ListTag m = new ListTag();
            // Each member is written with role(u), so the leader is saved as LEADER even if the
            // roles map says otherwise.
            for (UUID u : members) { CompoundTag x = new CompoundTag(); x.m_128362_("u", u); x.m_128359_("role", role(u)); m.add(x); }
            t.m_128365_("members", m);
            ListTag w = new ListTag();
            for (String s : wars) { CompoundTag x = new CompoundTag(); x.m_128359_("id", s); w.add(x); }
            t.m_128365_("wars", w);
            // Kill counts become a nested compound with one int entry per map key.
            CompoundTag wk = new CompoundTag(); for (Map.Entry<String, Integer> e : warKills.entrySet()) wk.m_128405_(e.getKey(), e.getValue());
            t.m_128365_("warKills", wk);
            t.m_128405_("victories", victories); t.m_128405_("defeats", defeats);
            return t;
        }

        static Clan load(CompoundTag t) {
            Clan clan = new Clan(t.m_128461_("id"), t.m_128461_("name"), t.m_128342_("leader"));
            // The constructor has already added the leader, so both collections are cleared and
            // membership comes only from the saved list.
            clan.members.clear(); clan.roles.clear();
            // A tag saved without emblem or color falls back to BAT and PURPLE, the same defaults
            // as a new clan.
            clan.emblem = t.m_128441_("emblem") ? t.m_128461_("emblem") : "BAT";
            clan.color = t.m_128441_("color") ? t.m_128461_("color") : "PURPLE";
            for (Tag x : t.m_128437_("members", 10)) {
                CompoundTag m = (CompoundTag) x;
                clan.members.add(m.m_128342_("u"));
                clan.roles.put(m.m_128342_("u"), m.m_128461_("role"));
            }
            // Forces the leader's role to LEADER after the member roles are read; this does not
            // add the leader to members.
            clan.roles.put(clan.leader, "LEADER");
            for (Tag x : t.m_128437_("wars", 10)) clan.wars.add(((CompoundTag) x).m_128461_("id"));
            if (t.m_128441_("warKills")) {
                CompoundTag wk = t.m_128469_("warKills");
                for (String k : wk.m_128431_()) clan.warKills.put(k, wk.m_128451_(k));
            }
            clan.victories = t.m_128451_("victories"); clan.defeats = t.m_128451_("defeats");
            return clan;
        }
    }
}
