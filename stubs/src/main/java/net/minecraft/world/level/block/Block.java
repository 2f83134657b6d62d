// Stand-in for Minecraft 1.20.1: a block type with its default state.
package net.minecraft.world.level.block;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.ItemLike;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;

public class Block extends BlockBehaviour implements ItemLike {
    public ResourceLocation standinId; // set when registered
    /**
     * One fixed state per block, unlike Minecraft, which builds one state per property
     * combination.
     */
    private final BlockState defaultState = new BlockState(this);

    public Block(BlockBehaviour.Properties properties) { super(properties); }

    public BlockState m_49966_() { return defaultState; } // defaultBlockState

    @Override public Item m_5456_() { return Item.f_41373_.getOrDefault(this, Items.f_41852_); } // asItem: its BlockItem

    @Override public String toString() { return "Block{" + standinId + "}"; }
}
