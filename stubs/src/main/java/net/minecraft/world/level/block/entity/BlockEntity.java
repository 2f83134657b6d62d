// Stand-in for Minecraft 1.20.1: data attached to a block position.
package net.minecraft.world.level.block.entity;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;

public abstract class BlockEntity {
    private final BlockEntityType<?> type;
    protected Level f_58857_; // level
    protected final BlockPos f_58858_; // worldPosition
    private BlockState blockState;
    private boolean removed;

    public BlockEntity(BlockEntityType<?> type, BlockPos pos, BlockState state) {
        this.type = type; this.f_58858_ = pos; this.blockState = state;
    }

    public BlockEntityType<?> m_58903_() { return type; }
    public BlockPos m_58899_() { return f_58858_; }
    public BlockState m_58900_() { return blockState; }
    public void m_155250_(BlockState state) { blockState = state; } // setBlockState
    public Level m_58904_() { return f_58857_; }
    public void m_142339_(Level level) { f_58857_ = level; } // setLevel
    public boolean m_58901_() { return removed; } // isRemoved
    public void m_7651_() { removed = true; } // setRemoved
    public void m_6339_() { removed = false; } // clearRemoved
    public void m_6596_() {} // setChanged: marks the chunk unsaved in Minecraft; nothing to mark here

    public void m_142466_(CompoundTag tag) {} // load
    protected void m_183515_(CompoundTag tag) {} // saveAdditional
    public CompoundTag m_187480_() { CompoundTag tag = new CompoundTag(); m_183515_(tag); return tag; } // saveWithoutMetadata
}
