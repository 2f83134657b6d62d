// Stand-in for Minecraft 1.20.1: a block state (one per block here; no properties).
package net.minecraft.world.level.block.state;

import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.RenderShape;

public class BlockState {
    private final Block block;

    public BlockState(Block block) { this.block = block; }

    public Block m_60734_() { return block; } // getBlock
    public boolean m_60713_(Block b) { return block == b; } // is
    public boolean m_155947_() { return block instanceof EntityBlock; } // hasBlockEntity
    public RenderShape m_60799_() { return block.m_7514_(this); } // getRenderShape

    @Override public String toString() { return block.toString(); }
}
