/*
 * Drives the evolution features through ticks, damage, kills, network messages, the menu screen
 * and syringe items, then checks the results in the mod's VampireData capability, the TVDU player
 * variables, persistent NBT keys and ClientEvolutionState. Every player comes from player(), which
 * records it in made so that clean() can deal with it after each test. Tests that read
 * ClientEvolutionState first set ServerPlayer.standinClientPlayer, because the sync messages are
 * read through that player. Most tests set data before calling Host.tick, so that the next tick
 * acts on it.
 */
package com.garnorio.tvduevolution;

import static org.junit.jupiter.api.Assertions.*;

import com.garnorio.tvduevolution.capability.VampireData;
import com.garnorio.tvduevolution.capability.VampireDataProvider;
import com.garnorio.tvduevolution.client.ClientEvolutionState;
import com.garnorio.tvduevolution.client.EvolutionMainScreen;
import com.garnorio.tvduevolution.item.SyringeItem;
import com.garnorio.tvduevolution.network.EvolutionUpgradeMessage;
import com.garnorio.tvduevolution.network.VampireNetwork;
import com.garnorio.tvduevolution.registry.ModItems;
import java.nio.file.Path;
import java.util.*;
import java.util.stream.Collectors;
import net.mcreator.tvdu.network.TvduModVariables;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.npc.Villager;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraftforge.standin.Host;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

class EvolutionTest {
    /**
     * Static, so the counter keeps rising across tests and every player in the run gets a
     * different name.
     */
    private static int seq;
    /**
     * Every player and villager a test creates is listed here so that clean() handles all of them,
     * even when an assertion fails part way through.
     */
    private final List<Entity> made = new ArrayList<>();

    private ServerPlayer player(boolean tvduVampire) {
        // The name is "i5p" plus the counter, giving i5p0, i5p1 and so on.
        ServerPlayer p = Host.newPlayer("i5p" + seq++);
        // The position is far from the origin, so these players stay clear of entities placed
        // elsewhere in the shared level.
        p.setPos(5000, 64, 5000);
        made.add(p);
        // A value of 1 in the TVDU vampire variable is enough for the tick logic to treat this
        // player as a vampire. The mod's own VampireData flag is left unchanged.
        if (tvduVampire) tv(p).vampire = 1;
        return p;
    }

    @AfterEach
    void clean() {
        // Every recorded entity is handed to both calls, so no player or villager carries into the
        // next test.
        for (Entity e : made) { e.m_146870_(); Host.server().m_6846_().m_11314_().remove(e); }
        // Passing null resets the client screen, so a screen opened in one test is not seen in the
        // next.
        Minecraft.m_91087_().m_91152_(null);
    }

    /**
     * Returns null instead of throwing when the player has no capability.
     */
    static VampireData vd(Player p) { return p.getCapability(VampireDataProvider.CAPABILITY).orElse(null); }
    static TvduModVariables.PlayerVariables tv(Player p) { return p.getCapability(TvduModVariables.PLAYER_VARIABLES).orElse(null); }
    /**
     * Joins every chat line the player received. Each "§" formatting pair is stripped first, so
     * the assertions can match plain text.
     */
    static String msgs(Player p) { return p.standinMessages.stream().map(c -> c.getString().replaceAll("§.", "")).collect(Collectors.joining("\n")); }
    /**
     * The stage is read from persistent data, so it is 0 for a player whose key was never written.
     */
    static int stage(Player p) { return p.getPersistentData().m_128451_("TVDUEvolutionStage"); }
    /**
     * Returns -1 when the effect is absent, so a missing effect and amplifier 0 give different
     * answers.
     */
    static int amp(Player p, MobEffect e) { return p.hasEffect(e) ? p.getEffect(e).getAmplifier() : -1; }
    /**
     * Deals plain generic damage, so only the mod's damage hooks change how much health is lost.
     */
    static void hurt(LivingEntity e, float amount) { e.m_6469_(e.m_269291_().generic(), amount); }

    // J16: the first ticks of a TVDU vampire awaken evolution once, age it and sync its client every 40 ticks.
    @Test
    void evolutionTicksAwakenAgeAndSync() {
        ServerPlayer p = player(true);
        ServerPlayer.standinClientPlayer = p;
        ClientEvolutionState.hasData = false;
        // The reserve starts at 0 here, so the later 10.0 can only come from the awakening.
        vd(p).setBloodReserve(0);
        // After 39 ticks evolution has awakened once, with 5 points and a reserve of 10, but the
        // 40-tick client sync has not fired yet.
        Host.tick(39);
        assertEquals(5, vd(p).getEvolutionPoints());
        assertEquals(10.0, vd(p).getBloodReserve());
        assertEquals(39, p.getPersistentData().m_128454_("TVDUEvolutionAge"));
        // Counts how often the text occurs by splitting with limit -1, so exactly one awakening
        // message is required.
        assertEquals(1, msgs(p).split("Evolution awakened", -1).length - 1, msgs(p));
        assertEquals(0, stage(p));
        assertFalse(ClientEvolutionState.hasData);
        Host.tick(1);
        assertTrue(ClientEvolutionState.hasData);
        assertEquals(5, ClientEvolutionState.points);
        assertEquals(10.0, ClientEvolutionState.blood);
        // A human added afterwards must get neither points nor an age key from the same tick
        // logic.
        ServerPlayer human = player(false);
        Host.tick(1);
        assertEquals(0, vd(human).getEvolutionPoints());
        assertFalse(human.getPersistentData().m_128441_("TVDUEvolutionAge"));
    }

    @Test
    void stageNeedsAgeAndKillsAndRisesOneATime() {
        ServerPlayer p = player(true);
        // One tick awakens evolution before the thresholds are written by hand.
        Host.tick(1);
        CompoundTag pd = p.getPersistentData();
        // The age is set to 239,998 so that the next tick lifts it to 239,999, one short of
        // 240,000. The tick after that reaches 240,000, at which point only the 9 kills hold the
        // stage back.
        pd.m_128356_("TVDUEvolutionAge", 239_998);
        pd.m_128405_("TVDUEvolutionKills", 9);
        Host.tick(1);
        assertEquals(0, stage(p), "age 239999 is short");
        Host.tick(1);
        assertEquals(0, stage(p), "9 kills are short");
        pd.m_128405_("TVDUEvolutionKills", 500);
        Host.tick(1);
        // With both limits met the stage rises to 1 and adds 2 points, taking the total from 5 to
        // 7.
        assertEquals(1, stage(p));
        assertEquals(7, vd(p).getEvolutionPoints());
        assertTrue(msgs(p).contains("Evolution Level 2 • Experienced Vampire • +2 Points"), msgs(p));
        Host.tick(1);
        assertEquals(1, stage(p), "stage 2 needs age 1200000");
        // The effect amplifier equals the stage minus one: 0 at stage 1, 1 at stage 2, and 3 at
        // stage 4.
        assertEquals(0, amp(p, MobEffects.f_19600_));
        assertEquals(-1, amp(p, MobEffects.f_19605_));
        // A very large age passes every age limit, so each following tick rises exactly one stage.
        pd.m_128356_("TVDUEvolutionAge", 100_000_000);
        for (int s = 2; s <= 4; s++) {
            Host.tick(1);
            assertEquals(s, stage(p));
            if (s == 3) assertEquals(1, amp(p, MobEffects.f_19600_), "effects follow the stage held when the tick began");
        }
        Host.tick(1);
        assertEquals(4, stage(p));
        // Three stage rises at 2 points each take 7 to 13. The extra tick at stage 4 neither
        // raises the stage nor adds points.
        assertEquals(13, vd(p).getEvolutionPoints());
        assertEquals(3, amp(p, MobEffects.f_19600_));
        assertTrue(msgs(p).contains("Evolution Level 5 • Legendary Vampire"));
    }

    @Test
    void stageTwoRegenerationHeals() {
        ServerPlayer p = player(true);
        p.getPersistentData().m_128405_("TVDUEvolutionStage", 2);
        // Starting at 12 health, each of the two renewals adds one point, for 14 in total.
        p.m_21153_(12F);
        Host.tick(150);
        assertEquals(14F, p.m_21223_(), "renewed on ticks 50 and 100, it heals 10 ticks after each");
    }

    @Test
    void tvduBloodMovesReserve() {
        ServerPlayer p = player(true);
        tv(p).vampirebloodinsystem = 50;
        vd(p).setBloodEfficiencyLevel(5);
        Host.tick(1);
        // The starting reading of 50 is kept as the baseline, so the reserve keeps its awakening
        // value of 10.
        assertEquals(10.0, vd(p).getBloodReserve(), 1e-9, "first reading only sets the baseline");
        tv(p).vampirebloodinsystem = 30;
        Host.tick(1);
        // A drop of 20 TVDU units costs 2.0 of the reserve, scaled by 0.70 at efficiency level 5,
        // which leaves 8.6.
        assertEquals(10.0 - 2.0 * 0.70, vd(p).getBloodReserve(), 1e-9);
        tv(p).vampirebloodinsystem = 40;
        Host.tick(1);
        // A rise of 10 adds a full 1.0 with no scaling, giving 8.6 + 1.0 = 9.6.
        assertEquals(9.6, vd(p).getBloodReserve(), 1e-9);
    }

    @Test
    void everyTenthKillGivesPointAndResistanceCutsDamage() {
        ServerPlayer p = player(true), human = player(false);
        Host.tick(1);
        // 14 kills are set, so the vampire's kill makes 15, which is not a multiple of ten and
        // gives no point.
        p.getPersistentData().m_128405_("TVDUEvolutionKills", 14);
        for (int i = 0; i < 2; i++) {
            Villager v = new Villager(EntityType.f_20492_, Host.level());
            v.setPos(5002, 64, 5000);
            Host.level().m_7967_(v);
            made.add(v);
            // The first villager is killed by the vampire and the second by the human. Only the
            // first may raise the count.
            v.m_6469_(p.m_269291_().m_269075_(i == 0 ? p : human), 1000F);
            assertTrue(v.isDeadOrDying());
        }
        assertEquals(15, p.getPersistentData().m_128451_("TVDUEvolutionKills"), "a human's kill is not counted");
        assertEquals(5, vd(p).getEvolutionPoints());
        // At 19 kills, one more kill reaches 20, a multiple of ten, which adds one point and takes
        // 5 to 6.
        p.getPersistentData().m_128405_("TVDUEvolutionKills", 19);
        Villager v = new Villager(EntityType.f_20492_, Host.level());
        Host.level().m_7967_(v);
        made.add(v);
        v.m_6469_(p.m_269291_().m_269075_(p), 1000F);
        assertEquals(6, vd(p).getEvolutionPoints());
        assertTrue(msgs(p).contains("+1 Evolution Point (20 kills)"));

        // Each row holds the resistance level, the vampire flag and the damage taken in tenths of
        // a point. A vampire at level 4 loses 8.2 of 10, one at level 10 loses 5.5, and a
        // non-vampire at level 4 loses the full 10.
        for (int[] c : new int[][] {{4, 1, 82}, {10, 1, 55}, {4, 0, 100}}) {
            ServerPlayer q = player(false);
            vd(q).setVampire(c[1] == 1);
            vd(q).setResistanceLevel(c[0]);
            q.m_21153_(20F);
            hurt(q, 10F);
            assertEquals(20F - c[2] / 10F, q.m_21223_(), 1e-4);
        }
    }

    @Test
    void firstFatalBlowIsCancelledOnceUnlessStrongType() {
        ServerPlayer p = player(true);
        // Stage 2 is written straight into persistent data, so the tick logic does not have to
        // reach it first.
        p.getPersistentData().m_128405_("TVDUEvolutionStage", 2);
        hurt(p, 1000F);
        assertFalse(p.isDeadOrDying());
        // The fatal blow is cancelled and leaves the player at 1 health with two 1800-tick
        // effects, at amplifiers 6 and 4.
        assertEquals(1F, p.m_21223_());
        assertEquals(1800, p.getEffect(MobEffects.f_19613_).getDuration());
        assertEquals(6, amp(p, MobEffects.f_19613_));
        assertEquals(1800, p.getEffect(MobEffects.f_19597_).getDuration());
        assertEquals(4, amp(p, MobEffects.f_19597_));
        assertTrue(msgs(p).contains("Weakened • A second fatal blow is final."));
        // The second fatal blow is not cancelled, so the rescue happens only once.
        hurt(p, 1000F);
        assertTrue(p.isDeadOrDying());
        // For each of these TVDU vampire types the first fatal blow already kills, even though the
        // rescue would otherwise apply.
        for (String type : new String[] {"Original Vampire", "Enhanced", "Beast", "Marcel", "Lucien"}) {
            ServerPlayer q = player(true);
            tv(q).vampiretype = type;
            hurt(q, 1000F);
            assertTrue(q.isDeadOrDying(), type);
        }
        ServerPlayer human = player(false);
        hurt(human, 1000F);
        assertTrue(human.isDeadOrDying());
    }

    // J17: every fifth tick TVDU's sire and sireline follow the mod's data; marked for sync only on a change.
    @Test
    void menuSyncCopiesSireEveryFifthTick() {
        // This player is a vampire only in VampireData. The TVDU side starts empty, so any sire
        // value there must come from the sync.
        ServerPlayer p = player(false);
        vd(p).setVampire(true);
        vd(p).setSireName("Damon Salvatore");
        vd(p).setSireline("Salvatore");
        Host.tick(4);
        // After 4 ticks nothing has been copied yet. The fifth tick is the first that copies.
        assertEquals("", tv(p).sire);
        Host.tick(1);
        assertEquals("Damon Salvatore", tv(p).sire);
        assertEquals("Salvatore", tv(p).sireline);
        assertEquals(1, tv(p).standinSyncCount);
        Host.tick(5);
        // Five more ticks with unchanged data mark no new sync, so the count stays at 1.
        assertEquals(1, tv(p).standinSyncCount);
    }

    @Test
    void menuSyncNamePrecedence() {
        ServerPlayer orig = player(false), other = player(false), placeholder = player(false), none = player(false), human = player(false);
        // The human is left out, so its TVDU sire and sireline must stay exactly as set.
        for (ServerPlayer p : List.of(orig, other, placeholder, none)) vd(p).setVampire(true);
        vd(orig).setVampireType("Original Vampire");
        vd(orig).setSireName("Mikael");
        vd(orig).setSireline("Mikaelson");
        // The original type keeps a TVDU sire already present instead of taking the VampireData
        // sire, but its sireline is still replaced.
        tv(orig).sire = "Esther";
        tv(orig).sireline = "Other";
        vd(other).setSireName("Damon");
        tv(other).sire = "Katherine";
        // This player has no sire name in VampireData, so its TVDU sire and "..." sireline stay as
        // they are and nothing is marked for sync.
        tv(placeholder).sire = "Klaus";
        tv(placeholder).sireline = "...";
        tv(human).sire = "x";
        Host.tick(5);
        assertEquals("Esther", tv(orig).sire, "an original keeps a known TVDU sire");
        assertEquals("Mikaelson", tv(orig).sireline);
        assertEquals("Damon", tv(other).sire);
        assertEquals("Klaus", tv(placeholder).sire, "Unknown never beats a real name");
        assertEquals("...", tv(placeholder).sireline);
        assertEquals(0, tv(placeholder).standinSyncCount);
        // With no name on either side, both fields are filled with "..." and the change is marked
        // for sync once.
        assertEquals("...", tv(none).sire);
        assertEquals("...", tv(none).sireline);
        assertEquals(1, tv(none).standinSyncCount);
        assertEquals("x", tv(human).sire);
        assertEquals("", tv(human).sireline);
    }

    // J18: V opens the screen, which syncs, shows the state, selects a card, upgrades and closes on ESC.
    @Test
    void evolutionScreenOpensShowsAndUpgrades() {
        ServerPlayer p = player(false);
        ServerPlayer.standinClientPlayer = p;
        ClientEvolutionState.hasData = false;
        VampireData d = vd(p);
        d.setVampire(true);
        d.setEvolutionPoints(12);
        // Physical level 3 is the card selected first, and upgrading it costs 2 + 2·3 = 8, which
        // shows as "UPGRADE • 8 EP".
        d.setPhysicalLevel(3);
        // Blood capacity level 2 gives the maximum of 14.0 shown next to the 7.5 reserve.
        d.setBloodCapacityLevel(2);
        d.setBloodReserve(7.5);
        // Looks up the menu key mapping by name and presses it. The next tick opens the screen and
        // requests a sync.
        Host.keyMappings().stream().filter(k -> k.getName().equals("key.tvduevolution.menu")).findFirst().orElseThrow().standinPress();
        Host.tick(1);
        Minecraft mc = Minecraft.m_91087_();
        EvolutionMainScreen s = assertInstanceOf(EvolutionMainScreen.class, mc.standinScreen());
        assertTrue(ClientEvolutionState.hasData);
        assertEquals(12, ClientEvolutionState.points);
        s.standinInit(mc, 960, 540); // a window of 1920x1080 at GUI scale 2
        GuiGraphics g = mc.standinRender(0, 0);
        g.standinSave(Path.of("/tmp/i5-evolution.png"));
        assertTrue(g.standinTexts.containsAll(List.of("EP 12", "LEVEL 5", "Physical Power", "Resistance", "Blood Capacity",
                "Blood Efficiency", "Adaptation", "BLOOD RESERVE", "7.5 / 14.0", "UPGRADE  •  8 EP")), g.standinTexts.toString());
        // Selecting resistance at level 0 changes the button cost to 2.
        assertTrue(s.m_6375_(340, 110, 0)); // the resistance card
        assertTrue(mc.standinRender(0, 0).standinTexts.contains("UPGRADE  •  2 EP"));
        assertEquals(0, d.getResistanceLevel());
        // The click sends an upgrade that takes 12 points down to 10, and the sync that follows
        // updates the client's points to match.
        assertTrue(s.m_6375_(776, 466, 0)); // the upgrade button
        assertEquals(1, d.getResistanceLevel());
        assertEquals(10, d.getEvolutionPoints());
        assertTrue(msgs(p).contains("Evolution • Resistance Level 1"));
        assertEquals(10, ClientEvolutionState.points);
        List<String> texts = mc.standinRender(0, 0).standinTexts;
        assertTrue(texts.contains("UPGRADED: Resistance") && texts.contains("LEVEL 1  •  -2 EP"), texts.toString());
        // Key code 256 is the GLFW escape key, and handling it closes the screen.
        assertTrue(s.m_7933_(256, 0, 0));
        assertNull(mc.standinScreen());
    }

    @Test
    void upgradeCostsAndRefusals() {
        ServerPlayer p = player(false);
        ServerPlayer.standinClientPlayer = p;
        VampireData d = vd(p);
        d.setVampire(true);
        Minecraft mc = Minecraft.m_91087_();
        EvolutionMainScreen s = new EvolutionMainScreen();
        mc.m_91152_(s);
        s.standinInit(mc, 960, 540);
        d.setEvolutionPoints(1);
        // The sync shows the client a single point, so the screen reports that there are not
        // enough points.
        VampireNetwork.requestEvolutionSync();
        assertTrue(mc.standinRender(0, 0).standinTexts.contains("NOT ENOUGH EP"));
        d.setEvolutionPoints(50); // the client still holds 1, so the button sends nothing
        assertTrue(s.m_6375_(776, 466, 0));
        assertEquals(0, d.getPhysicalLevel());
        assertEquals("", msgs(p));
        // level -> cost: physical/resistance 2 + 2l, blood branches 4 + 3l, adaptation 5 + 4l
        Object[][] cases = {{"physical", 3, 8}, {"resistance", 0, 2}, {"blood_capacity", 2, 10}, {"blood_efficiency", 1, 7}, {"ADAPTATION", 1, 9}};
        // Each case first sends one point too few and expects no change, then sends the exact cost
        // and expects one level up and 0 points left. The raw name, "ADAPTATION" included, goes
        // into the message, while the helpers get the lowercased name.
        for (Object[] c : cases) {
            String skill = ((String) c[0]).toLowerCase(Locale.ROOT);
            int level = (int) c[1], cost = (int) c[2];
            set(d, skill, level);
            d.setEvolutionPoints(cost - 1);
            VampireNetwork.CHANNEL.sendToServer(new EvolutionUpgradeMessage((String) c[0]));
            assertEquals(level, get(d, skill), skill + " with too few points");
            d.setEvolutionPoints(cost);
            d.setBloodReserve(5);
            VampireNetwork.CHANNEL.sendToServer(new EvolutionUpgradeMessage((String) c[0]));
            assertEquals(level + 1, get(d, skill), skill);
            assertEquals(0, d.getEvolutionPoints(), skill);
            // Only the blood capacity upgrade changes the reserve, raising it from 5 to 7. Every
            // other skill leaves it at 5.
            assertEquals(skill.equals("blood_capacity") ? 7.0 : 5.0, d.getBloodReserve(), 1e-9, skill);
            assertEquals(level + 1, ClientEvolutionState.lastLevel);
            // The client records the spent cost as lastGain, so it must equal the cost in the case
            // row.
            assertEquals(cost, ClientEvolutionState.lastGain);
        }
        // Three refusals follow: physical already at level 10, the unknown skill "flight", and a
        // player who is no longer a vampire. The 500 points and every level must stay unchanged,
        // with resistance still at 1 from the loop.
        d.setEvolutionPoints(500);
        d.setPhysicalLevel(10);
        for (String skill : new String[] {"physical", "flight"}) VampireNetwork.CHANNEL.sendToServer(new EvolutionUpgradeMessage(skill));
        d.setVampire(false);
        VampireNetwork.CHANNEL.sendToServer(new EvolutionUpgradeMessage("resistance"));
        assertEquals(500, d.getEvolutionPoints());
        assertEquals(10, d.getPhysicalLevel());
        assertEquals(1, d.getResistanceLevel());
    }

    static final String[] SKILLS = {"physical", "resistance", "blood_capacity", "blood_efficiency", "adaptation"};

    /**
     * The levels array is built in the same order as SKILLS, so the two must stay aligned. A name
     * missing from SKILLS gives index -1 and throws.
     */
    static int get(VampireData d, String s) {
        int[] l = {d.getPhysicalLevel(), d.getResistanceLevel(), d.getBloodCapacityLevel(), d.getBloodEfficiencyLevel(), d.getAdaptationLevel()};
        return l[Arrays.asList(SKILLS).indexOf(s)];
    }

    /**
     * Every name not matched by the first four cases, not just "adaptation", sets the adaptation
     * level.
     */
    static void set(VampireData d, String s, int v) {
        switch (s) {
            case "physical" -> d.setPhysicalLevel(v);
            case "resistance" -> d.setResistanceLevel(v);
            case "blood_capacity" -> d.setBloodCapacityLevel(v);
            case "blood_efficiency" -> d.setBloodEfficiencyLevel(v);
            default -> d.setAdaptationLevel(v);
        }
    }

    static ItemStack use(Player p, Item item, Level level) {
        // Puts a stack of two items in the main hand and returns the stack left after use. A count
        // of 1 means one item was used up, and 2 means none was.
        p.m_21008_(InteractionHand.MAIN_HAND, new ItemStack(item, 2));
        return item.m_7203_(level, p, InteractionHand.MAIN_HAND).m_19095_();
    }

    // J19: a syringe turns the player into its form in both stores, refreshes stats, syncs and is used up.
    @Test
    void klausSyringeTransforms() {
        ServerPlayer p = player(false);
        ServerPlayer.standinClientPlayer = p;
        ClientEvolutionState.hasData = false;
        // The player starts human, so every value asserted afterwards comes from the syringe.
        ItemStack left = use(p, ModItems.KLAUS_SYRINGE.get(), Host.level());
        assertEquals(1, left.m_41613_());
        VampireData d = vd(p);
        assertTrue(d.isVampire());
        assertEquals("Original Hybrid", d.getVampireType());
        assertEquals(3.5, d.getTvduTypeMultiplier());
        assertEquals(1000, d.getImmortalAge());
        assertEquals(6, d.getRank(), "stats refreshed");
        assertTrue(p.getMaxHealth() > 20F);
        TvduModVariables.PlayerVariables t = tv(p);
        assertEquals(5.0, t.vampire);
        assertEquals(5.0, t.werewolf);
        assertEquals(1000.0, t.immortalage);
        assertEquals("Mikaelson", t.sireline);
        // The TVDU variables are marked for sync exactly once by the transformation.
        assertEquals(1, t.standinSyncCount);
        assertEquals("Original Hybrid", ClientEvolutionState.type);
        assertEquals(5, ClientEvolutionState.points);
        assertEquals("Transformation: Klaus Mikaelson → Original Hybrid", msgs(p));
    }

    @Test
    void syringeFormsCreativeAndClientSide() {
        ServerPlayer elena = player(true), freya = player(false), creative = player(false), client = player(false);
        vd(elena).setVampire(true);
        // Used on a vampire, this syringe clears the vampire state in both stores and marks the
        // player cured.
        assertEquals(1, use(elena, ModItems.ELENA_SYRINGE.get(), Host.level()).m_41613_());
        assertFalse(vd(elena).isVampire());
        assertEquals("Human", vd(elena).getSpecies());
        assertTrue(tv(elena).cured);
        assertEquals(0.0, tv(elena).vampire);
        use(freya, ModItems.FREYA_SYRINGE.get(), Host.level());
        assertEquals(5.0, tv(freya).witch);
        assertEquals(0.0, tv(freya).vampire + tv(freya).werewolf);
        assertFalse(vd(freya).isVampire());
        assertEquals("Immortal Witch", vd(freya).getVampireType());
        // A creative player still transforms but keeps both items.
        creative.m_150110_().f_35937_ = true;
        assertEquals(2, use(creative, ModItems.STEFAN_SYRINGE.get(), Host.level()).m_41613_());
        assertTrue(vd(creative).isVampire());
        // On a level built with true, the item neither changes any data nor consumes anything nor
        // sends a message.
        assertEquals(2, use(client, ModItems.KLAUS_SYRINGE.get(), new Level(true)).m_41613_());
        assertFalse(vd(client).isVampire());
        assertEquals(0.0, tv(client).vampire);
        assertEquals("", msgs(client));
        // Calling applyForm directly still writes both stores, so the type and werewolf values
        // change without any item.
        SyringeItem.applyForm(client, SyringeItem.Form.HYBRID); // a form applied without an item, once loading is done
        assertEquals("Hybrid", vd(client).getVampireType());
        assertEquals(1.0, tv(client).werewolf);
    }
}
