/*
 * Defines one block class shared by six DNA machine modes. The mode chosen at construction is its
 * only per-instance state, and DNAProcessorBlockEntity reads it back to decide what its slots
 * accept and what a finished process yields. On the server, using the block records the player as
 * owner and opens a DNAProcessorMenu bound to that block entity. BEACON mode instead only shows a
 * message. The tickers split by side: one draws particles while processing, the other advances and
 * finishes the process.
 */
package com.garnorio.tvduevolution.block;

import com.garnorio.tvduevolution.menu.DNAProcessorMenu;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.Containers;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.SimpleMenuProvider;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.BaseEntityBlock;
import net.minecraft.world.level.block.RenderShape;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityTicker;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraftforge.network.NetworkHooks;

public class DNAProcessingBlock extends BaseEntityBlock {
    /**
     * STORAGE accepts DNA and blood samples into both slots but never starts a process, and BEACON
     * accepts nothing; each of the other four runs one timed process.
     */
    public enum Mode { EXTRACTOR, MIXER, SYNTHESIZER, STORAGE, INTEGRATION, BEACON }
    private final Mode mode;
    public Mode getMode(){ return mode; }
    public DNAProcessingBlock(Mode mode, Properties props){ super(props); this.mode=mode; }
    @Override public BlockEntity m_142194_(BlockPos pos, BlockState state){ return new DNAProcessorBlockEntity(pos,state); }
    @Override public RenderShape m_7514_(BlockState state){ return RenderShape.MODEL; }

    @Override
    public InteractionResult m_6227_(BlockState state, Level level, BlockPos pos, Player player, InteractionHand hand, BlockHitResult hit) {
        if (level.f_46443_) return InteractionResult.SUCCESS;
        if (mode == Mode.BEACON) { player.m_5661_(Component.m_237113_("Evolution Beacon active: DNA laboratory efficiency +20% within 16 blocks."), true); return InteractionResult.CONSUME; }
        // setOwner runs before the screen opens, so an idle machine's owner becomes whoever opened
        // it last, and a process may start at once from inputs already loaded; the title key comes
        // from the lowercased mode name, e.g. MIXER gives gui.tvduevolution.mixer.
        if (level.m_7702_(pos) instanceof DNAProcessorBlockEntity be && player instanceof ServerPlayer serverPlayer) { be.setOwner(player); NetworkHooks.openScreen(serverPlayer, new SimpleMenuProvider((id,inv,p)->new DNAProcessorMenu(id,inv,be), Component.m_237115_("gui.tvduevolution."+mode.name().toLowerCase())), pos); return InteractionResult.CONSUME; }
        return InteractionResult.PASS;
    }

    @Override public void m_6810_(BlockState state, Level level, BlockPos pos, BlockState newState, boolean moving) {
        // Only a change to a different block drops the inventory; a new state of the same block
        // keeps the items in place.
        if(!state.m_60713_(newState.m_60734_())){ if(level.m_7702_(pos) instanceof DNAProcessorBlockEntity be) Containers.m_19002_(level,pos,be); level.m_46747_(pos); }
        super.m_6810_(state,level,pos,newState,moving);
    }

    @Override
    public <T extends BlockEntity> BlockEntityTicker<T> m_142354_(Level level, BlockState state, BlockEntityType<T> type) {
        // Client side only spawns particles while processing; server side advances the process.
        if(level.f_46443_) return (lvl,pos,st,raw)->{ if(raw instanceof DNAProcessorBlockEntity be && be.isProcessing() && lvl.f_46441_.m_188501_()<0.18f) lvl.m_7106_(ParticleTypes.f_123809_, pos.m_123341_()+0.5+(lvl.f_46441_.m_188500_()-0.5)*0.5,pos.m_123342_()+1.05,pos.m_123343_()+0.5+(lvl.f_46441_.m_188500_()-0.5)*0.5,0,0.02,0); };
        // Finishing with a null player means INTEGRATION completes only if the recorded owner is
        // online; otherwise the flesh stays in its slot.
        return (lvl,pos,st,raw)->{ if(raw instanceof DNAProcessorBlockEntity be && be.isProcessing()){ if(be.tickProcess()){ be.finishForPlayer(null); } } };
    }
}
