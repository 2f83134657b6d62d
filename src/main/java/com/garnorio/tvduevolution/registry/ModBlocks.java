package com.garnorio.tvduevolution.registry;

import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public final class ModBlocks {

    /**
     * All blocks share the mod id namespace, so "uranium_ore" becomes "tvduevolution:uranium_ore".
     */
    public static final DeferredRegister<Block> BLOCKS =
            DeferredRegister.create(ForgeRegistries.BLOCKS, "tvduevolution");

    /**
     * The supplier runs only when the block registry fires. URANIUM_ORE.get() cannot be used
     * before then.
     */
    public static final RegistryObject<Block> URANIUM_ORE =
            BLOCKS.register("uranium_ore", () -> new Block(BlockBehaviour.Properties.m_284310_()
                    .m_60913_(2.8F, 3.0F)
                    .m_60999_()
                    .m_60918_(SoundType.f_56742_)
                    .m_60953_(state -> 2)));

    private ModBlocks() {}
}
