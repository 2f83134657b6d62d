/*
 * Tests combat rules against mobs spawned near x 9000 in a Host level: white oak stake kills, the
 * beast venom timer, hunter herbs, damage scaling and feeding for vampire attackers, the vampire
 * living tick, the setup of every character mob, and the spells of Freya and Hope. Each test boots
 * Host, saves the day time and sets it to 6000, then restores the saved time afterwards; every
 * entity it creates goes into spawned and is removed in clean. Damage is dealt either through the
 * game's own attack calls or through hit, which builds a mob-attack source with a chosen amount.
 * VampireData is reached through data and filled in with vampire.
 */
package com.garnorio.tvduevolution;

import static org.junit.jupiter.api.Assertions.*;

import com.garnorio.tvduevolution.capability.VampireData;
import com.garnorio.tvduevolution.capability.VampireDataProvider;
import com.garnorio.tvduevolution.entity.*;
import com.garnorio.tvduevolution.registry.ModEntities;
import com.mojang.authlib.GameProfile;
import java.util.*;
import net.mcreator.tvdu.init.TvduModItems;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.*;
import net.minecraft.world.entity.ai.attributes.*;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.standin.Host;
import org.junit.jupiter.api.*;

/** Issue 9: white oak, beast venom, hunter herbs, vampire damage, the vampire living tick and the character mobs. */
class CombatTest {
    /**
     * Persistent-data key holding the venom's remaining ticks; 3600 ticks is 3 minutes at 20 ticks
     * per second.
     */
    static final String VENOM = "TVDUEvolution_BeastVenomTicks";
    final List<Entity> spawned = new ArrayList<>();
    ServerLevel L;
    /**
     * The level's time before the test, restored in clean.
     */
    long day;

    /** A player whose class the venom handler's class-name fallback ("vampireentity" + "tvdu") counts as an original. */
    static class OriginalVampireEntity extends ServerPlayer {
        /**
         * A random UUID gives every instance its own profile, so two of them never clash.
         */
        OriginalVampireEntity(ServerLevel l) { super(l, new GameProfile(UUID.randomUUID(), "i9orig")); }
    }

    /**
     * 6000 counts as day; the night case sets 18000 itself.
     */
    @BeforeEach void boot() { Host.boot(); L = Host.level(); day = L.m_46468_(); L.m_8615_(6000); }

    @AfterEach void clean() {
        for (Entity e : spawned) {
            e.m_146870_();
            if (e instanceof ServerPlayer p) Host.server().m_6846_().m_11314_().remove(p);
            // Clears the client player reference when it points at an entity being removed.
            if (ServerPlayer.standinClientPlayer == e) ServerPlayer.standinClientPlayer = null;
        }
        L.m_8615_(day);
    }

    <T extends Entity> T spawn(EntityType<T> type, double dx, double dz) {
        T e = type.m_20615_(L);
        e.setPos(9000 + dx, 64, dz);
        L.m_7967_(e);
        spawned.add(e);
        return e;
    }

    ServerPlayer player(String name, double dx, double dz) {
        ServerPlayer p = Host.newPlayer(name);
        p.setPos(9000 + dx, 64, dz);
        spawned.add(p);
        return p;
    }

    /**
     * Returns null when the entity has no such capability, and callers then fail on their first
     * use of the result.
     */
    static VampireData data(Entity e) { return e.getCapability(VampireDataProvider.CAPABILITY).orElse(null); }
    static double attr(LivingEntity e, Attribute a) { return e.m_21051_(a).m_22135_(); }
    /** A mob's melee hit as Mob.doHurtTarget delivers it, with a chosen amount. */
    static boolean hit(LivingEntity attacker, LivingEntity target, float amount) {
        // Returns whether the target accepted the damage; a hit cancelled by a kill rule returns
        // false.
        return target.m_6469_(attacker.m_269291_().m_269333_(attacker), amount);
    }
    static ItemStack stake() { return new ItemStack(TvduModItems.WHITE_OAK_STAKE.get()); }

    static VampireData vampire(LivingEntity e, long age, int rank, double blood, double type) {
        VampireData d = data(e);
        // Marks the entity as a vampire and sets age, rank, blood and type multiplier in one step.
        d.setVampire(true); d.setImmortalAge(age); d.setRank(rank); d.setBlood(blood); d.setTvduTypeMultiplier(type);
        return d;
    }

    @Test void playerWithWhiteOakStakeKillsMikaelsonsButNotFreya() {
        ServerPlayer p = player("i9stake", 0, 0);
        VampireData pd = vampire(p, 0, 0, 50, 1.0);
        MikaelsonVampireEntity klaus = spawn(ModEntities.KLAUS_MIKAELSON.get(), 1, 0);
        MikaelsonVampireEntity elijah = spawn(ModEntities.ELIJAH_MIKAELSON.get(), 1, 1);
        MikaelsonVampireEntity freya = spawn(ModEntities.FREYA_MIKAELSON.get(), 1, 2);
        p.m_8061_(EquipmentSlot.MAINHAND, stake());
        p.m_5706_(klaus);
        assertTrue(klaus.m_213877_() && klaus.isDead());
        assertEquals(0F, klaus.m_21223_());
        // Blood goes from 50 to 68: the 18 from a vampire kill.
        assertEquals(68, pd.getBlood(), 1e-9, "the death carried the player as its source: a vampire kill gives 18 blood");
        p.m_5706_(freya);
        assertTrue(freya.m_6084_());
        // Freya survives between 90 and 92 health, so the stake gives her no kill and she takes
        // only an ordinary hit.
        assertTrue(freya.m_21223_() < 92F && freya.m_21223_() > 90F, "Freya takes the normal hit: " + freya.m_21223_());
        p.m_8061_(EquipmentSlot.MAINHAND, ItemStack.f_41583_);
        p.m_5706_(elijah);
        // Without the stake Elijah survives and loses some of his 560 health.
        assertTrue(elijah.m_6084_() && elijah.m_21223_() < 560F, "no stake: a normal hit");
        p.m_8061_(EquipmentSlot.OFFHAND, stake());
        p.m_5706_(elijah);
        assertTrue(elijah.m_213877_(), "the stake counts in the off hand too");
    }

    @Test void enhancedAlaricStakeKillsOriginalsOnlyFromTheMainHand() {
        TVDUCharacterEntity alaric = spawn(ModEntities.ALARIC_ENHANCED.get(), 0, 0);
        // The first tick equips Alaric with his stake, checked at 677.
        Host.tick(1);
        assertTrue(alaric.m_21205_().m_150930_(TvduModItems.WHITE_OAK_STAKE.get()));
        TVDUCharacterEntity mikael = spawn(ModEntities.MIKAEL_MIKAELSON.get(), 1, 0);
        MikaelsonVampireEntity kol = spawn(ModEntities.KOL_MIKAELSON.get(), 1, 1);
        TVDUCharacterEntity hope = spawn(ModEntities.HOPE_MIKAELSON.get(), 1, 2);
        // doHurtTarget returns false because the stake kill cancels the normal hit.
        assertFalse(alaric.doHurtTarget(kol));
        assertTrue(kol.m_213877_() && kol.isDead(), "the hit is cancelled and Kol dies");
        assertTrue(alaric.doHurtTarget(hope));
        // 1000 − 68 × 3 = 796.
        assertEquals(1000 - 68 * 3, hope.m_21223_(), 1e-3, "Hope is no original: the normal hit (68 x type 3.0)");
        alaric.m_8061_(EquipmentSlot.MAINHAND, ItemStack.f_41583_);
        alaric.m_8061_(EquipmentSlot.OFFHAND, stake());
        hit(alaric, mikael, 10);
        assertTrue(mikael.m_6084_(), "a stake in the off hand does not count for Alaric");
        // 850 − 10 × 3 = 820: the off-hand stake has no effect, and the 10 is multiplied by the
        // type.
        assertEquals(850 - 10 * 3, mikael.m_21223_(), 1e-3);
        alaric.m_8061_(EquipmentSlot.MAINHAND, stake());
        assertFalse(hit(alaric, mikael, 10));
        assertTrue(mikael.m_213877_() && mikael.isDead());
    }

    @Test void beastVenomCountsDownRestartsOnBiteAndKills() {
        TVDUCharacterEntity mikael = spawn(ModEntities.MIKAEL_MIKAELSON.get(), 0, 0);
        TVDUCharacterEntity marcel = spawn(ModEntities.MARCEL_GERARD.get(), 1, 0);
        // With the target set, Marcel bites on the first tick.
        marcel.m_6710_(mikael);
        Host.tick(1);
        assertEquals(850 - 98, mikael.m_21223_(), 1e-3, "Marcel's melee bite");
        assertEquals(3600, mikael.getPersistentData().m_128454_(VENOM));
        assertEquals("Marcel Gerard", mikael.getPersistentData().m_128461_("TVDUEvolution_BeastVenomSource"));
        Host.tick(19);
        // 3600 − 19 = 3581: one tick off per server tick.
        assertEquals(3581, mikael.getPersistentData().m_128454_(VENOM));
        Host.tick(1);
        // The bite on the 20th tick resets the counter to 3600.
        assertEquals(3600, mikael.getPersistentData().m_128454_(VENOM), "the next bite restarts the timer");
        marcel.m_146870_();
        // With Marcel gone and no more bites, 3599 ticks bring the counter down to 1.
        Host.tick(3599);
        assertTrue(mikael.m_6084_());
        assertEquals(1, mikael.getPersistentData().m_128454_(VENOM));
        Host.tick(1);
        assertTrue(mikael.m_213877_() && mikael.isDead(), "the venom ran out");
        // When the venom kills, the key is removed as well.
        assertFalse(mikael.getPersistentData().m_128441_(VENOM));
    }

    @Test void beastVenomNeedsAnActivatedBeastAndAnOriginal() {
        TVDUCharacterEntity lucian = spawn(ModEntities.LUCIAN_CASTLE.get(), 0, 0);
        TVDUCharacterEntity normal = spawn(ModEntities.MARCEL_GERARD_NORMAL.get(), 0, 1);
        MikaelsonVampireEntity klaus = spawn(ModEntities.KLAUS_MIKAELSON.get(), 1, 0);
        MikaelsonVampireEntity freya = spawn(ModEntities.FREYA_MIKAELSON.get(), 1, 1);
        TVDUCharacterEntity hope = spawn(ModEntities.HOPE_MIKAELSON.get(), 1, 2);
        OriginalVampireEntity orig = new OriginalVampireEntity(L);
        spawned.add(orig);
        hit(lucian, klaus, 1);
        // 18000 ticks, 15 minutes, instead of the usual 3600.
        assertEquals(18000, klaus.getPersistentData().m_128454_(VENOM), "15 minutes on Klaus");
        hit(lucian, orig, 1);
        assertEquals(3600, orig.getPersistentData().m_128454_(VENOM));
        // A player victim is told who applied the venom and for how long.
        assertEquals("Lucian Castle applied Beast Vampire venom (3 minutes).", orig.standinMessages.get(orig.standinMessages.size() - 1).getString());
        hit(lucian, freya, 1);
        hit(lucian, hope, 1);
        hit(normal, orig, 1);
        assertFalse(freya.getPersistentData().m_128441_(VENOM) || hope.getPersistentData().m_128441_(VENOM));
        // The one message is Lucian's; Freya and Hope get no venom, and the unactivated Marcel
        // adds no message.
        assertEquals(1, orig.standinMessages.size(), "the unactivated Marcel applies no venom");
    }

    @Test void hunterAlaricHerbsMultiplyDamageOnSupernaturals() {
        TVDUCharacterEntity alaric = spawn(ModEntities.ALARIC_HUMAN.get(), 0, 0);
        Host.tick(1);
        assertTrue(alaric.m_21205_().m_150930_(TvduModItems.VERVAIN.get()));
        assertTrue(alaric.m_21206_().m_150930_(TvduModItems.WOLFSBANE.get()));
        TVDUCharacterEntity caroline = spawn(ModEntities.CAROLINE_VAMPIRE.get(), 1, 0);
        TVDUCharacterEntity tyler = spawn(ModEntities.TYLER_WEREWOLF.get(), 1, 1);
        TVDUCharacterEntity hayley = spawn(ModEntities.HAYLEY_HYBRID.get(), 1, 2);
        TVDUCharacterEntity human = spawn(ModEntities.CAROLINE_HUMAN.get(), 1, 3);
        for (TVDUCharacterEntity t : List.of(caroline, tyler, hayley)) {
            float before = t.m_21223_();
            hit(alaric, t, 5);
            // 5 × 1.8 = 9 for vampire, werewolf and hybrid alike.
            assertEquals(9, before - t.m_21223_(), 1e-4, t.getProfile() + " takes 1.8 x");
        }
        hit(alaric, human, 5);
        assertEquals(85, human.m_21223_(), 1e-4, "a human takes the plain hit");
        // Wolfsbane counts only in the off hand and vervain only in the main hand; either one
        // alone gives 9, and with both held the hit is still 9, not multiplied twice.
        float[] expected = {9, 9, 5, 5};
        ItemStack[][] hands = {
                {ItemStack.f_41583_, new ItemStack(TvduModItems.WOLFSBANE.get())},
                {new ItemStack(TvduModItems.VERVAIN.get()), ItemStack.f_41583_},
                {new ItemStack(TvduModItems.WOLFSBANE.get()), new ItemStack(TvduModItems.VERVAIN.get())},
                {ItemStack.f_41583_, ItemStack.f_41583_}};
        for (int i = 0; i < hands.length; i++) {
            alaric.m_8061_(EquipmentSlot.MAINHAND, hands[i][0]);
            alaric.m_8061_(EquipmentSlot.OFFHAND, hands[i][1]);
            float before = caroline.m_21223_();
            hit(alaric, caroline, 5);
            assertEquals(expected[i], before - caroline.m_21223_(), 1e-4, "hands " + i);
        }
    }

    @Test void vampireAttackersScaleDamageAndVillagersFeedOnHitsAndKills() {
        TVDUCharacterEntity hope = spawn(ModEntities.HOPE_MIKAELSON.get(), 0, 0);
        SalvatoreVampireEntity stefan = spawn(ModEntities.STEFAN_SALVATORE.get(), 1, 0);
        MikaelsonVampireEntity freya = spawn(ModEntities.FREYA_MIKAELSON.get(), 1, 1);
        ElenaGilbertEntity elena = spawn(ModEntities.ELENA_GILBERT.get(), 1, 2);
        vampire(stefan, 500, 4, 100, 1.0);
        hit(stefan, hope, 1);
        assertEquals(1000 - 18, hope.m_21223_(), 1e-3, "rank 4 x age 500 x full blood x type 1.0 = 18");
        vampire(freya, 500, 4, 100, 1.0);
        hit(freya, hope, 1);
        // 18 × 0.55 = 9.9, leaving 982 − 9.9 = 972.1.
        assertEquals(982 - 9.9, hope.m_21223_(), 1e-3, "Freya's type counts x0.55");
        vampire(stefan, 3000, 6, 0, 1.0);
        hit(stefan, hope, 1);
        // Starting from 972.1, the 27 leaves 945.1, which the next assertion uses.
        assertEquals(972.1 - 27, hope.m_21223_(), 1e-3, "age caps at 1000 (x5), rank 6 x12, empty blood x0.45");
        hit(elena, hope, 1);
        // Elena is no vampire, so the hit of 1 arrives unchanged.
        assertEquals(945.1 - 1, hope.m_21223_(), 1e-3, "no vampire: unchanged");

        VampireVillagerEntity villager = spawn(ModEntities.VAMPIRE_VILLAGER.get(), 2, 0);
        VampireData vd = vampire(villager, 500, 4, 50, 1.0);
        villager.m_21153_(50);
        hit(villager, hope, 1);
        // Blood scales linearly from ×0.45 when empty to ×1 when full: 0.45 + 0.55 × 0.5 = 0.725,
        // and 18 × 0.725 = 13.05.
        assertEquals(944.1 - 13.05, hope.m_21223_(), 1e-3, "blood 50 gives x0.725");
        // The hit adds 9 blood: 50 → 59.
        assertEquals(59, vd.getBlood(), 1e-9);
        // 50 + 0.5 + 0.2 × 4 = 51.3.
        assertEquals(51.3, villager.m_21223_(), 1e-4, "heals 0.5 + 0.2 x rank 4");
        vd.setRank(6);
        hit(villager, hope, 1);
        // Rank 6 would give 0.5 + 1.2 = 1.7, capped at 1.5: 51.3 + 1.5 = 52.8.
        assertEquals(52.8, villager.m_21223_(), 1e-4, "the heal stops at 1.5");

        vd.setRank(4); vd.setBlood(50); vd.setBloodReserve(5); vd.setBloodEfficiencyLevel(3);
        // 100 damage kills Elena, so both the hit and the kill feed the villager.
        hit(villager, elena, 100);
        assertTrue(elena.m_213877_());
        assertEquals(50 + 9 + 18, vd.getBlood(), 1e-9, "9 for the hit, 18 for the kill");
        // 5 + 1.5 + 0.1 × 3 = 6.8.
        assertEquals(6.8, vd.getBloodReserve(), 1e-9, "reserve +1.5 + 0.1 x efficiency 3");
    }

    @Test void livingTickCountsDownDrainsAndRefreshesStatsByFixedIds() {
        ElenaGilbertEntity e = spawn(ModEntities.ELENA_GILBERT.get(), 0, 0);
        VampireData d = vampire(e, 0, 0, 50, 1.0);
        d.setBloodReserve(5); d.setBloodEfficiencyLevel(5); d.setFeedingCooldown(5); d.setAbilityCooldown(3);
        // Setting the counter to 1198 makes the first tick 1199, with no drain, and the second
        // 1200, with the drain.
        e.f_19797_ = 1198;
        Host.tick(1);
        // Each cooldown drops by 1 per tick, and age ticks count up from 0.
        assertEquals(4, d.getFeedingCooldown());
        assertEquals(2, d.getAbilityCooldown());
        assertEquals(1, d.getAgeTicks());
        assertEquals(50, d.getBlood(), 1e-9, "no drain before tick 1200");
        assertTrue(e.m_21051_(Attributes.f_22281_).getModifiers().isEmpty());
        Host.tick(1);
        assertEquals(49, d.getBlood(), 1e-9);
        // 0.12 × 0.7 = 0.084, leaving 4.916.
        assertEquals(5 - 0.12 * 0.7, d.getBloodReserve(), 1e-9, "efficiency 5 cuts the reserve drain by 30%");
        AttributeInstance atk = e.m_21051_(Attributes.f_22281_), hp = e.m_21051_(Attributes.f_22276_);
        assertEquals(1, atk.getModifiers().size());
        assertEquals(AttributeModifier.Operation.MULTIPLY_BASE, atk.getModifiers().iterator().next().getOperation());
        // MULTIPLY_BASE on a base of 1; with blood 49 the factor is 0.65 + 0.35 × 0.49 = 0.8215.
        assertEquals(1 + 4.125 * 0.8215, atk.m_22135_(), 1e-9, "(age 1.65 x 2.5) x blood 0.65 + 0.35 x 0.49");
        // The health modifier is 4.125 without the blood factor: 20 × 5.125 = 102.5.
        assertEquals(20 * (1 + 4.125), hp.m_22135_(), 1e-9);
        assertEquals(20, e.m_21223_(), 1e-6, "health is not raised");
        // The modifier's id is kept so 827 can show that the refresh reuses the same fixed id.
        UUID atkId = atk.getModifiers().iterator().next().getId();
        e.f_19797_ = 2399;
        Host.tick(1);
        assertEquals(1, atk.getModifiers().size(), "replaced, not stacked");
        assertEquals(1, hp.getModifiers().size());
        assertEquals(atkId, atk.getModifiers().iterator().next().getId());
        // Blood 48 gives 0.65 + 0.35 × 0.48 = 0.818.
        assertEquals(1 + 4.125 * 0.818, atk.m_22135_(), 1e-9, "follows blood 48");
        e.m_21153_(100);
        d.setTvduTypeMultiplier(0.1);
        e.f_19797_ = 3599;
        Host.tick(1);
        // Type 0.1 scales 4.125 down to 0.4125: max health 20 × 1.4125 = 28.25.
        assertEquals(20 * (1 + 0.4125), hp.m_22135_(), 1e-9);
        // Health of 100 is lowered to the new maximum of 28.25.
        assertEquals(28.25, e.m_21223_(), 1e-4, "health above the new max is lowered");
    }

    @Test void livingTickStarvesHealsAtNightAndAgesThroughRanks() {
        ElenaGilbertEntity noBlood = spawn(ModEntities.ELENA_GILBERT.get(), 0, 0);
        ElenaGilbertEntity noReserve = spawn(ModEntities.ELENA_GILBERT.get(), 0, 1);
        ElenaGilbertEntity fed = spawn(ModEntities.ELENA_GILBERT.get(), 0, 2);
        // Blood 0.5 falls below the drain of 1 on tick 1200, which counts as empty.
        vampire(noBlood, 0, 0, 0.5, 1.0);
        // A reserve of 0.05 is less than the base drain of 0.12, so it empties.
        vampire(noReserve, 0, 0, 50, 1.0).setBloodReserve(0.05);
        vampire(fed, 0, 0, 50, 1.0);
        for (LivingEntity e : List.of(noBlood, noReserve, fed)) e.f_19797_ = 1199;
        Host.tick(1);
        assertEquals(19.5, noBlood.m_21223_(), 1e-4, "empty blood costs 0.5");
        assertEquals(19.5, noReserve.m_21223_(), 1e-4, "empty reserve costs 0.5");
        assertEquals(20, fed.m_21223_(), 1e-4);

        ElenaGilbertEntity young = spawn(ModEntities.ELENA_GILBERT.get(), 1, 0);
        ElenaGilbertEntity elder = spawn(ModEntities.ELENA_GILBERT.get(), 1, 1);
        ElenaGilbertEntity hungry = spawn(ModEntities.ELENA_GILBERT.get(), 1, 2);
        vampire(young, 0, 0, 50, 1.0);
        vampire(elder, 0, 5, 50, 1.0);
        vampire(hungry, 0, 0, 20, 1.0);
        // At night (18000) young heals 1, elder 1.5 from rank 5 and hungry nothing at blood 20; by
        // day none of them heals.
        float[][] healed = {{11, 11.5F, 10}, {10, 10, 10}};
        long[] times = {18000, 6000};
        for (int i = 0; i < 2; i++) {
            L.m_8615_(times[i]);
            // The counter at 99 makes the next tick 100, the tick on which healing happens.
            for (LivingEntity e : List.of(young, elder, hungry)) { e.m_21153_(10); e.f_19797_ = 99; }
            Host.tick(1);
            assertArrayEquals(healed[i], new float[] {young.m_21223_(), elder.m_21223_(), hungry.m_21223_()}, 1e-4F,
                    i == 0 ? "night: 1, 1.5 from rank 5, none at blood 20" : "day: no healing");
        }

        VampireData d = data(young);
        long[] thresholds = {25, 100, 250, 500, 750, 1000};
        for (int i = 0; i < thresholds.length; i++) {
            // 23999 age ticks plus one tick makes 24000, one in-game day, which adds a year of
            // immortal age and resets the ticks; the counter at 5 keeps the drain and heal ticks
            // out of the way.
            d.setImmortalAge(thresholds[i] - 1); d.setAgeTicks(23999); young.f_19797_ = 5;
            Host.tick(1);
            assertEquals(thresholds[i], d.getImmortalAge());
            assertEquals(0, d.getAgeTicks());
            // Ages 25, 100, 250, 500, 750 and 1000 give ranks 1 to 6.
            assertEquals(i + 1, d.getRank(), "rank at age " + thresholds[i]);
        }
    }

    @Test void characterMobsGetProfileStatsGoalsDataAndRefuseFalls() {
        Map<LivingEntity, Object> mobs = new LinkedHashMap<>();
        int i = 0;
        for (var entry : ForgeRegistries.ENTITY_TYPES.getEntries()) {
            // Spawns every entity type registered under tvduevolution except the vampire villager,
            // one block apart along x.
            if (!entry.getKey().m_135827_().equals("tvduevolution") || entry.getValue() == ModEntities.VAMPIRE_VILLAGER.get()) continue;
            LivingEntity e = (LivingEntity) spawn(entry.getValue(), i++, 0);
            // The mob's own profile is the key, or "elena" for any mob that is none of the three
            // profiled classes.
            mobs.put(e, e instanceof SalvatoreVampireEntity s ? s.getProfile() : e instanceof MikaelsonVampireEntity m ? m.getProfile()
                    : e instanceof TVDUCharacterEntity c ? c.getProfile() : "elena");
        }
        assertEquals(24, mobs.size());
        ServerPlayer p = player("i9hunted", 12, 10);
        // Two ticks give the mobs their first-tick setup and time to target the player standing
        // nearby.
        Host.tick(2);
        Set<Object> hunters = new HashSet<>(), made = new HashSet<>();
        mobs.forEach((e, profile) -> {
            double[] stats = profile instanceof SalvatoreVampireEntity.Profile s ? new double[] {s.health, s.damage, s.speed}
                    : profile instanceof MikaelsonVampireEntity.Profile m ? new double[] {m.health, m.damage, m.speed}
                    : profile instanceof TVDUCharacterEntity.Profile c ? new double[] {c.health, c.damage, c.speed} : new double[] {20, 1, 0.22};
            // Max health is compared against the profile capped at 1024, the highest the
            // attribute's value goes.
            assertEquals(Math.min(stats[0], 1024), attr(e, Attributes.f_22276_), 1e-9, profile + " health");
            assertEquals(stats[1], attr(e, Attributes.f_22281_), 1e-9, profile + " damage");
            assertEquals(stats[2], attr(e, Attributes.f_22279_), 1e-9, profile + " speed");
            // Elena has 4 goals and every profiled mob 5.
            assertEquals("elena".equals(profile) ? 4 : 5, ((Mob) e).f_21345_.getAvailableGoals().size(), profile + " goals");
            if (((Mob) e).m_5448_() == p) hunters.add(profile);
            VampireData d = data(e);
            if (d.isVampire()) made.add(profile);
            if (profile instanceof MikaelsonVampireEntity.Profile m) {
                assertEquals(m.age, d.getImmortalAge());
                // Klaus has 1.9, witches 0.75 and the other Mikaelsons 1.4.
                assertEquals(m == MikaelsonVampireEntity.Profile.KLAUS ? 1.9 : m.isWitch() ? 0.75 : 1.4, d.getTvduTypeMultiplier(), 1e-9);
            } else if (profile instanceof SalvatoreVampireEntity.Profile s) {
                assertEquals(s.age, d.getImmortalAge());
                assertEquals(s == SalvatoreVampireEntity.Profile.KATHERINE ? "Petrova" : "Salvatore", d.getBloodline());
            } else if (profile instanceof TVDUCharacterEntity.Profile c) {
                assertEquals(c.age, d.getImmortalAge());
                assertEquals(c.type, d.getVampireType());
                assertEquals(c.isEnhanced() ? 3.0 : c.isTribrid() ? 2.5 : c.isNormalAncientVampire() ? 1.65 : 1.0, d.getTvduTypeMultiplier(), 1e-9);
            }
            float hp = e.m_21223_();
            // Only Elena accepts fall damage; every other mob refuses it and keeps its health.
            assertEquals("elena".equals(profile), e.m_6469_(e.m_269291_().fall(), 3), profile + " fall");
            assertEquals("elena".equals(profile) ? hp - 3 : hp, e.m_21223_(), 1e-4);
            // Damage of another source is still accepted, so the refusal is specific to falls.
            assertTrue(e.m_6469_(e.m_269291_().m_269425_(), 2));
        });
        // Every TVDUCharacterEntity profile hunts the player, along with Katherine, Klaus, Kol and
        // Rebekah.
        Set<Object> expectHunters = new HashSet<>(List.of(TVDUCharacterEntity.Profile.values()));
        expectHunters.addAll(List.of(SalvatoreVampireEntity.Profile.KATHERINE, MikaelsonVampireEntity.Profile.KLAUS,
                MikaelsonVampireEntity.Profile.KOL, MikaelsonVampireEntity.Profile.REBEKAH));
        assertEquals(expectHunters, hunters, "who targets the player");
        // Every Salvatore and Mikaelson profile is a vampire after the first tick, as are the
        // character profiles whose isVampire is true.
        Set<Object> expectData = new HashSet<>(List.of(SalvatoreVampireEntity.Profile.values()));
        expectData.addAll(List.of(MikaelsonVampireEntity.Profile.values()));
        for (TVDUCharacterEntity.Profile c : TVDUCharacterEntity.Profile.values()) if (c.isVampire()) expectData.add(c);
        assertEquals(expectData, made, "who is made a vampire on the first tick");
    }

    @Test void freyaAndHopeCastThreeSpellsInTurnWithinRange() {
        for (boolean hopeCasts : new boolean[] {false, true}) {
            // Hope stands at z 5 and Freya at z 0, and each target stands 5 blocks away along x at
            // its caster's z.
            LivingEntity caster = hopeCasts ? spawn(ModEntities.HOPE_MIKAELSON.get(), 0, 5) : spawn(ModEntities.FREYA_MIKAELSON.get(), 0, 0);
            SalvatoreVampireEntity target = spawn(ModEntities.STEFAN_SALVATORE.get(), 5, caster.m_20189_());
            // Ticks between casts: 55 for Hope, 45 for Freya.
            int period = hopeCasts ? 55 : 45;
            float[] dmg = hopeCasts ? new float[] {14, 10} : new float[] {8, 5};
            double[] push = hopeCasts ? new double[] {1.1, 0.28, 1.1, 0.28} : new double[] {1.0, 0.18, 1.55, 0.43};
            ((Mob) caster).m_6710_(target);
            // Lowering the caster to 40 health lets the third spell's heal show.
            caster.m_21153_(40);
            int particles = L.standinParticles;
            Host.tick(1);
            // Stefan starts at 220, and the first spell does 14 for Hope or 8 for Freya.
            assertEquals(220 - dmg[0], target.m_21223_(), 1e-4, "first spell");
            assertEquals(push[0], target.m_20184_().f_82479_, 1e-9);
            assertEquals(push[1], target.m_20184_().f_82480_, 1e-9);
            assertTrue(L.standinParticles > particles);
            // One tick short of a full period, the cooldown allows no second spell.
            Host.tick(period - 1);
            assertEquals(220 - dmg[0], target.m_21223_(), 1e-4, "cooldown");
            Host.tick(1);
            assertEquals(220 - dmg[0] - dmg[1], target.m_21223_(), 1e-4, "second spell");
            assertEquals(push[2], target.m_20184_().f_82479_, 1e-9);
            assertEquals(push[3], target.m_20184_().f_82480_, 1e-9);
            Host.tick(period);
            // The third spell heals the caster instead, by 8 for Hope or 3 for Freya.
            assertEquals(40 + (hopeCasts ? 8 : 3), caster.m_21223_(), 1e-4, "third spell heals the caster");
            // x 9019 is 19 blocks from a caster at x 9000, beyond the 18-block range, so no
            // further spell lands.
            target.setPos(9019, 64, target.m_20189_());
            Host.tick(period * 2);
            assertEquals(220 - dmg[0] - dmg[1], target.m_21223_(), 1e-4, "no spell beyond 18 blocks");
            // Both are removed before the second pass so Freya's run leaves nothing for Hope's to
            // hit.
            caster.m_146870_();
            target.m_146870_();
        }
    }
}
