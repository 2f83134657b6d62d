package com.garnorio.tvduevolution.registry;

import com.garnorio.tvduevolution.block.DNAProcessorBlockEntity;

import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public final class ModBlockEntities {

    /**
     * Register for block entity types under the mod id.
     */
    public static final DeferredRegister<BlockEntityType<?>> BLOCK_ENTITIES =
            DeferredRegister.create(ForgeRegistries.BLOCK_ENTITY_TYPES, "tvduevolution");

    /**
     * One type serves every DNA laboratory block; the block entity reads its mode from the block.
     */
    public static final RegistryObject<BlockEntityType<DNAProcessorBlockEntity>> DNA_PROCESSOR =
            BLOCK_ENTITIES.register("dna_processor", () -> BlockEntityType.Builder.m_155273_(DNAProcessorBlockEntity::new,
                    ModBlocks.DNA_EXTRACTOR.get(), ModBlocks.DNA_MIXER.get(), ModBlocks.DNA_SYNTHESIZER.get(),
                    ModBlocks.DNA_STORAGE.get(), ModBlocks.DNA_INTEGRATION.get(), ModBlocks.EVOLUTION_BEACON.get()).m_58966_(null));

    private ModBlockEntities() {}
}
