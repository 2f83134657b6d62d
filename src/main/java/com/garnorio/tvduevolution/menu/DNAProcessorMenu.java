/*
 * Links a DNA processor block entity to its screen. Three machine slots come first, then 27
 * inventory slots and 9 hotbar slots. The client rebuilds the menu in fromNetwork from a block
 * position. Progress values reach the client through two DataSlots, which are refreshed whenever
 * changes are broadcast.
 */
package com.garnorio.tvduevolution.menu;

import com.garnorio.tvduevolution.block.DNAProcessingBlock;
import com.garnorio.tvduevolution.block.DNAProcessorBlockEntity;
import com.garnorio.tvduevolution.registry.ModMenus;

import net.minecraft.core.BlockPos;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.DataSlot;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public class DNAProcessorMenu extends AbstractContainerMenu
{
    public final DNAProcessorBlockEntity blockEntity;
    public final BlockPos blockPos;

    private final DataSlot progress = DataSlot.m_39401_();
    private final DataSlot maxProgress = DataSlot.m_39401_();

    public DNAProcessorMenu(int id, Inventory inventory, DNAProcessorBlockEntity be)
    {
        super(ModMenus.DNA_PROCESSOR.get(), id);
        this.blockEntity = be;
        this.blockPos = be.m_58899_();

        m_38895_(progress);
        m_38895_(maxProgress);

        // Slots 0 and 1 take inputs and slot 2 only gives output. quickMove relies on these
        // indices.
        m_38897_(new MachineSlot(be, 0, 44, 35));
        m_38897_(new MachineSlot(be, 1, 80, 35));
        m_38897_(new OutputSlot(be, 2, 116, 35));

        addPlayerInventory(inventory);
    }

    /**
     * Throws if the position holds no DNA processor block entity, since the menu cannot exist
     * without one.
     */
    public static DNAProcessorMenu fromNetwork(int id, Inventory inventory, FriendlyByteBuf buf)
    {
        BlockPos pos = buf.m_130135_();
        Level level = inventory.f_35978_.m_9236_();
        DNAProcessorBlockEntity be = level.m_7702_(pos) instanceof DNAProcessorBlockEntity found ? found : null;
        if (be == null)
        {
            throw new IllegalStateException("Missing DNA processor block entity at " + pos);
        }
        return new DNAProcessorMenu(id, inventory, be);
    }

    private void addPlayerInventory(Inventory inventory)
    {
        for (int row = 0; row < 3; row++)
        {
            for (int col = 0; col < 9; col++)
            {
                // Inventory indices 9 to 35 form the main grid on an 18-pixel pitch. The hotbar
                // (indices 0 to 8) sits below it at y 142.
                m_38897_(new Slot(inventory, col + row * 9 + 9, 8 + col * 18, 84 + row * 18));
            }
        }

        for (int col = 0; col < 9; col++)
        {
            m_38897_(new Slot(inventory, col, 8 + col * 18, 142));
        }
    }

    /**
     * Reads the block entity directly rather than through a DataSlot, so the client sees whatever
     * mode its own block entity holds.
     */
    public DNAProcessingBlock.Mode getMode()
    {
        return blockEntity.getMode();
    }

    public int getProgressValue()
    {
        return progress.m_6501_();
    }

    /**
     * Kept at least 1 so that progress can be divided by it.
     */
    public int getMaxProgressValue()
    {
        return Math.max(1, maxProgress.m_6501_());
    }

    @Override
    public boolean m_6875_(Player player)
    {
        return blockEntity.m_6542_(player);
    }

    /**
     * Moving an item out of a machine slot fills the player slots from the end, hotbar first.
     * Moving an item from the player tries only slots 0 and 1, since the end index is exclusive,
     * so the output slot never receives items. Returns empty when nothing moved; otherwise returns
     * a copy of the original stack.
     */
    @Override
    public ItemStack m_7648_(Player player, int index)
    {
        Slot slot = f_38839_.get(index);
        if (!slot.m_6657_())
        {
            return ItemStack.f_41583_;
        }

        ItemStack source = slot.m_7993_();
        ItemStack copy = source.m_41777_();

        if (index < 3)
        {
            if (!m_38903_(source, 3, f_38839_.size(), true))
            {
                return ItemStack.f_41583_;
            }
        }
        else if (!m_38903_(source, 0, 2, false))
        {
            return ItemStack.f_41583_;
        }

        if (source.m_41619_())
        {
            slot.m_5852_(ItemStack.f_41583_);
        }
        else
        {
            slot.m_6654_();
        }
        return copy;
    }

    /**
     * The DataSlots are set before the parent call so that the values sent this tick are current.
     */
    @Override
    public void m_38946_()
    {
        progress.m_6422_(blockEntity.getProgress());
        maxProgress.m_6422_(blockEntity.getMaxProgress());
        super.m_38946_();
    }

    private static class MachineSlot extends Slot
    {
        private final DNAProcessorBlockEntity be;

        MachineSlot(DNAProcessorBlockEntity be, int index, int x, int y)
        {
            super(be, index, x, y);
            this.be = be;
        }

        /**
         * Defers to the block entity's placement rule for this slot index.
         */
        @Override
        public boolean m_5857_(ItemStack stack)
        {
            return be.m_7013_(getSlotIndex(), stack);
        }
    }

    private static class OutputSlot extends Slot
    {
        OutputSlot(DNAProcessorBlockEntity be, int index, int x, int y)
        {
            super(be, index, x, y);
        }

        /**
         * Items can only be taken out of the output slot.
         */
        @Override
        public boolean m_5857_(ItemStack stack)
        {
            return false;
        }
    }
}
