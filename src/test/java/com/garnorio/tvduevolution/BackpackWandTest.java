/*
 * Tests the backpack item and the mob battle wand by driving them the way the game does: item use
 * through the player's handler, right-clicks on entities, mouse clicks on the open screen and
 * server ticks. The backpack tests check that its 54 slots sit in front of the 36 player slots in
 * the menu, that contents are saved to the stack's BackpackInventory tag when the screen closes
 * and loaded again on reopening, and that backpacks cannot go into a backpack and the open one
 * cannot be moved. The wand tests read the private BATTLES map by reflection to see which mobs are
 * paired and when pairs are released. Each test boots Host and restores the client player and
 * screen state afterwards.
 */
package com.garnorio.tvduevolution;

import static net.minecraft.world.InteractionHand.MAIN_HAND;
import static net.minecraft.world.InteractionHand.OFF_HAND;
import static org.junit.jupiter.api.Assertions.*;

import com.garnorio.tvduevolution.client.BackpackScreen;
import com.garnorio.tvduevolution.entity.ElenaGilbertEntity;
import com.garnorio.tvduevolution.item.MagicBattleWandItem;
import com.garnorio.tvduevolution.menu.BackpackMenu;
import com.garnorio.tvduevolution.registry.ModEntities;
import com.garnorio.tvduevolution.registry.ModItems;
import java.lang.reflect.Field;
import java.nio.file.Path;
import java.util.*;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraftforge.standin.Host;
import org.junit.jupiter.api.*;

/** J20 backpack and J21 mob battle wand, driven as the game drives them (item use, entity right-click, screen clicks, ticks). */
class BackpackWandTest {
    /**
     * The wand's NBT key holding the UUID of the first selected mob until a second one is chosen.
     */
    private static final String SELECTED = "tvduevolution:battle_target";
    private final List<Entity> spawned = new ArrayList<>();
    /**
     * Holds the client player from before the test so cleanUp can put it back.
     */
    private ServerPlayer oldClient;

    @BeforeEach void boot() { Host.boot(); oldClient = ServerPlayer.standinClientPlayer; }

    @AfterEach void cleanUp() {
        Screen.standinShiftDown = false;
        Minecraft.m_91087_().m_91152_(null);
        for (Entity e : spawned) { e.m_146870_(); Host.server().m_6846_().m_11314_().remove(e); }
        // Restoring the earlier client player keeps this test's player from receiving screens in
        // later tests.
        ServerPlayer.standinClientPlayer = oldClient;
    }

    private ServerPlayer player(String name, boolean client) {
        ServerPlayer p = Host.newPlayer("i6" + name);
        p.setPos(6000, 64, 4);
        spawned.add(p);
        // With client set, screens opened for this player become the screen that screen() and
        // click work on.
        if (client) ServerPlayer.standinClientPlayer = p;
        return p;
    }

    private static InteractionResult use(ServerPlayer p, InteractionHand hand) {
        // Calls the player's f_8941_ handler with the stack in that hand, the same path the server
        // takes for an item-use request.
        return p.f_8941_.m_6261_(p, p.m_9236_(), p.m_21120_(hand), hand);
    }

    private static BackpackScreen screen() { return (BackpackScreen) Minecraft.m_91087_().standinScreen(); }

    /** A mouse click on the middle of a menu slot of the open backpack screen. */
    private static void click(int index, boolean shift) {
        Slot slot = screen().m_6262_().m_38853_(index);
        Screen.standinShiftDown = shift;
        // The screen is 176 by 222 and centred, so its left edge is (width − 176) / 2; adding the
        // slot's own position and 8 lands in the middle of a 16-pixel slot.
        screen().m_6375_((Minecraft.STANDIN_WIDTH - 176) / 2 + slot.f_40220_ + 8, (Minecraft.STANDIN_HEIGHT - 222) / 2 + slot.f_40221_ + 8, 0);
        Screen.standinShiftDown = false;
    }

    private static ItemStack syringes(int n) { return new ItemStack(ModItems.STEFAN_SYRINGE.get(), n); }

    /**
     * 10 is the NBT tag id for compounds, the element type of the saved Items list.
     */
    private static ListTag saved(ItemStack backpack) { return backpack.m_41783_().m_128469_("BackpackInventory").m_128437_("Items", 10); }

    @Test
    void backpackOpensAndKeepsItsItemsAcrossOpenings() {
        ServerPlayer p = player("bp1", true);
        Inventory inv = p.m_150109_();
        ItemStack backpack = new ItemStack(ModItems.BACKPACK.get());
        inv.m_6836_(0, backpack);
        inv.m_6836_(9, syringes(5));
        assertEquals(InteractionResult.CONSUME, use(p, MAIN_HAND));
        BackpackMenu menu = assertInstanceOf(BackpackMenu.class, p.containerMenu);
        // Menu slots 0 to 53 belong to the backpack and 54 to 89 to the player: 54 is inventory
        // slot 9, 55 is slot 10, and 81 is hotbar slot 0.
        assertEquals(54 + 36, menu.f_38839_.size());
        // The screen has its own client-side menu, separate from the server-side one in
        // p.containerMenu, and both have to agree.
        assertNotSame(menu, screen().m_6262_());
        click(54, false); // picks up the syringes of inventory slot 9 ...
        click(0, false); // ... and puts them into the first backpack slot
        assertEquals(5, screen().m_6262_().m_38853_(0).m_7993_().m_41613_());
        GuiGraphics g = Minecraft.m_91087_().standinRender(0, 0);
        g.standinSave(Path.of("/tmp/i6-backpack.png"));
        assertTrue(g.standinTexts.containsAll(List.of("Backpack", "Inventory")), g.standinTexts::toString);

        // Key code 256 is GLFW's Escape; closing is what writes the contents back into the stack.
        screen().m_7933_(256, 0, 0); // Escape
        assertNull(p.containerMenu);
        assertNull(Minecraft.m_91087_().standinScreen());
        assertTrue(inv.m_8020_(9).m_41619_());
        ListTag items = saved(backpack);
        assertEquals(1, items.size());
        assertEquals(0, items.m_128728_(0).m_128445_("Slot"));
        // The saved entry must match five syringes exactly, not just the same item.
        assertTrue(ItemStack.m_41728_(syringes(5), ItemStack.m_41712_(items.m_128728_(0))));

        use(p, MAIN_HAND);
        // Reopening loads the saved tag into both the server menu and the new screen's menu.
        assertEquals(5, p.containerMenu.m_38853_(0).m_7993_().m_41613_());
        assertEquals(5, screen().m_6262_().m_38853_(0).m_7993_().m_41613_());
        screen().m_7933_(256, 0, 0);
    }

    @Test
    void shiftClickMovesStacksButNoBackpackGoesIntoABackpackAndTheOpenOneIsLocked() {
        ServerPlayer p = player("bp2", true);
        Inventory inv = p.m_150109_();
        ItemStack backpack = new ItemStack(ModItems.BACKPACK.get()), other = new ItemStack(ModItems.BACKPACK.get());
        ListTag stored = new ListTag(); // a backpack stored in slot 0 is not loaded; syringes in slot 1 are
        for (ItemStack s : List.of(other.m_41777_(), syringes(2))) {
            CompoundTag t = s.m_41739_(new CompoundTag());
            // Each entry's Slot byte is its position in the list, so the other backpack goes to
            // slot 0 and the syringes to slot 1.
            t.m_128344_("Slot", (byte) stored.size());
            stored.add(t);
        }
        CompoundTag inside = new CompoundTag();
        inside.m_128365_("Items", stored);
        backpack.m_41784_().m_128365_("BackpackInventory", inside);
        inv.m_6836_(0, backpack);
        inv.m_6836_(9, other);
        inv.m_6836_(10, syringes(3));
        use(p, MAIN_HAND);
        AbstractContainerMenu m = p.containerMenu;
        // The stored backpack in slot 0 is skipped when loading, while the syringes in slot 1
        // arrive.
        assertTrue(m.m_38853_(0).m_7993_().m_41619_());
        assertEquals(2, m.m_38853_(1).m_7993_().m_41613_());

        click(55, true); // inventory slot 10 -> merged into the backpack's matching stack
        // 2 already inside + 3 shift-clicked = 5, merged into slot 1 rather than placed in the
        // first empty slot.
        assertEquals(5, m.m_38853_(1).m_7993_().m_41613_());
        assertTrue(inv.m_8020_(10).m_41619_());
        click(1, true); // backpack -> player inventory, filled from the end (hotbar slot 8)
        assertTrue(m.m_38853_(1).m_7993_().m_41619_());
        // All 5 land in hotbar slot 8 (menu slot 89), the last slot of the player part.
        assertEquals(5, inv.m_8020_(8).m_41613_());

        click(54, true); // another backpack is not shift-moved
        // The very same stack object stays in slot 9, so nothing was copied or moved.
        assertSame(other, inv.m_8020_(9));
        assertTrue(m.m_38853_(0).m_7993_().m_41619_());
        click(81, false); // the selected hotbar slot holding the open backpack is locked
        click(81, true);
        assertSame(backpack, inv.m_8020_(0));
        // After both clicks on the locked slot nothing is on the cursor, so the open backpack
        // could not be picked up.
        assertTrue(m.m_142621_().m_41619_());
        click(54, false); // picked up, the other backpack is refused by the backpack slots
        click(2, false);
        // Slot 2 refused the other backpack, so it is still on the cursor.
        assertTrue(m.m_142621_().m_150930_(ModItems.BACKPACK.get()));
        assertTrue(m.m_38853_(2).m_7993_().m_41619_());

        screen().m_7933_(256, 0, 0);
        assertEquals(0, saved(backpack).size()); // the stored backpack entry is gone, nothing else is inside
        assertTrue(inv.m_8020_(1).m_150930_(ModItems.BACKPACK.get())); // the carried one went back to a free slot
    }

    @Test
    void offHandDoesNotOpenAndABackpackLeavingTheHandSavesNothing() {
        ServerPlayer p = player("bp3", true);
        Inventory inv = p.m_150109_();
        ItemStack backpack = new ItemStack(ModItems.BACKPACK.get());
        p.m_21008_(OFF_HAND, backpack);
        // From the off hand, use fails and opens neither a menu nor a screen.
        assertEquals(InteractionResult.FAIL, use(p, OFF_HAND));
        assertNull(p.containerMenu);
        assertNull(Minecraft.m_91087_().standinScreen());

        p.m_21008_(OFF_HAND, ItemStack.f_41583_);
        inv.m_6836_(0, backpack);
        inv.m_6836_(9, syringes(4));
        use(p, MAIN_HAND);
        AbstractContainerMenu m = p.containerMenu;
        click(54, true);
        assertEquals(4, m.m_38853_(0).m_7993_().m_41613_());
        inv.f_35977_ = 1; // another hotbar slot is selected
        // The menu stays valid only while the open backpack is in the selected hotbar slot; moving
        // the selection ends it.
        assertFalse(m.m_6875_(p));
        click(0, true); // no longer valid: nothing moves
        assertEquals(4, m.m_38853_(0).m_7993_().m_41613_());
        Host.tick(1);
        assertNull(p.containerMenu);
        // The stack never got a tag, so the menu that was closed by the tick wrote nothing into
        // it.
        assertNull(backpack.m_41783_());
    }

    private ElenaGilbertEntity elena(double x) {
        ElenaGilbertEntity e = ModEntities.ELENA_GILBERT.get().m_20615_(Host.level());
        e.setPos(x, 64, 0);
        Host.level().m_7967_(e);
        spawned.add(e);
        return e;
    }

    private ServerPlayer wielder(String name) {
        ServerPlayer p = player(name, false);
        p.m_21008_(MAIN_HAND, new ItemStack(ModItems.MOB_BATTLE_WAND.get()));
        return p;
    }

    /**
     * Returns the text of the newest chat message the player received.
     */
    private static String last(ServerPlayer p) { return p.standinMessages.get(p.standinMessages.size() - 1).getString(); }

    @SuppressWarnings("unchecked")
    private static Map<UUID, UUID> battles() throws ReflectiveOperationException {
        // BATTLES is a private static map keyed by mob UUID whose values are the partner's UUID;
        // the test reads it directly because the wand exposes no accessor.
        Field f = MagicBattleWandItem.MobBattleManager.class.getDeclaredField("BATTLES");
        f.setAccessible(true);
        return (Map<UUID, UUID>) f.get(null);
    }

    @Test
    void wandMakesTwoMobsFightUntilOneDies() throws Exception {
        while (Host.server().m_129921_() % 5 != 2) Host.tick(1); // a pair made between the battle's fifth ticks
        // The two mobs are two blocks apart, which is close enough for hits as the chase test
        // shows.
        ElenaGilbertEntity a = elena(6000), b = elena(6002);
        ServerPlayer p = wielder("w1");
        assertEquals(InteractionResult.CONSUME, p.m_36157_(a, MAIN_HAND));
        // The message text is compared exactly, including its colour codes and the mob's display
        // name.
        assertEquals("§dПервый моб выбран: §f" + a.m_7755_().getString(), last(p));
        assertEquals(InteractionResult.CONSUME, p.m_36157_(b, MAIN_HAND));
        assertTrue(last(p).startsWith("§c⚔ Битва началась: "), last(p));
        // Starting a battle removes the first-mob key from the wand.
        assertFalse(p.m_21205_().m_41784_().m_128403_(SELECTED));
        assertSame(b, a.m_5448_());
        assertSame(a, b.m_5448_());
        // The map entry for a points to b, recording the pairing on the server side.
        assertEquals(b.m_20148_(), battles().get(a.m_20148_()));

        // Nine exchanges of 2 take each Elena from 20 to 2.
        Host.tick(90); // one exchange of 2 in each ten ticks
        assertEquals(2.0F, a.m_21223_());
        assertEquals(2.0F, b.m_21223_());
        Host.tick(10); // the first of the pair falls and, dead, does not hit back
        // The tenth exchange kills exactly one of them, and the survivor keeps the 2 health it
        // had.
        assertEquals(1, (a.m_6084_() ? 1 : 0) + (b.m_6084_() ? 1 : 0));
        assertEquals(2.0F, (a.m_6084_() ? a : b).m_21223_());
        Host.tick(10);
        // Within the next ten ticks neither mob is a key in BATTLES any more, so the pair was
        // released after the death.
        assertFalse(battles().containsKey(a.m_20148_()) || battles().containsKey(b.m_20148_()));
    }

    @Test
    void aNewBattleReleasesTheOldPartner() throws Exception {
        List<ElenaGilbertEntity> mobs = new ArrayList<>(List.of(elena(6040), elena(6041), elena(6042)));
        mobs.sort(Comparator.comparing(Entity::m_20148_)); // the old partner has the smaller UUID
        ElenaGilbertEntity old = mobs.get(0), a = mobs.get(1), c = mobs.get(2);
        ServerPlayer p = wielder("w4");
        // Clicking a then old starts the first battle; clicking a then c starts a second battle
        // involving a.
        for (ElenaGilbertEntity e : List.of(a, old, a, c)) p.m_36157_(e, MAIN_HAND);
        Host.tick(5);
        // The first partner, old, no longer has an entry once the second battle has been
        // processed.
        assertFalse(battles().containsKey(old.m_20148_()));
        assertEquals(a.m_20148_(), battles().get(c.m_20148_()));
    }

    @Test
    void battleKeepsChasingEveryFifthTickAndHitsOnlyWhenClose() {
        while (Host.server().m_129921_() % 5 != 0) Host.tick(1); // so the 20 ticks end on a chase
        ElenaGilbertEntity a = elena(6010), b = elena(6020);
        ServerPlayer p = wielder("w2");
        p.m_36157_(a, MAIN_HAND);
        p.m_36157_(b, MAIN_HAND);
        // Clearing a's navigation first shows that the chase sets the path again by itself.
        a.m_21573_().m_26573_();
        Host.tick(20);
        assertSame(b, a.m_21573_().getTargetEntity());
        assertSame(a, b.m_21573_().getTargetEntity());
        // The chase runs at speed modifier 1.15.
        assertEquals(1.15, a.m_21573_().getSpeedModifier());
        // Ten blocks apart, the mobs chase but never hit, so health stays 20.
        assertEquals(20.0F, a.m_21223_());
        // Moving b to 6012 puts it two blocks from a, and in the next ten ticks one exchange of 2
        // brings both to 18.
        b.setPos(6012, 64, 0);
        Host.tick(10);
        assertEquals(18.0F, a.m_21223_());
        assertEquals(18.0F, b.m_21223_());
    }

    @Test
    void wandSelectionRulesRefusalsAndTooltip() {
        ElenaGilbertEntity a = elena(6030), b = elena(6032);
        ServerPlayer p = wielder("w3"), other = player("w3o", false);
        ItemStack wand = p.m_21205_();
        p.m_36157_(a, MAIN_HAND);
        p.setShiftKeyDown(true); // sneaking clears, whichever mob is clicked
        p.m_36157_(b, MAIN_HAND);
        p.setShiftKeyDown(false);
        // The shift-click hit b, but the selection is cleared instead of a battle being started.
        assertEquals("§7Выбор палочки сброшен.", last(p));
        assertFalse(wand.m_41784_().m_128403_(SELECTED));
        p.m_36157_(a, MAIN_HAND);
        p.m_36157_(a, MAIN_HAND); // the same mob again clears
        assertEquals("§7Выбор сброшен.", last(p));
        assertFalse(wand.m_41784_().m_128403_(SELECTED));
        p.m_36157_(a, MAIN_HAND);
        a.m_146870_(); // the first mob vanishes: the next one replaces it
        p.m_36157_(b, MAIN_HAND);
        assertEquals("§eПервый моб исчез. Выбран новый: §f" + b.m_7755_().getString(), last(p));
        // The selection now holds b's UUID, replacing a, which was removed.
        assertEquals(b.m_20148_(), wand.m_41783_().m_128342_(SELECTED));
        for (Entity target : List.of(other, p)) {
            // Players are refused with PASS, the wielder included, and the selection is left as it
            // was.
            assertEquals(InteractionResult.PASS, p.m_36157_(target, MAIN_HAND));
            assertEquals("§cЭта палочка работает только с мобами.", last(p));
        }
        assertEquals(b.m_20148_(), wand.m_41783_().m_128342_(SELECTED));
        // No battle started, so b has no target.
        assertNull(b.m_5448_());

        List<Component> tip = new ArrayList<>();
        wand.m_41720_().m_7373_(wand, Host.level(), tip, TooltipFlag.f_256752_);
        assertEquals(List.of("Makes two mobs fight each other.", "Right-click a mob to select it.",
                "Right-click a second mob to start the battle.", "Sneak and right-click to clear the selection."),
                tip.stream().map(Component::getString).toList());
    }
}
