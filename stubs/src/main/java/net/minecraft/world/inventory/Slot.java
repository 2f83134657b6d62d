// Stand-in for Minecraft 1.20.1: one slot of a menu, backed by a container index.
package net.minecraft.world.inventory;

import java.util.Optional;
import net.minecraft.world.Container;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

public class Slot {
    private final int slot;
    public final Container f_40218_; // container
    public int f_40219_; // index in the menu
    public final int f_40220_, f_40221_; // x, y

    public Slot(Container container, int index, int x, int y) {
        this.f_40218_ = container; this.slot = index; this.f_40220_ = x; this.f_40221_ = y;
    }

    public int getSlotIndex() { return slot; }
    public boolean m_5857_(ItemStack stack) { return true; } // mayPlace
    public boolean m_8010_(Player player) { return true; } // mayPickup
    public boolean m_280329_() { return true; } // isHighlightable
    public ItemStack m_7993_() { return f_40218_.m_8020_(slot); } // getItem
    public boolean m_6657_() { return !m_7993_().m_41619_(); } // hasItem
    public void m_5852_(ItemStack stack) { f_40218_.m_6836_(slot, stack); m_6654_(); } // set
    public void m_6654_() { f_40218_.m_6596_(); } // setChanged
    /**
     * Fixed at 64 here, whereas Minecraft asks the container for its limit, so a container with a
     * smaller limit is not honoured.
     */
    public int m_6641_() { return 64; } // getMaxStackSize (a container's default)
    public int m_5866_(ItemStack stack) { return Math.min(m_6641_(), stack.m_41741_()); } // getMaxStackSize(stack)
    public ItemStack m_6201_(int amount) { return f_40218_.m_7407_(slot, amount); } // remove

    public boolean m_150651_(Player player) { return m_8010_(player) && m_5857_(m_7993_()); } // allowModification

    public Optional<ItemStack> m_150641_(int count, int limit, Player player) { // tryRemove
        if (!m_8010_(player) || !m_150651_(player) && limit < m_7993_().m_41613_()) return Optional.empty();
        ItemStack taken = m_6201_(Math.min(count, limit));
        if (taken.m_41619_()) return Optional.empty();
        if (m_7993_().m_41619_()) m_5852_(ItemStack.f_41583_);
        return Optional.of(taken);
    }

    public ItemStack m_150656_(ItemStack stack, int count) { // safeInsert
        if (!stack.m_41619_() && m_5857_(stack)) {
            ItemStack here = m_7993_();
            int n = Math.min(Math.min(count, stack.m_41613_()), m_5866_(stack) - here.m_41613_());
            if (here.m_41619_()) m_5852_(stack.m_41620_(n));
            else if (ItemStack.m_150942_(here, stack)) { stack.m_41774_(n); here.m_41769_(n); m_5852_(here); }
        }
        return stack;
    }
}
