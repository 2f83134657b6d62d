/*
 * Shows a backpack item's stored contents as a 54-slot grid above the player's inventory. The
 * contents are read from the held stack's tag when the menu is built and written back to it when
 * the menu closes. The constructor copies the held stack first, and isSameOpenedBackpack compares
 * the currently held stack against that copy in the validity check, before each shift-move and
 * before saving. The slot classes reject backpack stacks, and the load and save loops skip them,
 * so a backpack item never enters the stored list through this menu.
 */
package com.garnorio.tvduevolution.menu;

import com.garnorio.tvduevolution.item.BackpackItem;
import com.garnorio.tvduevolution.registry.ModItems;
import com.garnorio.tvduevolution.registry.ModMenus;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.chat.Component;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.SimpleContainer;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;

/**
 * Menu over the 54-slot backpack plus the player's inventory. Menu indices 0-53 are backpack
 * slots, 54-80 the main inventory and 81-89 the hotbar. m_7648_ depends on this order through
 * BackpackItem.SLOT_COUNT.
 */
public final class BackpackMenu extends AbstractContainerMenu {
    /**
     * BackpackItem.SLOT_COUNT sizes the container, the 6x9 slot grid, the bound in loadFromStack,
     * the save loop and the split in m_7648_ alike.
     */
    private final SimpleContainer backpack = new SimpleContainer(BackpackItem.SLOT_COUNT);

    /**
     * Player and hand are fixed at construction; getBackpackStack reads the stack in this hand
     * again on every call, so its result can change while the menu is open.
     */
    private final Player player;
    private final InteractionHand hand;
    /**
     * Copy of the held stack, taken before any slot is added; nothing in this class writes to it
     * afterwards, and it is the reference for every isSameOpenedBackpack check.
     */
    private final ItemStack openedBackpack;

    public BackpackMenu(int id, Inventory inventory, InteractionHand hand) {
        super(ModMenus.BACKPACK.get(), id);

        this.player = inventory.f_35978_;
        this.hand = hand;
        // The copy is taken before loading because saveToStack later writes into the live held
        // stack, while the comparison needs the stack as it was when the menu opened.
        this.openedBackpack = getBackpackStack().m_41777_();

        loadFromStack(this.openedBackpack);

        // Slots 0-53:
        // 6 rows x 9 columns.

        for (int row = 0; row < BackpackItem.ROWS; row++) {
            for (int col = 0; col < 9; col++) {
                // The container index is col + row * 9, so row 2, column 3 is index 21, placed at
                // x 8 + 3 * 18 = 62 and y 18 + 2 * 18 = 54.
                this.m_38897_(new BackpackStorageSlot(
                        backpack,
                        col + row * 9,
                        8 + col * 18,
                        18 + row * 18
                ));
            }
        }

        // Main inventory.

        for (int row = 0; row < 3; row++) {
            for (int col = 0; col < 9; col++) {
                // Inventory indices here are col + row * 9 + 9, giving 9-35 for the three rows,
                // while the hotbar loop below uses 0-8; these rows start at y 139.
                this.m_38897_(new PlayerInventorySlot(
                        inventory,
                        col + row * 9 + 9,
                        8 + col * 18,
                        139 + row * 18
                ));
            }
        }

        // Hotbar.
        //
        // When opened from the main hand, the selected hotbar slot holding the
        // backpack is locked while the backpack is open.

        for (int col = 0; col < 9; col++) {
            // Only the main-hand case locks a slot, the column equal to inventory.f_35977_; when
            // the menu is opened from the off hand, every hotbar column gets an ordinary
            // PlayerInventorySlot.
            if (hand == InteractionHand.MAIN_HAND && col == inventory.f_35977_) {
                this.m_38897_(new LockedBackpackSlot(
                        inventory,
                        col,
                        8 + col * 18,
                        197
                ));
            } else {
                this.m_38897_(new PlayerInventorySlot(
                        inventory,
                        col,
                        8 + col * 18,
                        197
                ));
            }
        }
    }

    /**
     * The hand is read from the buffer, so whoever writes it must send the same hand the server
     * menu was built with; otherwise the two sides would read different stacks and lock different
     * hotbar slots.
     */
    public static BackpackMenu fromNetwork(int id, Inventory inventory, FriendlyByteBuf buffer) {
        return new BackpackMenu(id, inventory, buffer.m_130066_(InteractionHand.class));
    }

    private ItemStack getBackpackStack() {
        return player.m_21120_(hand);
    }

    /**
     * Fills the container from the stack's tag, and leaves the container empty when the stack is
     * not a backpack, has no tag, or lacks INVENTORY_TAG of the expected type.
     */
    private void loadFromStack(ItemStack stack) {
        if (!isValidBackpack(stack)) {
            return;
        }

        CompoundTag tag = stack.m_41783_();

        if (tag == null || !tag.m_128425_(BackpackItem.INVENTORY_TAG, 10)) {
            return;
        }

        CompoundTag inventoryTag = tag.m_128469_(BackpackItem.INVENTORY_TAG);
        ListTag items = inventoryTag.m_128437_("Items", 10);

        for (int i = 0; i < items.size(); i++) {
            CompoundTag itemTag = items.m_128728_(i);

            // Masking with 255 turns the signed byte into 0-255, so a stored -1 becomes 255; the
            // bound check below then skips it, as it skips any slot of SLOT_COUNT or more.
            int slot = itemTag.m_128445_("Slot") & 255;

            if (slot < 0 || slot >= BackpackItem.SLOT_COUNT) {
                continue;
            }

            ItemStack loaded = ItemStack.m_41712_(itemTag);

            // Never allow backpack recursion.

            if (loaded.m_41619_() || loaded.m_150930_(ModItems.BACKPACK.get())) {
                continue;
            }

            // If two entries share a slot number, the later one overwrites the earlier one.
            backpack.m_6836_(slot, loaded);
        }
    }

    /**
     * Rebuilds the whole Items list from the container and replaces INVENTORY_TAG on the held
     * stack. It returns without writing when the held stack no longer matches the opened copy, so
     * the contents are not written onto a different item.
     */
    private void saveToStack() {
        ItemStack current = getBackpackStack();

        if (!isSameOpenedBackpack(current)) {
            return;
        }

        // The tag is taken from the live held stack rather than the copy, so the saved list ends
        // up on the item the player actually holds.
        CompoundTag root = current.m_41784_();
        CompoundTag inventoryTag = new CompoundTag();
        ListTag items = new ListTag();

        for (int slot = 0; slot < BackpackItem.SLOT_COUNT; slot++) {
            ItemStack item = backpack.m_8020_(slot);

            if (item.m_41619_()) {
                continue;
            }

            // Never allow backpack recursion.

            if (item.m_150930_(ModItems.BACKPACK.get())) {
                continue;
            }

            CompoundTag itemTag = new CompoundTag();
            // Slot numbers are stored as a byte; every index below 54 fits, and loadFromStack
            // reads them back through the 255 mask.
            itemTag.m_128344_("Slot", (byte) slot);
            item.m_41739_(itemTag);
            items.add(itemTag);
        }

        inventoryTag.m_128365_("Items", items);
        root.m_128365_(BackpackItem.INVENTORY_TAG, inventoryTag);
    }

    /**
     * True when current is a backpack and ItemStack.m_150942_ reports it matching the copy taken
     * when the menu opened.
     */
    private boolean isSameOpenedBackpack(ItemStack current) {
        return isValidBackpack(current)
                && ItemStack.m_150942_(current, this.openedBackpack);
    }

    private static boolean isValidBackpack(ItemStack stack) {
        return !stack.m_41619_() && stack.m_150930_(ModItems.BACKPACK.get());
    }

    @Override
    public boolean m_6875_(Player player) {
        if (!player.m_6084_()) {
            return false;
        }

        // This reads the hand from the player passed in, not from the stored player field, and the
        // menu stays valid only while that hand still holds a stack matching the opened copy.
        ItemStack current = player.m_21120_(hand);

        return isSameOpenedBackpack(current);
    }

    /**
     * Shift-click behavior.
     *
     * Backpack slots -> player inventory.
     * Player inventory -> backpack slots.
     *
     * Backpacks are never shift-moved.
     */

    @Override
    public ItemStack m_7648_(Player player, int index) {
        // An index out of range, or a menu that no longer passes m_6875_, returns
        // ItemStack.f_41583_ without touching any slot.
        if (index < 0 || index >= this.f_38839_.size() || !m_6875_(player)) {
            return ItemStack.f_41583_;
        }

        Slot slot = this.f_38839_.get(index);

        if (!slot.m_6657_()) {
            return ItemStack.f_41583_;
        }

        ItemStack source = slot.m_7993_();

        if (source.m_150930_(ModItems.BACKPACK.get())) {
            return ItemStack.f_41583_;
        }

        // The copy is made before m_38903_ runs; source is checked again after that call, and the
        // copy is what the method returns once a move has gone ahead.
        ItemStack copy = source.m_41777_();

        // Indices below SLOT_COUNT are backpack slots and target the range from SLOT_COUNT to the
        // menu size with the flag true; every other index targets 0 to SLOT_COUNT with false. For
        // example, index 60 (main inventory) targets backpack slots 0-53.
        if (index < BackpackItem.SLOT_COUNT) {
            if (!this.m_38903_(source, BackpackItem.SLOT_COUNT, this.f_38839_.size(), true)) {
                return ItemStack.f_41583_;
            }
        } else {
            if (!this.m_38903_(source, 0, BackpackItem.SLOT_COUNT, false)) {
                return ItemStack.f_41583_;
            }
        }

        // If source now reports m_41619_, the slot receives ItemStack.f_41583_; otherwise m_6654_
        // is called on the slot.
        if (source.m_41619_()) {
            slot.m_5852_(ItemStack.f_41583_);
        } else {
            slot.m_6654_();
        }

        return copy;
    }

    @Override
    public void m_6877_(Player player) {
        // Saving runs only where player.m_9236_().f_46443_ is false and the held stack still
        // matches the copy, and it happens before super.m_6877_.
        if (!player.m_9236_().f_46443_ && isSameOpenedBackpack(getBackpackStack())) {
            saveToStack();
        }

        super.m_6877_(player);
    }

    /**
     * Stored backpack storage slot.
     *
     * Blocks putting backpacks into another backpack.
     */

    private static class BackpackStorageSlot extends Slot {
        BackpackStorageSlot(SimpleContainer container, int slot, int x, int y) {
            super(container, slot, x, y);
        }

        @Override
        public boolean m_5857_(ItemStack stack) {
            return !stack.m_150930_(ModItems.BACKPACK.get());
        }
    }

    /**
     * Player inventory/hotbar slot.
     *
     * Blocks placing backpacks into player slots while the backpack is open.
     */

    private static class PlayerInventorySlot extends Slot {
        PlayerInventorySlot(Inventory inventory, int slot, int x, int y) {
            super(inventory, slot, x, y);
        }

        @Override
        public boolean m_5857_(ItemStack stack) {
            return !stack.m_150930_(ModItems.BACKPACK.get());
        }
    }

    /**
     * Locked hotbar slot used for the open backpack itself.
     */

    private static final class LockedBackpackSlot extends PlayerInventorySlot {
        LockedBackpackSlot(Inventory inventory, int slot, int x, int y) {
            super(inventory, slot, x, y);
        }

        /**
         * All three overrides return false whatever the player or stack, so this slot refuses
         * m_8010_, m_5857_ and m_280329_ in every case.
         */
        @Override
        public boolean m_8010_(Player player) {
            return false;
        }

        @Override
        public boolean m_5857_(ItemStack stack) {
            return false;
        }

        @Override
        public boolean m_280329_() {
            return false;
        }
    }

    /**
     * Factory that m_7208_ uses to build the menu for the hand given to the constructor; m_5446_
     * supplies the title from a translation key.
     */
    public static final class Provider implements MenuProvider {
        private final InteractionHand hand;

        public Provider(InteractionHand hand) {
            this.hand = hand;
        }

        @Override
        public Component m_5446_() {
            return Component.m_237115_("item.tvduevolution.backpack");
        }

        @Override
        public AbstractContainerMenu m_7208_(int id, Inventory inventory, Player player) {
            return new BackpackMenu(id, inventory, hand);
        }
    }
}
