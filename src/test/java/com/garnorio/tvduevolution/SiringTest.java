/*
 * Exercises siring, transition, naming, inspection and feeding the way the game triggers them.
 * click offers the interaction with each hand in turn, and naming goes through the network channel
 * and the client screen. Entities sit along x near 3000 at z 0 and are tracked in made; after each
 * test they are removed and the client screen is cleared. data and tvdu read the VampireData and
 * TvduModVariables capabilities, and msgs and last read the chat a player has received. Vampires
 * are checked two ways: flagged in VampireData, or flagged only in TvduModVariables.
 */
package com.garnorio.tvduevolution;

import static org.junit.jupiter.api.Assertions.*;

import com.garnorio.tvduevolution.capability.*;
import com.garnorio.tvduevolution.client.VillagerNameScreen;
import com.garnorio.tvduevolution.data.VampireRegistrySavedData;
import com.garnorio.tvduevolution.entity.*;
import com.garnorio.tvduevolution.network.*;
import com.garnorio.tvduevolution.registry.ModEntities;
import java.util.*;
import net.mcreator.tvdu.init.TvduModItems;
import net.mcreator.tvdu.network.TvduModVariables;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.*;
import net.minecraft.world.*;
import net.minecraft.world.entity.*;
import net.minecraft.world.entity.npc.Villager;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.player.PlayerInteractEvent;
import net.minecraftforge.network.PacketDistributor;
import net.minecraftforge.standin.Host;
import org.junit.jupiter.api.*;

/** Jobs J4-J8 of issue 3: siring, transition, naming, inspecting and feeding, driven as the game drives them. */
class SiringTest {
    static ServerLevel lvl;
    final List<Entity> made = new ArrayList<>();

    @BeforeAll static void boot() { Host.boot(); lvl = Host.level(); }

    @AfterEach void discard() {
        for (Entity e : made) { e.m_146870_(); Host.server().m_6846_().m_11314_().remove(e); }
        // The client screen is cleared here because the transition and naming tests can leave a
        // VillagerNameScreen open.
        Minecraft.m_91087_().m_91152_(null);
    }

    <T extends Entity> T add(T e, double x) { e.m_7678_(x, 64, 0, 0, 0); if (!(e instanceof Player)) lvl.m_7967_(e); made.add(e); return e; }
    ServerPlayer player(String name, double x) { return add(Host.newPlayer(name + "I3"), x); }
    Villager villager(double x) { return add(EntityType.f_20492_.m_20615_(lvl), x); }
    <T extends Entity> T spawn(EntityType<T> t, double x) { return add(t.m_20615_(lvl), x); }
    /**
     * orElse(null) gives null for an entity that lacks the capability.
     */
    static VampireData data(Entity e) { return e.getCapability(VampireDataProvider.CAPABILITY).orElse(null); }
    static TvduModVariables.PlayerVariables tvdu(Player p) { return p.getCapability(TvduModVariables.PLAYER_VARIABLES).orElse(null); }
    static List<String> msgs(Player p) { return p.standinMessages.stream().map(Component::getString).toList(); }
    static String last(Player p) { List<String> m = msgs(p); return m.isEmpty() ? null : m.get(m.size() - 1); }
    static Screen screen() { return Minecraft.m_91087_().standinScreen(); }

    /** A right-click on an entity: each hand in turn until one consumes the action, as the client does. */
    static InteractionResult click(Player p, Entity e) {
        for (InteractionHand hand : InteractionHand.values()) {
            InteractionResult r = p.m_36157_(e, hand);
            if (r.m_19077_()) return r;
        }
        return InteractionResult.PASS;
    }

    /**
     * Feeds the text to m_5534_ one character per call, as typed input.
     */
    static void type(Screen s, String text) { for (char c : text.toCharArray()) s.m_5534_(c, 0); }
    static void confirm(Screen s) {
        // orElseThrow makes a screen with no Confirm button fail the test.
        s.m_6702_().stream().filter(w -> w instanceof Button b && b.m_6035_().getString().equals("Confirm")).map(Button.class::cast).findFirst().orElseThrow().standinClick();
    }

    /**
     * A vampire known only through TvduModVariables sires a villager, passing on its TVDU line
     * data.
     */
    @Test void j4SneakingTvduVampireSiresVillager() {
        ServerPlayer p = player("Klaus", 3000);
        TvduModVariables.PlayerVariables t = tvdu(p);
        // vampire = 1 in TvduModVariables is enough to sire; the sireline and type are taken from
        // these fields.
        t.vampire = 1; t.sireline = "Mikaelson"; t.vampiretype = "Original Hybrid"; t.sire = "Esther";
        p.setShiftKeyDown(true);
        Villager v = villager(3001);
        // Sneaking with an empty hand on a plain villager gives SUCCESS and starts the transition;
        // the villager does not turn yet.
        assertEquals(InteractionResult.SUCCESS, click(p, v));
        VampireData d = data(v);
        assertTrue(d.isInTransition());
        assertFalse(d.isVampire());
        assertEquals(p.m_20148_(), d.getSire());
        // The sire name is the player's name, sireline and bloodline both copy the TVDU sireline,
        // and the type "Original Hybrid" gives multiplier 3.5.
        assertEquals("KlausI3", d.getSireName());
        assertEquals("Mikaelson", d.getSireline());
        assertEquals("Mikaelson", d.getBloodline());
        assertEquals("Original Hybrid", d.getVampireType());
        assertEquals(3.5, d.getTvduTypeMultiplier());
        assertEquals(100.0, d.getBlood());
        assertEquals("FOLLOW", d.getControlMode());
        assertEquals(List.of("Villager entered vampire transition. 5 minutes."), msgs(p));
    }
    /**
     * Covers each condition that makes siring pass, then the line data given by a vampire flagged
     * only in VampireData, then a repeat attempt.
     */
    @Test void j4SiringRefusalsAndRepeat() {
        ServerPlayer p = player("Stefan", 3010), human = player("Matt", 3010);
        data(p).setVampire(true);
        Villager v = villager(3011);
        assertEquals(InteractionResult.PASS, click(p, v)); // not sneaking
        p.setShiftKeyDown(true);
        human.setShiftKeyDown(true);
        p.m_21008_(InteractionHand.MAIN_HAND, new ItemStack(TvduModItems.VERVAIN.get()));
        assertEquals(InteractionResult.PASS, click(p, v)); // holds an item
        p.m_21008_(InteractionHand.MAIN_HAND, ItemStack.f_41583_);
        // With an empty hand, the off-hand event is posted and not cancelled, so nothing happens
        // through that path.
        assertFalse(MinecraftForge.EVENT_BUS.post(new PlayerInteractEvent.EntityInteract(p, InteractionHand.OFF_HAND, v)));
        assertEquals(InteractionResult.PASS, click(human, v)); // no vampire
        assertFalse(data(v).isInTransition());
        assertTrue(msgs(p).isEmpty() && msgs(human).isEmpty());
        // Without TVDU data the sireline becomes the siring player's name, the bloodline
        // "Unknown", the type "Vampire" and the multiplier 1.0.
        assertEquals(InteractionResult.SUCCESS, click(p, v)); // a vampire by mod data alone
        VampireData d = data(v);
        assertEquals("StefanI3", d.getSireline());
        assertEquals("Unknown", d.getBloodline());
        assertEquals("Vampire", d.getVampireType());
        assertEquals(1.0, d.getTvduTypeMultiplier());
        PlayerInteractEvent.EntityInteract again = new PlayerInteractEvent.EntityInteract(p, InteractionHand.MAIN_HAND, v);
        // A repeat on a villager already in transition cancels the event with a message and keeps
        // the original sire.
        assertTrue(MinecraftForge.EVENT_BUS.post(again));
        assertEquals("This villager is already in transition.", last(p));
        assertEquals(p.m_20148_(), d.getSire());
    }

    /**
     * Runs a full transition: the plain villager is replaced by a VampireVillagerEntity, which is
     * registered and then named through the client screen.
     */
    @Test void j5TransitionBringsNamedVampireVillager() {
        ServerPlayer p = player("Damon", 3020);
        ServerPlayer.standinClientPlayer = p;
        data(p).setVampire(true);
        p.setShiftKeyDown(true);
        Villager v = villager(3021);
        click(p, v);
        // Progress messages come every 100 ticks, so 3000 ticks give 30 and the last reads 50%,
        // putting the whole transition at 6000 ticks: the 5 minutes of the siring message at 20
        // ticks a second.
        Host.tick(3000);
        List<String> progress = msgs(p).stream().filter(m -> m.startsWith("Vampire transition")).toList();
        assertEquals(30, progress.size());
        assertEquals("Vampire transition: 50%", progress.get(29));
        assertFalse(v.m_213877_());
        Host.tick(3000);
        // By 6000 ticks the villager has been replaced: m_213877_ now holds for it, and a
        // VampireVillagerEntity stands at the same x.
        assertTrue(v.m_213877_());
        VampireVillagerEntity vv = lvl.standinEntities().stream().filter(e -> e instanceof VampireVillagerEntity && e.m_20185_() == 3021)
                .map(VampireVillagerEntity.class::cast).findFirst().orElseThrow();
        made.add(vv);
        assertEquals("Vampire Villager", vv.m_7770_().getString());
        VampireData d = data(vv);
        assertTrue(d.isVampire() && !d.isInTransition());
        assertEquals(List.of(0L, 0, 100.0, p.m_20148_()), List.of(d.getImmortalAge(), d.getRank(), d.getBlood(), d.getSire()));
        // The new vampire is registered at generation 1.
        assertEquals(1, VampireRegistrySavedData.get(lvl).get(vv.m_20148_()).generation());
        assertEquals("Your vampire has been born.", last(p));
        // The 99% progress message comes just before the birth message.
        assertEquals("Vampire transition: 99%", msgs(p).get(msgs(p).size() - 2));
        Screen s = screen();
        assertInstanceOf(VillagerNameScreen.class, s);
        type(s, " Elijah"); // the box starts with the default name
        confirm(s);
        // The typed text is appended to the default name, and Confirm closes the screen.
        assertEquals("Vampire Villager Elijah", vv.m_7770_().getString());
        assertNull(screen());
    }

    /**
     * At 5999 ticks one more tick completes the transition; a non-villager turns in place, staying
     * the same object under the same entity id.
     */
    @Test void j5NonVillagerTurnsInItsOwnBody() {
        ElenaGilbertEntity elena = spawn(ModEntities.ELENA_GILBERT.get(), 3025);
        VampireData d = data(elena);
        d.setInTransition(true);
        d.setTransitionTicks(5999);
        Host.tick(1);
        assertTrue(d.isVampire() && !d.isInTransition());
        assertFalse(elena.m_213877_());
        assertSame(elena, lvl.m_6815_(elena.m_19879_()));
    }

    /**
     * Covers the naming rules: blank names, length, the sire-only check and the distance limit.
     */
    @Test void j6NamingRules() {
        ServerPlayer p = player("Bonnie", 3030), other = player("Jeremy", 3030);
        ServerPlayer.standinClientPlayer = p;
        VampireVillagerEntity vv = spawn(ModEntities.VAMPIRE_VILLAGER.get(), 3031);
        data(vv).setVampire(true);
        data(vv).setSire(p.m_20148_());
        vv.m_6593_(Component.m_237113_("Old"));
        VampireNetwork.CHANNEL.send(PacketDistributor.PLAYER.with(() -> p), new OpenVillagerNameScreenMessage(vv.m_19879_()));
        Screen s = screen();
        // Key 259 (GLFW backspace) pressed 16 times empties the box, since "Vampire Villager" is
        // 16 characters long.
        for (int i = 0; i < 16; i++) s.m_7933_(259, 0, 0);
        type(s, "   ");
        // A blank name resets to "Vampire Villager" rather than keeping "Old".
        confirm(s);
        assertEquals("Vampire Villager", vv.m_7770_().getString()); // blank
        // Names longer than 32 characters are cut to 32.
        VampireNetwork.CHANNEL.sendToServer(new SetVillagerNameMessage(vv.m_19879_(), "x".repeat(40)));
        assertEquals("x".repeat(32), vv.m_7770_().getString());
        ServerPlayer.standinClientPlayer = other;
        // Requests from a player who is not the sire are ignored.
        VampireNetwork.CHANNEL.sendToServer(new SetVillagerNameMessage(vv.m_19879_(), "Thief"));
        ServerPlayer.standinClientPlayer = p;
        // The vampire is at x 3031: a request from 8.5 blocks away is refused, and one from 8
        // blocks is accepted.
        p.setPos(3039.5, 64, 0);
        VampireNetwork.CHANNEL.sendToServer(new SetVillagerNameMessage(vv.m_19879_(), "Far"));
        assertEquals("x".repeat(32), vv.m_7770_().getString());
        p.setPos(3039, 64, 0);
        VampireNetwork.CHANNEL.sendToServer(new SetVillagerNameMessage(vv.m_19879_(), "Near"));
        assertEquals("Near", vv.m_7770_().getString());
        VampireNetwork.CHANNEL.send(PacketDistributor.PLAYER.with(() -> p), new OpenVillagerNameScreenMessage(vv.m_19879_()));
        // Escape closes the screen without sending a name.
        screen().m_7933_(256, 0, 0);
        assertNull(screen());
        assertEquals("Near", vv.m_7770_().getString());
    }

    /**
     * Sneaking with an empty hand on a vampire shows its line data; an item in hand stops it.
     */
    @Test void j7SneakInspectShowsVampireLine() {
        ServerPlayer p = player("Alaric", 3040);
        p.setShiftKeyDown(true);
        VampireVillagerEntity vv = spawn(ModEntities.VAMPIRE_VILLAGER.get(), 3041);
        VampireData d = data(vv);
        d.setVampire(true); d.setSireName("Klaus"); d.setSireline("Mikaelson"); d.setVampireType("Original"); d.setImmortalAge(12);
        assertEquals(InteractionResult.SUCCESS, click(p, vv));
        // The line joins the sire name, sireline, type and immortal age.
        assertEquals("Vampire | Sire: Klaus | SireLine: Mikaelson | Type: Original | Age: 12", last(p));
        // An empty sireline is shown as "...".
        d.setSireline("");
        p.m_21008_(InteractionHand.MAIN_HAND, new ItemStack(TvduModItems.VERVAIN.get()));
        assertEquals(InteractionResult.PASS, click(p, vv)); // an item in hand: no line
        // msgs still holds one line, so the click with an item in hand sent nothing.
        assertEquals(1, msgs(p).size());
        p.m_21008_(InteractionHand.MAIN_HAND, ItemStack.f_41583_);
        click(p, vv);
        assertEquals("Vampire | Sire: Klaus | SireLine: ... | Type: Original | Age: 12", last(p));
        SalvatoreVampireEntity stefan = spawn(ModEntities.STEFAN_SALVATORE.get(), 3042);
        Host.tick(1);
        assertEquals(InteractionResult.SUCCESS, click(p, stefan));
        assertEquals("Vampire | Sire: Unknown | SireLine: Salvatore | Type: Vampire | Age: " + SalvatoreVampireEntity.Profile.STEFAN.age, last(p));
    }

    /**
     * Feeding on a Mikaelson entity: blood 50 rises by 25 to 75, reserve 1 gains 2.5 at efficiency
     * level 5, a 20-tick cooldown starts, and health goes from 10 to 12.
     */
    @Test void j8VampireFeedsOnMikaelson() {
        ServerPlayer p = player("Katherine", 3050);
        VampireData d = data(p);
        d.setVampire(true); d.setBlood(50); d.setBloodReserve(1); d.setBloodEfficiencyLevel(5);
        p.m_21153_(10);
        MikaelsonVampireEntity elijah = spawn(ModEntities.ELIJAH_MIKAELSON.get(), 3051);
        assertEquals(InteractionResult.SUCCESS, click(p, elijah));
        assertEquals(75.0, d.getBlood());
        assertEquals(3.5, d.getBloodReserve(), 1e-9);
        assertEquals(20L, d.getFeedingCooldown());
        assertEquals(12.0F, p.m_21223_());
        assertEquals("Fed on " + MikaelsonVampireEntity.Profile.ELIJAH.name + " (Blood: 75%)", last(p));
    }

    @Test void j8FeedingRules() {
        ServerPlayer p = player("Caroline", 3060);
        VampireData d = data(p);
        // Efficiency 10 adds only 3 per feed, so four feeds starting from a reserve of 0 give 12,
        // while each feed still raises blood from 10 to 35.
        d.setVampire(true); d.setBlood(10); d.setBloodCapacityLevel(2); d.setBloodReserve(0); d.setBloodEfficiencyLevel(10);
        List<Entity> targets = List.of(spawn(ModEntities.ELENA_GILBERT.get(), 3061), spawn(ModEntities.VAMPIRE_VILLAGER.get(), 3061),
                spawn(ModEntities.DAMON_SALVATORE.get(), 3061), spawn(ModEntities.KOL_MIKAELSON.get(), 3061));
        for (Entity t : targets) { // each kind feeds; the reserve bonus stops at 3
            d.setFeedingCooldown(0); d.setBlood(10);
            assertEquals(InteractionResult.SUCCESS, click(p, t), t.toString());
            assertEquals(35.0, d.getBlood());
        }
        assertEquals(12.0, d.getBloodReserve(), 1e-9);
        assertEquals(InteractionResult.PASS, click(p, targets.get(0))); // cooldown runs
        assertEquals(35.0, d.getBlood());
        // After 20 ticks the cooldown has run out, and blood goes from 35 to 60.
        Host.tick(20);
        assertEquals(InteractionResult.SUCCESS, click(p, targets.get(0)));
        assertEquals(60.0, d.getBlood());
        d.setFeedingCooldown(0); d.setBlood(99);
        assertEquals(InteractionResult.PASS, click(p, targets.get(0))); // sated
        assertEquals(99.0, d.getBlood());
        assertEquals(InteractionResult.PASS, click(p, villager(3061))); // no feeding target
        ServerPlayer t = player("Tyler", 3060); // a vampire in TVDU only
        // A vampire flagged only in TVDU fills vampirebloodinsystem instead: 90 ends at 100,
        // health rises by 2, and the message names TVDU blood.
        tvdu(t).vampire = 1; tvdu(t).vampirebloodinsystem = 90;
        t.m_21153_(10);
        assertEquals(InteractionResult.SUCCESS, click(t, targets.get(3)));
        assertEquals(100.0, tvdu(t).vampirebloodinsystem);
        assertEquals(12.0F, t.m_21223_());
        assertEquals("Fed on " + MikaelsonVampireEntity.Profile.KOL.name + " (TVDU blood: 100%)", last(t));
    }
}
