/*
 * Exercises the DNA laboratory on one shared server level: syringes turn entities into
 * blood-sample stacks; extractor, mixer, synthesizer, integration and storage blocks turn those
 * into DNA, flesh and player data; tooltips print the stored profile. Each test builds its scene
 * near x 7000 on its own z values, so scenes do not overlap. The helpers player, spawn and place
 * record what they create in made and placed, and clean undoes it after the test. Machines are
 * driven as a player would drive them: use opens the menu, shiftIn moves stacks in, Host.tick
 * advances time, and results are read from the block entity, chat messages and capabilities.
 */
package com.garnorio.tvduevolution;

import static com.garnorio.tvduevolution.registry.BloodSampleCreativeStacks.*;
import static com.garnorio.tvduevolution.registry.ModBlocks.*;
import static com.garnorio.tvduevolution.registry.ModItems.*;
import static org.junit.jupiter.api.Assertions.*;

import com.garnorio.tvduevolution.block.DNAProcessingBlock;
import com.garnorio.tvduevolution.block.DNAProcessorBlockEntity;
import com.garnorio.tvduevolution.capability.VampireData;
import com.garnorio.tvduevolution.capability.VampireDataProvider;
import com.garnorio.tvduevolution.client.DNAProcessorScreen;
import com.garnorio.tvduevolution.dna.DNAData;
import com.garnorio.tvduevolution.dna.DNAProfile;
import com.garnorio.tvduevolution.menu.DNAProcessorMenu;
import com.garnorio.tvduevolution.registry.ModBlockEntities;
import com.garnorio.tvduevolution.registry.ModEntities;
import java.util.ArrayList;
import java.util.List;
import net.mcreator.tvdu.network.TvduModVariables;
import net.minecraft.client.Minecraft;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.util.RandomSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.ClickType;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.RenderShape;
import net.minecraft.world.level.block.entity.BlockEntityTicker;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.player.AttackEntityEvent;
import net.minecraftforge.event.entity.player.PlayerInteractEvent;
import net.minecraftforge.registries.RegistryObject;
import net.minecraftforge.standin.Host;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** Issue 7 (J25-J27): DNA sampling, the processor blocks and their menu and screen, flesh, tooltips. */
class DnaLabTest {
    /**
     * Level shared by every test and helper; boot sets it once, so nothing here works before boot
     * has run.
     */
    static ServerLevel L;
    /**
     * Counter that gives each created player a distinct name across all tests in the run, since it
     * is static and never reset.
     */
    static int names;
    /**
     * Vampire profile at purity 0.8, used as mixer input, synthesizer input and tooltip source;
     * withPurity gives variants without touching this constant.
     */
    static final DNAProfile STEFAN = new DNAProfile("Stefan Salvatore", "Vampire", "Vampire", "Salvatore", 0.8, true, false, false, "stefan_salvatore");
    /**
     * Werewolf profile at purity 0.6; the mixer test pairs it with the vampire profile to get a
     * hybrid.
     */
    static final DNAProfile TYLER = new DNAProfile("Tyler Lockwood", "Werewolf", "Werewolf", "Lockwood", 0.6, false, true, false, "tyler");
    /**
     * Entities created by the current test; JUnit makes a new instance per test method, so these
     * lists start empty each time.
     */
    final List<Entity> made = new ArrayList<>();
    final List<BlockPos> placed = new ArrayList<>();

    @BeforeAll static void boot() { Host.boot(); L = Host.level(); }

    /**
     * Runs after every test so one test's blocks, entities and drops cannot affect another's
     * assertions or item counts.
     */
    @AfterEach void clean() {
        placed.forEach(p -> L.m_7731_(p, Blocks.f_50016_.m_49966_(), 3));
        // Players are also removed from the server's player list, so later lookups do not find
        // players from earlier tests.
        made.forEach(e -> { e.m_146870_(); if (e instanceof ServerPlayer p) Host.server().m_6846_().m_11314_().remove(p); });
        // Clears loose item entities within 50 blocks of x 7000, such as the storage drops. toList
        // copies them first, so the entity collection is not changed while it is being streamed.
        L.standinEntities().stream().filter(e -> e instanceof ItemEntity && Math.abs(e.m_20185_() - 7000) < 50).toList().forEach(Entity::m_146870_);
        Minecraft.m_91087_().m_91152_(null);
    }

    /**
     * Places the player at block x 7000, y 65 and the given z, centred on the block. That is just
     * above the blocks that place puts at y 64.
     */
    ServerPlayer player(int z) {
        ServerPlayer p = Host.newPlayer("i7p" + names++);
        p.setPos(7000.5, 65, z + 0.5);
        made.add(p);
        return p;
    }

    <T extends Entity> T spawn(EntityType<T> type, int z) {
        T e = type.m_20615_(L);
        e.setPos(7001.5, 64, z + 0.5);
        L.m_7967_(e);
        made.add(e);
        return e;
    }

    /**
     * Places the block at y 64 and returns its block entity. The cast means every block placed
     * here, the beacon included, must carry a DNAProcessorBlockEntity, or the test fails with a
     * cast error.
     */
    DNAProcessorBlockEntity place(RegistryObject<Block> block, int x, int z) {
        BlockPos pos = new BlockPos(x, 64, z);
        L.m_7731_(pos, block.get().m_49966_(), 3);
        placed.add(pos);
        return (DNAProcessorBlockEntity) L.m_7702_(pos);
    }

    /**
     * Simulates a main-hand right click on the block. The hit point is the centre of its top face
     * at y 65, one above the block's y 64. The result tells the caller whether the block took the
     * click.
     */
    static InteractionResult use(ServerPlayer p, DNAProcessorBlockEntity be) {
        BlockPos pos = be.m_58899_();
        return p.f_8941_.m_7179_(p, L, p.m_21205_(), InteractionHand.MAIN_HAND, new BlockHitResult(new Vec3(pos.m_123341_() + .5, 65, pos.m_123343_() + .5), pos));
    }

    /** Puts a stack in inventory slot 9 (menu slot 3) and shift-clicks it; returns what stayed there. */
    static ItemStack shiftIn(Player p, AbstractContainerMenu m, ItemStack s) {
        // Slot 9 is the first slot after the hotbar, which the menu exposes as slot 3 after its
        // three machine slots (0 and 1 input, 2 output).
        p.m_150109_().f_35974_.set(9, s);
        m.m_150399_(3, 0, ClickType.QUICK_MOVE, p);
        // An empty stack here means the menu took the whole stack; getting back the very same
        // instance means the menu refused it.
        return p.m_150109_().f_35974_.get(9);
    }

    /**
     * Opens the machine's menu through use and shift-clicks each stack in. Fails the test unless
     * the click returns CONSUME and every stack is fully accepted. p.containerMenu is the menu
     * that the click opened.
     */
    static void fill(ServerPlayer p, DNAProcessorBlockEntity be, ItemStack... in) {
        assertEquals(InteractionResult.CONSUME, use(p, be));
        for (ItemStack s : in) assertTrue(shiftIn(p, p.containerMenu, s).m_41619_());
    }

    /**
     * Builds one item stack of the given item with the profile and kind string written into it,
     * such as "pure", "partial" or "flesh".
     */
    static ItemStack make(RegistryObject<Item> item, DNAProfile p, String kind) {
        ItemStack s = new ItemStack(item.get());
        DNAData.write(s, p, kind); return s;
    }

    /**
     * Text of the newest chat message sent to the player; it throws if no message has been sent
     * yet.
     */
    static String last(Player p) { return p.standinMessages.get(p.standinMessages.size() - 1).getString(); }

    static List<String> screenTexts() { return Minecraft.m_91087_().standinRender(0, 0).standinTexts; }

    /**
     * Collects the tooltip lines the item adds for this stack in plain-text form, so tests can
     * compare them with exact strings.
     */
    static List<String> tip(ItemStack s) {
        List<Component> lines = new ArrayList<>();
        s.m_41720_().m_7373_(s, L, lines, TooltipFlag.f_256752_);
        return lines.stream().map(Component::getString).toList();
    }

    /**
     * The first add puts two syringes in separate slots, so sampling can turn only the held one
     * into a sample. The second must stay in slot 1.
     */
    @Test void j25SyringeHitSamplesKlausWithoutDamage() {
        ServerPlayer p = player(0);
        assertTrue(p.m_150109_().m_36054_(new ItemStack(EMPTY_DNA_SYRINGE.get(), 2))); // one to a slot
        LivingEntity klaus = spawn(ModEntities.KLAUS_MIKAELSON.get(), 0);
        float health = klaus.m_21223_();
        // Player.attack: AttackEntityEvent, then the hurt with a player-attack source
        if (!MinecraftForge.EVENT_BUS.post(new AttackEntityEvent(p, klaus))) klaus.m_6469_(p.m_269291_().m_269075_(p), 6.0F);
        // Equal health proves the attack event cancelled the hurt. The sample is taken in place of
        // damage.
        assertEquals(health, klaus.m_21223_());
        ItemStack sample = p.m_21205_();
        assertTrue(sample.m_150930_(KLAUS_BLOOD_SAMPLE.get()));
        assertEquals(1, sample.m_41613_());
        assertTrue(p.m_150109_().f_35974_.get(1).m_150930_(EMPTY_DNA_SYRINGE.get()), "the second syringe stays");
        DNAProfile d = DNAData.read(sample);
        // The sample carries the fixed profile for this entity rather than anything read from the
        // entity's health or state.
        assertEquals(List.of("Klaus Mikaelson", "Original Hybrid", "Mikaelson"), List.of(d.donor(), d.type(), d.bloodline()));
        assertEquals(1.0, d.purity());
        assertTrue(DNAData.isBloodSample(sample) && !DNAData.isDNA(sample));
        // Type appears twice in the message, and purity 1.0 prints as "Purity 100%".
        assertEquals("Sample captured: Klaus Mikaelson | Original Hybrid | Original Hybrid | Purity 100%", last(p));
    }

    @Test void creativeRightClickKeepsSyringeAndPlainVillagerGivesHumanGenericSample() {
        ServerPlayer p = player(4);
        // Creative mode is what lets the syringe survive use, which assertSame on the held stack
        // checks below.
        p.m_150110_().f_35937_ = true;
        ItemStack syringe = new ItemStack(EMPTY_DNA_SYRINGE.get());
        p.m_21008_(InteractionHand.MAIN_HAND, syringe);
        LivingEntity villager = spawn(EntityType.f_20492_, 4);
        // An off-hand interaction is not cancelled and sends no message; only the main hand
        // samples.
        assertFalse(MinecraftForge.EVENT_BUS.post(new PlayerInteractEvent.EntityInteract(p, InteractionHand.OFF_HAND, villager)));
        assertTrue(p.standinMessages.isEmpty());
        // Here the event is cancelled, which marks the main-hand interaction as handled by
        // sampling.
        assertTrue(MinecraftForge.EVENT_BUS.post(new PlayerInteractEvent.EntityInteract(p, InteractionHand.MAIN_HAND, villager)));
        assertSame(syringe, p.m_21205_());
        // The sample goes to slot 1 because the creative syringe still occupies the hand.
        ItemStack sample = p.m_150109_().f_35974_.get(1);
        assertTrue(sample.m_150930_(BLOOD_SAMPLE.get()));
        DNAProfile d = DNAData.read(sample);
        assertEquals(List.of("Human", "Human", "Unknown"), List.of(d.species(), d.type(), d.bloodline()));
        // A plain villager with no special data gives a human sample of unknown bloodline at
        // purity 0.90.
        assertEquals(0.90, d.purity());
        assertFalse(d.vampire() || d.werewolf() || d.witch());
        assertTrue(last(p).startsWith("Sample captured: "));
        // a villager whose data marks a vampire is sampled from that data at 95%
        VampireData data = villager.getCapability(VampireDataProvider.CAPABILITY).orElse(null);
        // Once the capability marks the villager as a vampire with a bloodline, the next sample
        // copies that data at 0.95. It lands in slot 2 because slot 1 already holds the first
        // sample.
        data.setVampire(true);
        data.setBloodline("Salvatore");
        MinecraftForge.EVENT_BUS.post(new PlayerInteractEvent.EntityInteract(p, InteractionHand.MAIN_HAND, villager));
        d = DNAData.read(p.m_150109_().f_35974_.get(2));
        assertEquals(List.of("Vampire", "Salvatore"), List.of(d.species(), d.bloodline()));
        assertEquals(0.95, d.purity());
        assertTrue(d.vampire() && !d.werewolf());
    }

    @Test void j26ExtractorClaimedByClickShowsScreenAndExtracts() {
        ServerPlayer p = player(10);
        // Makes this player the one whose client state the screen checks below read.
        ServerPlayer.standinClientPlayer = p;
        DNAProcessorBlockEntity be = place(DNA_EXTRACTOR, 7000, 10);
        assertEquals(RenderShape.MODEL, L.m_8055_(be.m_58899_()).m_60799_()); // the placed machine is drawn
        assertEquals(InteractionResult.CONSUME, use(p, be));
        // The first player to use the extractor becomes its owner.
        assertEquals(p.m_20148_(), be.getOwner());
        DNAProcessorScreen screen = assertInstanceOf(DNAProcessorScreen.class, Minecraft.m_91087_().standinScreen());
        assertEquals("DNA Extractor", screen.m_96636_().getString());
        DNAProcessorMenu menu = screen.m_6262_();
        assertTrue(screenTexts().containsAll(List.of("DNA Extractor", "IDLE", "INPUT", "OUTPUT")));
        // Shifting one sample in starts processing at once, with a 100-tick maximum.
        assertTrue(shiftIn(p, menu, klaus()).m_41619_());
        assertTrue(be.isProcessing());
        assertEquals(100, be.getMaxProgress());
        Host.tick(50);
        List<String> shown = screenTexts();
        // After 50 of 100 ticks progress is 50%. The range also accepts 49, since the synced menu
        // value can trail the block by one tick.
        assertTrue(menu.getProgressValue() >= 49 && menu.getProgressValue() <= 50, "synced progress " + menu.getProgressValue());
        assertTrue(shown.containsAll(List.of("PROCESSING", menu.getProgressValue() + "%")), shown.toString());
        Host.tick(50);
        assertFalse(be.isProcessing());
        ItemStack out = be.getOutput();
        Item kind = out.m_41720_();
        // Maps whichever result kind came out to its expected purity: pure 1.0, partial 0.65,
        // failed 0.05. Any other item maps to -1, so the assertion fails.
        double purity = kind == PURE_DNA.get() ? 1.0 : kind == PARTIAL_DNA.get() ? 0.65 : kind == FAILED_DNA.get() ? 0.05 : -1;
        assertEquals(purity, DNAData.read(out).purity());
        assertEquals("Klaus Mikaelson", DNAData.read(out).donor());
        // Extraction consumes the input, which leaves input slot 0 empty.
        assertTrue(be.getInput(0).m_41619_());
        Host.tick(1); // the menu reaches the client on the player's next tick
        assertTrue(screenTexts().containsAll(List.of("READY", "100%")));
        ItemStack taken = out.m_41777_();
        // Shift-clicking output slot 2 moves the result into the player's inventory; the copy
        // taken before lets the test find it there.
        menu.m_150399_(2, 0, ClickType.QUICK_MOVE, p);
        assertTrue(be.getOutput().m_41619_() && p.m_150109_().f_35974_.stream().anyMatch(s -> ItemStack.m_41728_(s, taken)));
        assertTrue(screenTexts().contains("IDLE"));
    }

    /** Runs a full extraction of the sample through the block's server ticker, with the last roll in [lo, hi). */
    static Item extract(DNAProcessorBlockEntity be, ItemStack sample, double lo, double hi) {
        // Puts the sample straight into slot 0 without going through a menu.
        be.m_6836_(0, sample);
        BlockPos pos = be.m_58899_();
        BlockState st = L.m_8055_(pos);
        // Gets the ticker that the block itself provides. If the block were not a
        // DNAProcessingBlock, ticker would be null and the first tick would throw.
        BlockEntityTicker<DNAProcessorBlockEntity> ticker = st.m_60734_() instanceof DNAProcessingBlock b ? b.m_142354_(L, st, ModBlockEntities.DNA_PROCESSOR.get()) : null;
        // Ticks 1 to 99 run 99 times, one short of the 100-tick maximum, so the assertion below
        // sees processing still running.
        for (int i = 1; i < 100; i++) ticker.tick(L, pos, st, be);
        assertTrue(be.isProcessing());
        long seed = 0;
        // Tries seeds 1, 2, 3 and so on until the first double drawn from a generator with that
        // seed lies in [lo, hi). r starts at -1 so the loop always draws at least once.
        for (double r = -1; r < lo || r >= hi; r = RandomSource.m_216335_(++seed).m_188500_()) {}
        L.f_46441_.m_188584_(seed);
        // The 100th tick completes the run and rolls the outcome from the seed chosen above.
        ticker.tick(L, pos, st, be);
        // Takes the result out of output slot 2, which also frees the slot so the next extract on
        // the same block can run.
        return be.m_8016_(2).m_41720_();
    }

    @Test void extractionChancesFollowPurityDonorAndBeacon() {
        DNAProcessorBlockEntity be = place(DNA_EXTRACTOR, 7000, 20);
        // generic sample at purity 1.0: pure below 0.60, partial below 0.98
        assertEquals(PARTIAL_DNA.get(), extract(be, generic(), 0.60, 0.70));
        assertEquals(FAILED_DNA.get(), extract(be, generic(), 0.98, 1.0));
        // Klaus is an original hybrid: +0.10
        assertEquals(PURE_DNA.get(), extract(be, klaus(), 0.60, 0.70));
        // a beacon 12 blocks away: +0.20
        place(EVOLUTION_BEACON, 7012, 20);
        // Beacon bonus moves the pure band's end to 0.80, while a roll of 0.98 or more still
        // fails.
        assertEquals(PURE_DNA.get(), extract(be, generic(), 0.70, 0.80));
        assertEquals(FAILED_DNA.get(), extract(be, generic(), 0.98, 1.0));
    }

    @Test void mixerNeedsVampireAndWerewolfDnaOfFortyPercent() {
        ServerPlayer p = player(31);
        // All four mixers sit in one column at z 30 to 33 with the player at z 31, and each gets
        // its own pair of inputs.
        DNAProcessorBlockEntity hybrid = place(DNA_MIXER, 7000, 30), original = place(DNA_MIXER, 7000, 31),
                vampires = place(DNA_MIXER, 7000, 32), weak = place(DNA_MIXER, 7000, 33);
        // Hybrid pair: a vampire at 0.8 plus a werewolf at 0.6, given as partial DNA.
        fill(p, hybrid, make(PURE_DNA, STEFAN, "pure"), make(PARTIAL_DNA, TYLER, "partial"));
        // Werewolf plus an original hybrid gives an original hybrid.
        fill(p, original, make(PURE_DNA, TYLER, "pure"), make(PURE_DNA, DNAData.read(klaus()), "pure"));
        // Two vampire inputs lack a werewolf, so this mixer never starts.
        fill(p, vampires, make(PURE_DNA, STEFAN, "pure"), make(PURE_DNA, STEFAN, "pure"));
        // Werewolf input at purity 0.3 is below 0.4, so this mixer never starts either.
        fill(p, weak, make(PURE_DNA, STEFAN, "pure"), make(FAILED_DNA, TYLER.withPurity(0.3), "failed"));
        assertTrue(hybrid.isProcessing() && original.isProcessing());
        // Mixing takes 120 ticks, which is exactly what the tick call below waits.
        assertEquals(120, hybrid.getMaxProgress());
        assertFalse(vampires.isProcessing());
        Host.tick(120);
        ItemStack out = hybrid.getOutput();
        assertTrue(out.m_150930_(HYBRID_DNA.get()) && DNAData.isDNA(out));
        DNAProfile d = DNAData.read(out);
        assertEquals(List.of("Stefan Salvatore + Tyler Lockwood", "Hybrid", "Salvatore"), List.of(d.donor(), d.type(), d.bloodline()));
        // Inputs of 0.8 and 0.6 give a mixed purity of 0.54.
        assertEquals(0.54, d.purity(), 1e-9);
        assertTrue(d.vampire() && d.werewolf());
        d = DNAData.read(original.getOutput());
        // In both successful mixes the asserted bloodline is the first input's: Salvatore for the
        // first mixer, Lockwood for this one.
        assertEquals(List.of("Original Hybrid", "Original Hybrid", "Lockwood"), List.of(d.species(), d.type(), d.bloodline()));
        assertFalse(vampires.hasOutput() || weak.hasOutput());
        // Refused inputs stay in both input slots rather than being consumed.
        assertFalse(weak.getInput(0).m_41619_() || weak.getInput(1).m_41619_());
    }

    @Test void synthesizerMakesMatchingFleshAndIntegrationAppliesItToOwner() {
        ServerPlayer p = player(42);
        DNAProcessorBlockEntity[] synth = new DNAProcessorBlockEntity[4];
        // Four profiles in the same order as the flesh list below: original hybrid, vampire,
        // werewolf, and a profile marked both vampire and werewolf.
        DNAProfile[] in = {DNAData.read(klaus()), STEFAN, TYLER, new DNAProfile("Mix", "Hybrid", "Hybrid", "Salvatore", 0.5, true, true, false, "hybrid")};
        for (int i = 0; i < 4; i++) fill(p, synth[i] = place(DNA_SYNTHESIZER, 7000, 40 + i), make(PURE_DNA, in[i], "pure"));
        Host.tick(100);
        List<Item> flesh = List.of(ORIGINAL_HYBRID_FLESH.get(), VAMPIRE_FLESH.get(), WEREWOLF_FLESH.get(), HYBRID_FLESH.get());
        for (int i = 0; i < 4; i++) {
            assertTrue(synth[i].getOutput().m_150930_(flesh.get(i)), synth[i].getOutput().toString());
            // The flesh carries the input profile unchanged; record equality compares every field.
            assertEquals(in[i], DNAData.read(synth[i].getOutput()));
        }
        DNAProcessorBlockEntity integration = place(DNA_INTEGRATION, 7000, 44);
        // Feeds the original-hybrid flesh from the first synthesizer, taken from its output slot
        // 2.
        fill(p, integration, synth[0].m_8016_(2));
        Host.tick(100);
        assertTrue(integration.getInput(0).m_41619_());
        VampireData data = p.getCapability(VampireDataProvider.CAPABILITY).orElse(null);
        // Integration applies the profile to the player who opened the block, through both
        // capabilities: the mod's vampire data and the player variables checked below.
        assertTrue(data.isVampire());
        assertEquals(List.of("Original Hybrid", "Original Hybrid", "Mikaelson"), List.of(data.getSpecies(), data.getVampireType(), data.getBloodline()));
        assertEquals(5.0, data.getTvduVampireLevel());
        TvduModVariables.PlayerVariables tvdu = p.getCapability(TvduModVariables.PLAYER_VARIABLES).orElse(null);
        // Values in order: vampire flag, vampire level, werewolf flag, werewolf level, witch flag.
        // The original hybrid sets both races to level 5 and no witch.
        assertEquals(List.of(1.0, 5.0, 1.0, 5.0, 0.0), List.of(tvdu.vampire, tvdu.vampirelevel, tvdu.werewolf, tvdu.werewolflevel, tvdu.witch));
        assertEquals("Mikaelson", tvdu.sireline);
        assertTrue(p.standinMessages.stream().map(Component::getString).toList().containsAll(List.of("Integration successful: Klaus Mikaelson", "DNA integration complete: Original Hybrid [Original Hybrid].")));
    }

    @Test void storageNeverRunsInputsAreRefusedAndBreakingDropsContents() {
        ServerPlayer p = player(51);
        DNAProcessorBlockEntity storage = place(DNA_STORAGE, 7000, 50);
        // Storage accepts exactly two inputs, a blood sample and a DNA stack.
        fill(p, storage, damon(), make(PURE_DNA, STEFAN, "pure"));
        ItemStack third = generic();
        // Third stack comes back as the same instance, meaning it was refused.
        assertSame(third, shiftIn(p, p.containerMenu, third));
        assertTrue(storage.getOutput().m_41619_());
        // Even after ticks, storage never starts processing and never fills its output.
        Host.tick(3);
        assertFalse(storage.isProcessing());
        // the extractor takes only samples, refuses inputs while running and while its output waits
        DNAProcessorBlockEntity ex = place(DNA_EXTRACTOR, 7000, 52);
        assertEquals(InteractionResult.CONSUME, use(p, ex));
        ItemStack dna = make(PURE_DNA, STEFAN, "pure");
        // DNA is not a sample, so the extractor hands it back untouched.
        assertSame(dna, shiftIn(p, p.containerMenu, dna));
        assertTrue(shiftIn(p, p.containerMenu, generic()).m_41619_());
        assertTrue(ex.isProcessing());
        ItemStack more = elena();
        // While running, the extractor refuses new input both through the menu and through
        // addInput directly.
        assertSame(more, shiftIn(p, p.containerMenu, more));
        assertFalse(ex.addInput(more));
        Host.tick(100);
        assertTrue(ex.hasOutput() && !ex.isProcessing());
        // Once the run ends with output waiting, input is still refused until the output is taken.
        assertFalse(ex.addInput(more));
        // the beacon only shows its message
        AbstractContainerMenu open = p.containerMenu;
        assertEquals(InteractionResult.CONSUME, use(p, place(EVOLUTION_BEACON, 7000, 54)));
        // The beacon replies CONSUME but opens no menu, so the previously open menu stays.
        assertSame(open, p.containerMenu);
        assertEquals("Evolution Beacon active: DNA laboratory efficiency +20% within 16 blocks.", last(p));
        // breaking the storage drops what it held
        BlockPos pos = storage.m_58899_();
        L.m_7731_(pos, Blocks.f_50016_.m_49966_(), 3);
        assertNull(L.m_7702_(pos));
        // Items dropped within a short distance of the broken storage's block centre are collected
        // in order. The list equality checks both kinds and their order: sample first, then DNA.
        List<Item> dropped = L.standinEntities().stream().filter(e -> e instanceof ItemEntity && e.m_20275_(7000.5, 64.5, 50.5) < 2)
                .map(e -> ((ItemEntity) e).getItem().m_41720_()).toList();
        assertEquals(List.of(DAMON_BLOOD_SAMPLE.get(), PURE_DNA.get()), dropped);
    }

    @Test void j27EatingFleshIntegratesItsDna() {
        ServerPlayer p = player(60);
        ItemStack flesh = make(HYBRID_FLESH, DNAData.read(hope()), "flesh");
        p.m_21008_(InteractionHand.MAIN_HAND, flesh);
        // Eating the flesh leaves an empty stack, and integration happens at once with no machine
        // involved.
        assertTrue(flesh.m_41671_(L, p).m_41619_());
        assertEquals("DNA integration complete: Tribrid [Original Tribrid].", last(p));
        VampireData data = p.getCapability(VampireDataProvider.CAPABILITY).orElse(null);
        assertEquals("Tribrid", data.getSpecies());
        assertEquals(5.0, data.getTvduVampireLevel());
        TvduModVariables.PlayerVariables tvdu = p.getCapability(TvduModVariables.PLAYER_VARIABLES).orElse(null);
        // Values in order: vampire, werewolf, witch flags, then witch level. The tribrid profile
        // sets all three flags and witch level 5.
        assertEquals(List.of(1.0, 1.0, 1.0, 5.0), List.of(tvdu.vampire, tvdu.werewolf, tvdu.witch, tvdu.witchlevel));
    }

    @Test void tooltipsShowProfilesAndCreativeStacksCarryTheirProfile() {
        // Blood-sample tooltip: five profile lines, then a usage hint.
        assertEquals(List.of("Donor: Klaus Mikaelson", "Species: Original Hybrid", "Type: Original Hybrid", "Bloodline: Mikaelson", "Purity: 100%",
                "Use in DNA Extractor."), tip(klaus()));
        // DNA tooltip ends with the kind string that make stored, here "partial".
        assertEquals(List.of("Donor: Stefan Salvatore", "Species: Vampire", "Type: Vampire", "Bloodline: Salvatore", "Purity: 65%", "DNA: partial"),
                tip(make(PARTIAL_DNA, STEFAN.withPurity(0.65), "partial")));
        // Flesh tooltip omits the donor line and labels purity as "DNA Purity".
        assertEquals(List.of("Species: Werewolf", "Type: Werewolf", "Bloodline: Lockwood", "DNA Purity: 60%", "Consume to integrate DNA."),
                tip(make(WEREWOLF_FLESH, TYLER, "flesh")));
        ItemStack blank = new ItemStack(PURE_DNA.get());
        // Stack with no stored profile shows "Unknown" and 0%. Running twice shows that building a
        // tooltip does not change what the next tooltip shows.
        for (int i = 0; i < 2; i++) assertEquals(List.of("Donor: Unknown", "Purity: 0%"), List.of(tip(blank).get(0), tip(blank).get(4)));
        assertEquals("Purity: 0%", tip(new ItemStack(BLOOD_SAMPLE.get())).get(4));
        assertEquals("DNA Purity: 0%", tip(new ItemStack(VAMPIRE_FLESH.get())).get(3));
        // Each row pairs a creative-stack factory with the registry item it must be and the donor
        // it must carry.
        Object[][] stacks = {
            {stefan(), STEFAN_BLOOD_SAMPLE, "Stefan Salvatore"}, {damon(), DAMON_BLOOD_SAMPLE, "Damon Salvatore"},
            {klaus(), KLAUS_BLOOD_SAMPLE, "Klaus Mikaelson"}, {rebekah(), REBEKAH_BLOOD_SAMPLE, "Rebekah Mikaelson"},
            {elena(), ELENA_BLOOD_SAMPLE, "Elena Gilbert"}, {marcel(), MARCEL_BLOOD_SAMPLE, "Marcel Gerard"},
            {lucien(), LUCIEN_BLOOD_SAMPLE, "Lucien Castle"}, {hope(), HOPE_BLOOD_SAMPLE, "Hope Mikaelson"},
            {kol(), KOL_BLOOD_SAMPLE, "Kol Mikaelson"}, {caroline(), CAROLINE_BLOOD_SAMPLE, "Caroline Forbes"},
            {generic(), BLOOD_SAMPLE, "Unknown"}};
        for (Object[] c : stacks) {
            ItemStack s = (ItemStack) c[0];
            // The pattern check falls back to null for a registry entry that is not an Item, so
            // such a row fails the assertion.
            assertTrue(s.m_150930_(((RegistryObject<?>) c[1]).get() instanceof Item i ? i : null), c[2].toString());
            assertEquals(c[2], DNAData.read(s).donor());
            // Every creative sample, the generic one included, carries purity 1.0 and counts as a
            // blood sample, not DNA.
            assertEquals(1.0, DNAData.read(s).purity());
            assertTrue(DNAData.isBloodSample(s) && !DNAData.isDNA(s));
        }
    }
}
