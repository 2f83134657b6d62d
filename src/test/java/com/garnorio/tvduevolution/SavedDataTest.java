/*
 * Checks the mod's saved data and the values it stores on entities and players. Covered are the
 * vampire registry, clans and clan territory, the quest and reputation stores, laboratory timing,
 * and VampireData written and read back with a vampire villager. The villager and put helpers
 * build vampire villagers with a chosen name and sire, and put records them in a registry at a
 * given generation. Persistence is proven two ways: some tests write through the Host level, call
 * standinReload and fetch a new instance with get(level); others pass the m_7176_ tag straight to
 * load.
 */
package com.garnorio.tvduevolution;

import static org.junit.jupiter.api.Assertions.*;

import com.garnorio.tvduevolution.capability.VampireData;
import com.garnorio.tvduevolution.clan.ClanSavedData;
import com.garnorio.tvduevolution.clan.ClanTerritorySavedData;
import com.garnorio.tvduevolution.data.VampireRegistrySavedData;
import com.garnorio.tvduevolution.dna.machine.LaboratoryTiming;
import com.garnorio.tvduevolution.entity.VampireVillagerEntity;
import com.garnorio.tvduevolution.registry.ModEntities;
import com.garnorio.tvduevolution.rpg.DynamicQuestData;
import com.garnorio.tvduevolution.rpg.SupernaturalReputation;
import java.util.*;
import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.Level;
import net.minecraftforge.standin.Host;
import org.junit.jupiter.api.*;

class SavedDataTest {
    /**
     * A second level built on Level.f_46429_; registry entries made in it report
     * "minecraft:the_nether", and territory claims in it are kept apart from Host.level() claims.
     */
    static final ServerLevel NETHER = new ServerLevel(Host.server(), Level.f_46429_);

    /**
     * Builds a vampire villager that is not placed in any level; a null name skips the custom name
     * so the registry's default name can be checked, while the sire is set even when it is null.
     */
    static VampireVillagerEntity villager(ServerLevel level, String name, UUID sire) {
        VampireVillagerEntity v = ModEntities.VAMPIRE_VILLAGER.get().m_20615_(level);
        if (name != null) v.m_6593_(Component.m_237113_(name));
        v.vampireData().setSire(sire);
        return v;
    }

    /**
     * Records a villager in reg at the given generation and returns the UUID from m_20148_; the
     * villager is never added to a level, so only reg knows about it.
     */
    static UUID put(VampireRegistrySavedData reg, String name, UUID sire, int gen) {
        VampireVillagerEntity v = villager(Host.level(), name, sire);
        reg.upsert(v, v.vampireData(), gen);
        return v.m_20148_();
    }

    /**
     * Here no upsert is called: the entry must come from the villager being added to the level and
     * ticked.
     */
    @Test void registryRecordsATickingVampireAndKeepsItThroughASave() {
        UUID sire = UUID.randomUUID();
        VampireVillagerEntity v = villager(Host.level(), "Lexi", sire);
        VampireData d = v.vampireData();
        d.setVampire(true); d.setVampireType("Ripper"); d.setImmortalAge(350); d.setControlMode("stay");
        v.setPos(8000, 70, 8500);
        Host.level().m_7967_(v);
        // Forty ticks are run so the entity's own update has had the chance to record it before
        // the lookup.
        Host.tick(40);
        v.m_146870_();
        ServerLevel level = Host.level();
        VampireRegistrySavedData.Entry e = VampireRegistrySavedData.get(level).get(v.m_20148_());
        // Generation is 1 even though the sire is not in the registry, the coordinates are kept as
        // integers, and the mode set as "stay" comes back as "STAY".
        assertEquals(new VampireRegistrySavedData.Entry(v.m_20148_(), sire, "Lexi", "Ripper", 350, 1, "minecraft:overworld", 8000, 70, 8500, "STAY"), e);
        // After standinReload, get(level) must return an entry equal to the one read before, so
        // every Entry field survives the save and load.
        level.m_8895_().standinReload();
        assertEquals(e, VampireRegistrySavedData.get(level).get(v.m_20148_()));
    }

    /**
     * The tree built here puts owner over bob and Alice, bob over Carl and Carl over Dan, with Eve
     * under an unrelated sire; the generations given to put are 1, 1, 2 and 3.
     */
    @Test void registryGenerationsDescendantsAndLoad() {
        VampireRegistrySavedData reg = new VampireRegistrySavedData();
        UUID owner = UUID.randomUUID(), stranger = UUID.randomUUID();
        UUID bob = put(reg, "bob", owner, 1), alice = put(reg, "Alice", owner, 1);
        UUID carl = put(reg, "Carl", bob, 2), dan = put(reg, "Dan", carl, 3);
        put(reg, "Eve", stranger, 1);
        // x and y sit in NETHER with no name; y is sired by x, and x is then re-sired by y, so the
        // two form a loop that the lookups must escape.
        VampireVillagerEntity x = villager(NETHER, null, null), y = villager(NETHER, null, x.m_20148_());
        x.vampireData().setSire(y.m_20148_());
        reg.upsert(x, x.vampireData(), 1);
        reg.upsert(y, y.vampireData(), 1);
        // An unnamed entity is recorded under "Vampire Villager", and the dimension comes from the
        // entity's level.
        assertEquals("Vampire Villager", reg.get(x.m_20148_()).name());
        assertEquals("minecraft:the_nether", reg.get(x.m_20148_()).dimension());

        // generationFor counts the root itself as 1 and adds one per sire link, so Dan, three
        // links below owner, gives 4; no path, a null id or a loop gives -1.
        assertEquals(1, reg.generationFor(owner, owner));
        assertEquals(2, reg.generationFor(bob, owner));
        assertEquals(3, reg.generationFor(carl, owner));
        assertEquals(4, reg.generationFor(dan, owner));
        assertEquals(-1, reg.generationFor(bob, stranger));
        assertEquals(-1, reg.generationFor(null, owner));
        assertEquals(-1, reg.generationFor(x.m_20148_(), owner), "a cycle ends");

        // A depth of 2 reaches Carl but not Dan, who is three links down; the expected order
        // Alice, bob, Carl is neither insertion order (bob first) nor case-sensitive order (Carl
        // before bob).
        assertEquals(List.of("Alice", "bob", "Carl"), reg.descendantsOf(owner, 2).stream().map(VampireRegistrySavedData.Entry::name).toList());
        assertEquals(List.of("Alice", "bob", "Carl", "Dan"), reg.descendantsOf(owner, 3).stream().map(VampireRegistrySavedData.Entry::name).toList());
        // Walking the x/y loop with a depth of 64 must still return, and must include y.
        assertTrue(reg.descendantsOf(x.m_20148_(), 64).contains(reg.get(y.m_20148_())), "a cycle ends");

        // The saved tag gets one more compound in "Entries" (type 10 is an NBT compound) that
        // holds a Name but no id; load must skip it, so the loaded entries equal the originals in
        // the same order.
        CompoundTag tag = reg.m_7176_(new CompoundTag());
        CompoundTag noId = new CompoundTag();
        noId.m_128359_("Name", "Ghost");
        ((ListTag) tag.m_128437_("Entries", 10)).add(noId);
        VampireRegistrySavedData back = VampireRegistrySavedData.load(tag);
        assertEquals(List.copyOf(reg.entries()), List.copyOf(back.entries()));
    }

    /**
     * Covers clan creation, roles, membership and war fields, then proves they survive a reload of
     * the Host level's saved data.
     */
    @Test void clansCreateRolesWarsAndRoundTrip() {
        UUID leader = UUID.randomUUID(), officer = UUID.randomUUID(), member = UUID.randomUUID();
        ClanSavedData clans = ClanSavedData.get(Host.level());
        ClanSavedData.Clan c = clans.create("Night Bats i8", leader);
        // Ids are built from names: "Night Bats i8" becomes "night_bats_i8", lower case with
        // spaces turned to underscores.
        assertEquals("night_bats_i8", c.id);
        // "night-bats.i8" reduces to the same id, so create refuses it with null rather than
        // replacing the first clan; an empty name is refused as well.
        assertNull(clans.create("night-bats.i8", member), "id clash");
        assertNull(clans.create("", member));
        assertSame(c, clans.get("night_bats_i8"));
        c.members.add(officer); c.roles.put(officer, "OFFICER");
        c.members.add(member);
        // Writing MEMBER into the leader's roles entry does not change role(leader), which stays
        // LEADER; after the reload the stored map again holds LEADER for the leader.
        c.roles.put(leader, "MEMBER");
        assertEquals("LEADER", c.role(leader));
        assertEquals("OFFICER", c.role(officer));
        assertEquals("MEMBER", c.role(member));
        assertTrue(c.officerOrLeader(officer) && c.officerOrLeader(leader) && !c.officerOrLeader(member));
        assertSame(c, clans.clanOf(member));
        // removeMember takes the member out, so clanOf returns null and the reloaded members set
        // holds only the leader and the officer.
        clans.removeMember(member);
        assertNull(clans.clanOf(member));
        c.wars.add("wolves"); c.warKills.put("wolves", 3); c.victories = 2; c.emblem = "CROWN";

        // After standinReload, get(level) yields a new Clan object with matching fields; defeats
        // and color were never set and load back as 0 and "PURPLE".
        Host.level().m_8895_().standinReload();
        ClanSavedData.Clan b = ClanSavedData.get(Host.level()).get("night_bats_i8");
        assertNotSame(c, b);
        assertEquals(List.of("Night Bats i8", leader, Set.of(leader, officer), Map.of(leader, "LEADER", officer, "OFFICER"), Set.of("wolves"), Map.of("wolves", 3), 2, 0, "CROWN", "PURPLE"),
                List.of(b.name, b.leader, b.members, b.roles, b.wars, b.warKills, b.victories, b.defeats, b.emblem, b.color));
    }

    /**
     * Territory is keyed by level and chunk, and only the owning clan can release a chunk.
     */
    @Test void territoryIsClaimedPerChunkFirstComeAndAbandonedOnlyByItsOwner() {
        ClanTerritorySavedData t = ClanTerritorySavedData.get(Host.level());
        ServerLevel level = Host.level();
        // a and sameChunk both fall in chunk 500 on each axis (8000/16 = 500, and 8015/16 = 500.9
        // floored to 500), while next at x 8016 is in chunk 501; the height plays no part.
        BlockPos a = new BlockPos(8000, 64, 8000), sameChunk = new BlockPos(8015, 10, 8015), next = new BlockPos(8016, 64, 8000);
        assertTrue(t.claim(level, a, "i8a"));
        assertFalse(t.claim(level, sameChunk, "i8b"));
        // A second claim by the same clan on a chunk it already owns also returns false.
        assertFalse(t.claim(level, a, "i8a"));
        assertEquals("i8a", t.owner(level, sameChunk));
        assertTrue(t.claim(level, next, "i8b"));
        // The same block in NETHER is a separate key, so i8a holds one chunk and i8b holds two.
        assertTrue(t.claim(NETHER, a, "i8b"), "another dimension is another chunk");
        assertEquals(1, t.count("i8a"));
        assertEquals(2, t.count("i8b"));
        // An abandon by a clan that is not the owner returns false and leaves the claim in place.
        assertFalse(t.abandon(level, a, "i8b"));
        // The m_7176_ tag, loaded back, must hold the same map as all().
        assertEquals(Map.copyOf(t.all()), Map.copyOf(ClanTerritorySavedData.load(t.m_7176_(new CompoundTag())).all()));
        // Any block in the chunk works for abandon; a second abandon finds nothing and returns
        // false.
        assertTrue(t.abandon(level, sameChunk, "i8a"));
        assertNull(t.owner(level, a));
        assertFalse(t.abandon(level, a, "i8a"));
        // The remaining claims are abandoned so the shared data held for Host.level() no longer
        // carries them.
        t.abandon(level, next, "i8b");
        t.abandon(NETHER, a, "i8b");
    }

    /**
     * Covers the per-player quest and reputation stores plus the pure LaboratoryTiming arithmetic.
     */
    @Test void questsReputationAndLaboratoryTiming() {
        ServerPlayer p = Host.newPlayer("i8Quest");
        p.m_146870_();
        Host.server().m_6846_().m_11314_().remove(p);
        // start fails while a quest is active, and progress counts only for the active quest id:
        // adding 2 of 3 returns false, and the next 1 reaches the target of 3 and returns true.
        assertTrue(DynamicQuestData.start(p, "hunt", 3));
        assertFalse(DynamicQuestData.start(p, "fetch", 1), "one quest at a time");
        assertEquals("hunt", DynamicQuestData.active(p));
        assertFalse(DynamicQuestData.progress(p, "fetch", 5));
        assertFalse(DynamicQuestData.progress(p, "hunt", 2));
        assertTrue(DynamicQuestData.progress(p, "hunt", 1));
        // After clear, active returns an empty string, progress fails, and a new quest can start.
        DynamicQuestData.clear(p);
        assertEquals("", DynamicQuestData.active(p));
        assertFalse(DynamicQuestData.progress(p, "hunt", 9));
        assertTrue(DynamicQuestData.start(p, "fetch", 1));

        var V = SupernaturalReputation.Faction.VAMPIRES;
        // add returns the new total clamped to -1000..1000: 950 + 100 gives 1000, then 1000 - 2500
        // gives -1000; HUNTERS is kept separately and stays 0.
        assertEquals(950, SupernaturalReputation.add(p, V, 950));
        assertEquals(1000, SupernaturalReputation.add(p, V, 100));
        assertEquals(-1000, SupernaturalReputation.add(p, V, -2500));
        assertEquals(-1000, SupernaturalReputation.get(p, V));
        assertEquals(0, SupernaturalReputation.get(p, SupernaturalReputation.Faction.HUNTERS));
        // The pairs pin each rank boundary: 700 and up is Legend, 300 to 699 Allied, -299 to 299
        // Neutral, -699 to -300 Distrusted, and -700 and below Hunted.
        int[] at = {700, 699, 300, 299, -299, -300, -699, -700};
        String[] rank = {"Legend", "Allied", "Allied", "Neutral", "Neutral", "Distrusted", "Distrusted", "Hunted"};
        for (int i = 0; i < at.length; i++) assertEquals(rank[i], SupernaturalReputation.rank(at[i]), "at " + at[i]);

        // withBeaconBonus cuts 5% per beacon level: 400 at level 3 gives 340 and at level 5 gives
        // 300, levels above 5 act as 5, and negative levels act as 0. The 152 at level 1 is 95% of
        // 160. The result does not fall below 1.
        assertEquals(400, LaboratoryTiming.withBeaconBonus(LaboratoryTiming.INTEGRATION_TICKS, 0));
        assertEquals(400, LaboratoryTiming.withBeaconBonus(400, -2));
        assertEquals(152, LaboratoryTiming.withBeaconBonus(LaboratoryTiming.EXTRACTOR_TICKS, 1));
        assertEquals(340, LaboratoryTiming.withBeaconBonus(400, 3));
        assertEquals(300, LaboratoryTiming.withBeaconBonus(400, 5));
        assertEquals(300, LaboratoryTiming.withBeaconBonus(400, 9));
        assertEquals(1, LaboratoryTiming.withBeaconBonus(1, 5));
    }

    /**
     * Covers a full VampireData round trip through the entity tag, then defaults for missing keys
     * and clamping of bad values.
     */
    @Test void vampireDataSavedWithTheEntityLoadsBackWithClampsAndDefaults() {
        VampireVillagerEntity v = villager(Host.level(), "Rose", UUID.randomUUID());
        VampireData d = v.vampireData();
        d.setVampire(true); d.setInTransition(true); d.setImmortalAge(500); d.setRank(4); d.setSireName("Katherine");
        d.setSireline("Petrova"); d.setBloodline("Original"); d.setSpecies("Hybrid"); d.setVampireType("Ripper");
        d.setTvduVampireLevel(3.5); d.setTvduTypeMultiplier(1.7); d.setTransitionTicks(120); d.setAgeTicks(900); d.setBlood(42);
        d.setControlMode("guard"); d.setGuardPosition(1, 2, 3); d.setFeedingCooldown(30); d.setAbilityCooldown(40);
        d.setEvolutionPoints(9); d.setPhysicalLevel(1); d.setResistanceLevel(2); d.setBloodCapacityLevel(3); d.setBloodEfficiencyLevel(4);
        d.setAdaptationLevel(5); d.setBloodReserve(15); d.setEvolutionInitialized(true);
        // Saving through the entity and loading into a fresh entity must reproduce every getter
        // listed in fields.
        CompoundTag saved = v.saveWithoutId(new CompoundTag());
        VampireData e = read(saved);
        assertEquals(fields(d), fields(e));

        // caps is the nested compound inside saved, so the edits below change what read sees.
        CompoundTag caps = saved.m_128469_("ForgeCaps").m_128469_("tvduevolution:vampire_data");
        // The removed keys fall back to defaults: Blood 100, multiplier 1.0, reserve 16, mode
        // FOLLOW and no sire.
        for (String k : List.of("Blood", "TvduTypeMultiplier", "BloodReserve", "Sire", "ControlMode")) caps.m_128473_(k);
        // Bad values are fixed on load: a blank sire name becomes "Unknown", age -5 becomes 0,
        // physical level 15 is capped at 10, and resistance -2 is raised to 0.
        caps.m_128359_("SireName", " ");
        caps.m_128356_("ImmortalAge", -5);
        caps.m_128405_("PhysicalLevel", 15);
        caps.m_128405_("ResistanceLevel", -2);
        e = read(saved);
        assertEquals(List.of(100.0, 1.0, 16.0, "FOLLOW", "Unknown", 0L, 10, 0), List.of(e.getBlood(), e.getTvduTypeMultiplier(), e.getBloodReserve(),
                e.getControlMode(), e.getSireName(), e.getImmortalAge(), e.getPhysicalLevel(), e.getResistanceLevel()));
        assertNull(e.getSire());
        // Present values are clamped too: Blood 180 down to 100, multiplier 0.01 up to 0.1, and
        // reserve 99 down to 16.
        caps.m_128347_("Blood", 180); caps.m_128347_("TvduTypeMultiplier", 0.01); caps.m_128347_("BloodReserve", 99);
        e = read(saved);
        assertEquals(List.of(100.0, 0.1, 16.0), List.of(e.getBlood(), e.getTvduTypeMultiplier(), e.getBloodReserve()));
    }

    /**
     * Loads a tag into a fresh vampire villager that is never added to the level and returns its
     * data.
     */
    static VampireData read(CompoundTag tag) {
        VampireVillagerEntity v = ModEntities.VAMPIRE_VILLAGER.get().m_20615_(Host.level());
        v.load(tag);
        return v.vampireData();
    }

    /**
     * Collects every getter in a fixed order so that one list equality compares all the saved
     * fields.
     */
    static List<Object> fields(VampireData d) {
        return List.of(d.isVampire(), d.isInTransition(), d.getImmortalAge(), d.getRank(), d.getSire(), d.getSireName(), d.getSireline(),
                d.getBloodline(), d.getSpecies(), d.getVampireType(), d.getTvduVampireLevel(), d.getTvduTypeMultiplier(), d.getTransitionTicks(),
                d.getAgeTicks(), d.getBlood(), d.getControlMode(), d.hasGuardPosition(), d.getGuardX(), d.getGuardY(), d.getGuardZ(),
                d.getFeedingCooldown(), d.getAbilityCooldown(), d.getEvolutionPoints(), d.getPhysicalLevel(), d.getResistanceLevel(),
                d.getBloodCapacityLevel(), d.getBloodEfficiencyLevel(), d.getAdaptationLevel(), d.getBloodReserve(), d.isEvolutionInitialized());
    }
}
