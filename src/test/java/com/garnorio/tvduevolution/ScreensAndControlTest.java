/*
 * Drives vampire villager control and AI through the network channel and server ticks, then walks
 * the client info screens by pressing their buttons. Each test instance takes its own z lane, 200
 * blocks from the previous one. The at helper places entities at (8000 + dx, 64, z + dz), adds
 * them to the level and records them in made, so discard removes them after the test. send sets
 * ServerPlayer.standinClientPlayer before sendToServer, which makes that player the sender the
 * server handler checks. The screen helpers open a screen, read its rendered text and press
 * buttons by label.
 */
package com.garnorio.tvduevolution;

import static org.junit.jupiter.api.Assertions.*;

import com.garnorio.tvduevolution.capability.VampireData;
import com.garnorio.tvduevolution.client.*;
import com.garnorio.tvduevolution.entity.VampireVillagerEntity;
import com.garnorio.tvduevolution.network.VampireControlMessage;
import com.garnorio.tvduevolution.network.VampireNetwork;
import com.garnorio.tvduevolution.registry.ModEntities;
import java.util.*;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.ai.goal.RandomStrollGoal;
import net.minecraft.world.entity.ai.navigation.PathNavigation;
import net.minecraftforge.standin.Host;
import org.junit.jupiter.api.*;

class ScreensAndControlTest {
    /**
     * JUnit makes a new instance for each test method, so this counter rises once per test and
     * spaces the lanes: the first test uses z 8000, the next 8200.
     */
    static int n;
    final List<Entity> made = new ArrayList<>();
    final double z = 8000 + 200 * n++;

    @BeforeAll static void boot() { Host.boot(); }

    @AfterEach void discard() {
        for (Entity e : made) { e.m_146870_(); Host.server().m_6846_().m_11314_().remove(e); }
    }

    <T extends Entity> T at(T e, double dx, double dz) { e.setPos(8000 + dx, 64, z + dz); Host.level().m_7967_(e); made.add(e); return e; }
    /**
     * Appending n keeps player names distinct between tests.
     */
    ServerPlayer player(String name, double dx) { return at(Host.newPlayer("i8" + name + n), dx, 0); }
    VampireData vampire(VampireVillagerEntity v, ServerPlayer sire) {
        VampireData d = v.vampireData();
        d.setVampire(true);
        if (sire != null) d.setSire(sire.m_20148_());
        return d;
    }
    VampireVillagerEntity vampireAt(double dx) { return at(ModEntities.VAMPIRE_VILLAGER.get().m_20615_(Host.level()), dx, 0); }
    void send(ServerPlayer from, Entity v, String mode) {
        ServerPlayer.standinClientPlayer = from;
        VampireNetwork.CHANNEL.sendToServer(new VampireControlMessage(v.m_19879_(), mode));
    }

    /**
     * Blood 20 is below the hunting threshold of 35, so only the STAY mode keeps the vampire from
     * going after the stranger.
     */
    @Test void sireOrdersStayAndTheVampireStands() {
        ServerPlayer sire = player("Sire", 5), stranger = player("Prey", 8);
        VampireVillagerEntity v = vampireAt(0);
        VampireData d = vampire(v, sire);
        send(sire, v, "stay");
        assertEquals("STAY", d.getControlMode());
        assertEquals("Vampire command: STAY", sire.standinMessages.get(sire.standinMessages.size() - 1).getString());
        d.setBlood(20);
        // The path, target and velocity set here must all be cleared by one tick of STAY:
        // navigation done, no target and zero horizontal speed, with the vertical -0.3 left as it
        // was.
        v.m_21573_().m_26519_(8010, 64, z, 1);
        v.m_6710_(stranger);
        v.m_20334_(0.5, -0.3, 0.5);
        Host.tick(1);
        assertTrue(v.m_21573_().isDone());
        assertNull(v.m_5448_());
        assertEquals(0, v.m_20184_().f_82479_);
        assertEquals(-0.3, v.m_20184_().f_82480_);
        assertEquals(0, v.m_20184_().f_82481_);
        Host.tick(300);
        assertTrue(v.m_21573_().isDone(), "neither strolls");
        assertNull(v.m_5448_(), "nor hunts");
    }

    /**
     * Refused orders must change nothing and send no message to anyone.
     */
    @Test void controlMessageIsRefusedForStrangersFarSendersAndUnknownModes() {
        ServerPlayer sire = player("Sire", 5), stranger = player("Other", 3);
        VampireVillagerEntity v = vampireAt(0), free = vampireAt(2);
        VampireData d = vampire(v, sire), f = vampire(free, null);
        // Modes are matched without regard to case, so "Guard" is stored as "GUARD".
        send(sire, v, "Guard");
        assertEquals("GUARD", d.getControlMode());
        int said = sire.standinMessages.size();
        // Each of the next three is refused: an unknown mode, a sender who is not the sire, and
        // the sire standing 17 blocks away after moving to x 8017.
        send(sire, v, "sit");
        send(stranger, v, "STAY");
        sire.setPos(8017, 64, z);
        send(sire, v, "FOLLOW");
        assertEquals("GUARD", d.getControlMode());
        assertEquals(said, sire.standinMessages.size());
        assertTrue(stranger.standinMessages.isEmpty());
        // A vampire with no sire takes orders from any nearby player.
        send(stranger, free, "stay");
        assertEquals("STAY", f.getControlMode());
        assertEquals("Vampire command: STAY", stranger.standinMessages.get(0).getString());
    }

    /**
     * Covers follow range for a sired vampire, then strolling and guard posts for an unsired one.
     */
    @Test void followWalksToTheSireBetween4And60BlocksAndGuardWalksBack() {
        ServerPlayer sire = player("Sire", 70);
        VampireVillagerEntity v = vampireAt(0);
        vampire(v, sire);
        PathNavigation nav = v.m_21573_();
        // At 70 blocks the sire is beyond the 60-block follow range; at 10 the navigation targets
        // the sire; at 2.5 the vampire has stopped.
        Host.tick(1);
        assertNull(nav.getTargetEntity(), "too far to follow");
        sire.setPos(8010, 64, z);
        Host.tick(1);
        assertSame(sire, nav.getTargetEntity());
        sire.setPos(8002.5, 64, z);
        Host.tick(1);
        assertTrue(nav.isDone(), "stops within 3");

        VampireVillagerEntity gv = vampireAt(0);
        VampireData g = vampire(gv, null);
        g.setControlMode("GUARD");
        // Every RandomStrollGoal gets m_25751_ called, so the next tick shows whether strolling is
        // allowed in each mode.
        gv.f_21345_.getAvailableGoals().forEach(w -> { if (w.getGoal() instanceof RandomStrollGoal s) s.m_25751_(); });
        Host.tick(1);
        assertTrue(gv.m_21573_().isDone(), "a guard does not stroll");
        g.setControlMode("FOLLOW");
        Host.tick(1);
        assertFalse(gv.m_21573_().isDone(), "an unsired follower strolls");
        // gv has no sire, so this player's order is accepted.
        send(sire, gv, "guard"); // posted where it stands
        gv.setPos(8000, 64, z + 10);
        Host.tick(1);
        assertFalse(gv.m_21573_().isDone(), "pushed 10 away it walks back");
        // The wanted z equals the post's z, so the guard heads for its post.
        assertEquals(z, gv.m_21573_().getWantedZ());
        // 3 blocks from the post is inside the 4-block range, so the guard stands still.
        gv.setPos(8000, 64, z + 3);
        Host.tick(1);
        assertTrue(gv.m_21573_().isDone(), "within 4 of its post it stands");
    }

    /**
     * Checks the blood thresholds for starting and stopping a hunt, and the order in which targets
     * are chosen.
     */
    @Test void thirstyVampireHuntsNearestNonSirePlayerElseVillagerUntilBlood65() {
        ServerPlayer sire = player("Sire", 3), prey = player("Prey", 12);
        VampireVillagerEntity v = vampireAt(0);
        VampireData d = vampire(v, sire);
        Entity villager = at(EntityType.f_20492_.m_20615_(Host.level()), 5, 0);
        // 36 is one point above the threshold, so there is no target; at 35 the vampire hunts.
        d.setBlood(36);
        Host.tick(1);
        assertNull(v.m_5448_());
        d.setBlood(35);
        Host.tick(1);
        // The sire at 3 blocks and the villager at 5 are both closer than the prey at 12, yet the
        // prey is chosen: the sire is skipped and a player is picked ahead of the villager.
        assertSame(prey, v.m_5448_());
        prey.m_146870_();
        Host.tick(1);
        assertSame(villager, v.m_5448_());
        // Hunting continues at 64.9 and stops once blood reaches 65.
        d.setBlood(64.9);
        Host.tick(1);
        assertSame(villager, v.m_5448_());
        d.setBlood(65);
        Host.tick(1);
        assertNull(v.m_5448_());
        d.setBlood(10);
        // GUARD blocks hunting even at blood 10.
        d.setControlMode("GUARD");
        Host.tick(5);
        assertNull(v.m_5448_(), "guards do not hunt");
    }

    // ---- J31 info screens
    static Minecraft mc() { return Minecraft.m_91087_(); }
    /**
     * Sets the screen on the client and returns what the client then shows, which may be a
     * different screen.
     */
    static Screen open(Screen s) { mc().m_91152_(s); return mc().standinScreen(); }
    static List<String> texts() { return mc().standinRender(0, 0).standinTexts; }
    /**
     * Presses the first button whose label matches and returns the screen that follows; the test
     * fails if none matches or if the click is not handled.
     */
    static Screen click(String label) {
        for (var c : mc().standinScreen().m_6702_())
            if (c instanceof Button b && b.m_6035_().getString().equals(label)) { assertTrue(b.standinClick()); return mc().standinScreen(); }
        return fail("no button " + label);
    }

    /**
     * Walks every info screen by its buttons, checking each title and where each Back leads.
     */
    @Test void infoScreensDrawAndTheirButtonsLeadOn() {
        ServerPlayer.standinClientPlayer = player("Client", 0);
        // Each of these four shows its title and leads back to EvolutionMainScreen.
        Map<Screen, String> backToMain = Map.of(new BloodlineScreen(), "BLOODLINE & SIRELINE", new ClanRankingScreen(), "CLAN RANKINGS",
                new QuestBoardScreen(), "DYNAMIC QUEST BOARD", new ReputationScreen(), "SUPERNATURAL REPUTATION");
        backToMain.forEach((s, title) -> {
            open(s);
            assertTrue(texts().contains(title), title);
            assertInstanceOf(EvolutionMainScreen.class, click("Back"));
        });
        // Opening EvolutionTreeScreen lands on EvolutionMainScreen instead.
        assertInstanceOf(EvolutionMainScreen.class, open(new EvolutionTreeScreen()));

        open(new ClanHubScreen());
        assertTrue(texts().contains("CLAN OVERVIEW"));
        String[][] tabs = {{"Members", "MEMBER MANAGEMENT"}, {"Wars", "CLAN WARS"}, {"Identity", "CLAN IDENTITY"}, {"Overview", "CLAN OVERVIEW"}};
        // The hub's tabs switch content within the same ClanHubScreen.
        for (String[] t : tabs) {
            assertInstanceOf(ClanHubScreen.class, click(t[0]));
            assertTrue(texts().contains(t[1]), t[1]);
        }
        assertInstanceOf(EvolutionMainScreen.class, click("Back"));

        open(new ClanManagementScreen());
        assertTrue(texts().contains("CLAN MANAGEMENT"));
        String[][] subs = {{"Members & Roles", "MEMBERS & ROLES"}, {"War Statistics", "CLAN WAR ROOM"}, {"Emblem & Identity", "CLAN IDENTITY"}};
        // Each management sub-screen returns to ClanManagementScreen, whose own Back goes to
        // ClanHubScreen.
        for (String[] t : subs) {
            click(t[0]);
            assertTrue(texts().contains(t[1]), t[1]);
            assertInstanceOf(ClanManagementScreen.class, click("Back"));
        }
        assertInstanceOf(ClanHubScreen.class, click("Back"));

        // apply sets the client-side state the profile screen draws from; the screen shows
        // "Ripper" as RIPPER, and 12.5 with 14 as "12.5 / 14.0".
        ClientEvolutionState.apply(7, 0, 0, 0, 0, 0, 12.5, 14, "Vampire", "Ripper", 2, "", 0, 0);
        open(new VampireProfileScreen());
        assertTrue(texts().containsAll(List.of("RIPPER", "Vampire", "3", "12.5 / 14.0", "7")), texts().toString());
        // Key 256 (GLFW escape) closes the screen and leaves none open.
        assertTrue(mc().standinScreen().m_7933_(256, 0, 0));
        assertNull(mc().standinScreen());
    }
}
