// Stand-in for Minecraft 1.20.1: a menu of slots and data slots; moves and clicks stacks as Minecraft does.
package net.minecraft.world.inventory;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.core.NonNullList;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

public abstract class AbstractContainerMenu {
    public final NonNullList<Slot> f_38839_ = NonNullList.m_122779_(); // slots
    private final List<DataSlot> dataSlots = new ArrayList<>();
    private final MenuType<?> menuType;
    public final int f_38840_; // containerId
    private ItemStack carried = ItemStack.f_41583_;
    private AbstractContainerMenu client, server; // the other side's copy when opened through the network

    protected AbstractContainerMenu(MenuType<?> menuType, int containerId) { this.menuType = menuType; this.f_38840_ = containerId; }

    public MenuType<?> m_6772_() { // getType
        if (menuType == null) throw new UnsupportedOperationException("Unable to construct this menu by type");
        return menuType;
    }

    public Slot m_38897_(Slot slot) { slot.f_40219_ = f_38839_.size(); f_38839_.add(slot); return slot; } // addSlot
    public DataSlot m_38895_(DataSlot slot) { dataSlots.add(slot); return slot; } // addDataSlot
    public Slot m_38853_(int index) { return f_38839_.get(index); } // getSlot
    public ItemStack m_142621_() { return carried; } // getCarried
    public void m_142503_(ItemStack stack) { carried = stack; } // setCarried

    /** Host: ties this server menu to its client copy; broadcastChanges keeps the client in step, client clicks run here. */
    public void standinLink(AbstractContainerMenu clientMenu) { client = clientMenu; clientMenu.server = this; m_38946_(); }

    public abstract boolean m_6875_(Player player); // stillValid
    public abstract ItemStack m_7648_(Player player, int index); // quickMoveStack

    /** Sends changed slots, data slots and the carried stack to the client copy, as the server's synchronizer would. */
    public void m_38946_() { // broadcastChanges
        AbstractContainerMenu remote = client;
        for (int i = 0; i < dataSlots.size(); i++) {
            DataSlot d = dataSlots.get(i);
            if (d.m_39409_() && remote != null && i < remote.dataSlots.size()) remote.dataSlots.get(i).m_6422_(d.m_6501_());
        }
        if (remote == null) return;
        for (int i = 0; i < f_38839_.size() && i < remote.f_38839_.size(); i++) {
            ItemStack here = f_38839_.get(i).m_7993_();
            Slot there = remote.f_38839_.get(i);
            if (!ItemStack.m_41728_(here, there.m_7993_())) there.m_5852_(here.m_41777_());
        }
        if (!ItemStack.m_41728_(carried, remote.carried)) remote.carried = carried.m_41777_();
    }

    public void m_6877_(Player player) { // removed: a carried stack goes back to the inventory or is dropped
        if (!carried.m_41619_()) {
            player.m_150109_().m_36054_(carried);
            if (!carried.m_41619_()) player.m_36176_(carried, false);
            carried = ItemStack.f_41583_;
        }
    }

    /** A click on a slot (-999 = outside the window). PICKUP and QUICK_MOVE as in Minecraft; other kinds do nothing. */
    public void m_150399_(int slotId, int button, ClickType type, Player player) { // clicked
        if (server != null) { server.m_150399_(slotId, button, type, player); server.m_38946_(); return; } // a client click goes to the server menu
        if (type == ClickType.PICKUP && slotId == -999) {
            if (carried.m_41619_()) return;
            if (button == 0) { player.m_36176_(carried, true); carried = ItemStack.f_41583_; } else player.m_36176_(carried.m_41620_(1), true);
        } else if (type == ClickType.QUICK_MOVE && slotId >= 0) {
            Slot slot = f_38839_.get(slotId);
            if (!slot.m_8010_(player)) return;
            for (ItemStack r = m_7648_(player, slotId); !r.m_41619_() && ItemStack.m_41656_(slot.m_7993_(), r); r = m_7648_(player, slotId)) {}
        } else if (type == ClickType.PICKUP && slotId >= 0) {
            Slot slot = f_38839_.get(slotId);
            ItemStack here = slot.m_7993_();
            if (here.m_41619_()) {
                if (!carried.m_41619_()) carried = slot.m_150656_(carried, button == 0 ? carried.m_41613_() : 1);
            } else if (slot.m_8010_(player)) {
                if (carried.m_41619_()) {
                    slot.m_150641_(button == 0 ? here.m_41613_() : (here.m_41613_() + 1) / 2, Integer.MAX_VALUE, player).ifPresent(s -> carried = s);
                } else if (slot.m_5857_(carried)) {
                    if (ItemStack.m_150942_(here, carried)) carried = slot.m_150656_(carried, button == 0 ? carried.m_41613_() : 1);
                    else if (carried.m_41613_() <= slot.m_5866_(carried)) { ItemStack old = here; slot.m_5852_(carried); carried = old; }
                } else if (ItemStack.m_150942_(here, carried)) {
                    slot.m_150641_(here.m_41613_(), carried.m_41741_() - carried.m_41613_(), player).ifPresent(s -> carried.m_41769_(s.m_41613_()));
                }
            }
            slot.m_6654_();
        }
    }

    /** Merges into matching stacks first, then fills the first empty slot that accepts it; true if anything moved. */
    protected boolean m_38903_(ItemStack stack, int start, int end, boolean reverse) { // moveItemStackTo
        boolean moved = false;
        int i = reverse ? end - 1 : start;
        if (stack.m_41753_()) {
            while (!stack.m_41619_() && (reverse ? i >= start : i < end)) {
                Slot slot = f_38839_.get(i);
                ItemStack here = slot.m_7993_();
                if (!here.m_41619_() && ItemStack.m_150942_(stack, here)) {
                    int total = here.m_41613_() + stack.m_41613_();
                    int max = Math.min(slot.m_6641_(), stack.m_41741_());
                    if (total <= max) { stack.m_41764_(0); here.m_41764_(total); slot.m_6654_(); moved = true; }
                    else if (here.m_41613_() < max) { stack.m_41774_(max - here.m_41613_()); here.m_41764_(max); slot.m_6654_(); moved = true; }
                }
                i += reverse ? -1 : 1;
            }
        }
        if (!stack.m_41619_()) {
            for (i = reverse ? end - 1 : start; reverse ? i >= start : i < end; i += reverse ? -1 : 1) {
                Slot slot = f_38839_.get(i);
                if (slot.m_7993_().m_41619_() && slot.m_5857_(stack)) {
                    slot.m_5852_(stack.m_41620_(Math.min(stack.m_41613_(), slot.m_6641_())));
                    slot.m_6654_();
                    moved = true;
                    break;
                }
            }
        }
        return moved;
    }
}
