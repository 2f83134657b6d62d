/*
 * Registers the mod's blocks through a deferred block register: one plain ore block and six
 * machine blocks. The six machines share the DNAProcessingBlock class and differ only in the Mode
 * passed in. No block object exists until Forge fires the block registry event, so the
 * RegistryObject fields resolve only after that.
 */
package com.garnorio.tvduevolution.registry;

import com.garnorio.tvduevolution.block.DNAProcessingBlock;

import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public final class ModBlocks {

    /**
     * BLOCKS must stay above every field that uses it, because static fields initialize top to
     * bottom and a later declaration would leave BLOCKS null when those fields call it.
     */
    public static final DeferredRegister<Block> BLOCKS =
            DeferredRegister.create(ForgeRegistries.BLOCKS, "tvduevolution");

    /**
     * The lambda given to m_60953_ ignores its state argument, so it returns 2 for every state of
     * this block.
     */
    public static final RegistryObject<Block> URANIUM_ORE =
            BLOCKS.register("uranium_ore", () -> new Block(BlockBehaviour.Properties.m_284310_()
                    .m_60913_(2.8F, 3.0F)
                    .m_60999_()
                    .m_60918_(SoundType.f_56742_)
                    .m_60953_(state -> 2)));

    /**
     * One DNA laboratory block per machine mode. EVOLUTION_BEACON is the BEACON mode.
     */
    public static final RegistryObject<Block> DNA_EXTRACTOR = registerMachine("dna_extractor", DNAProcessingBlock.Mode.EXTRACTOR);
    public static final RegistryObject<Block> DNA_MIXER = registerMachine("dna_mixer", DNAProcessingBlock.Mode.MIXER);
    public static final RegistryObject<Block> DNA_SYNTHESIZER = registerMachine("dna_synthesizer", DNAProcessingBlock.Mode.SYNTHESIZER);
    public static final RegistryObject<Block> DNA_STORAGE = registerMachine("dna_storage", DNAProcessingBlock.Mode.STORAGE);
    public static final RegistryObject<Block> DNA_INTEGRATION = registerMachine("dna_integration", DNAProcessingBlock.Mode.INTEGRATION);
    public static final RegistryObject<Block> EVOLUTION_BEACON = registerMachine("evolution_beacon", DNAProcessingBlock.Mode.BEACON);

    /**
     * The supplier captures mode, so each block is built with its own mode when the registry event
     * runs. These properties have no m_60999_ call or per-state lambda, unlike the ore.
     * ModBlockEntities lists all six of these blocks for its one block entity type.
     */
    private static RegistryObject<Block> registerMachine(String name, DNAProcessingBlock.Mode mode) {
        return BLOCKS.register(name, () -> new DNAProcessingBlock(mode, BlockBehaviour.Properties.m_284310_()
                .m_60913_(3.0F, 6.0F)
                .m_60918_(SoundType.f_56742_)));
    }

    private ModBlocks() {}
}
