/*
 * Applies the RADIATION effect on each player tick, at END phase, according to how many uranium
 * ore blocks sit near the player. With no nearby ore the effect is removed at once. Otherwise a
 * 40-tick effect is renewed each tick, its amplifier rising with the ore count and lowered for
 * vampires by adaptation level.
 */
package com.garnorio.tvduevolution.event;

import com.garnorio.tvduevolution.capability.VampireData;
import com.garnorio.tvduevolution.capability.VampireDataProvider;
import com.garnorio.tvduevolution.registry.ModBlocks;
import com.garnorio.tvduevolution.registry.ModEffects;

import net.minecraft.core.BlockPos;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.block.Block;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "tvduevolution")
public final class RadiationEvents {
    /**
     * Distance from the player's exact position to block centers; blocks at 2.0 or farther are
     * excluded, so the corners of the scanned 5x5x5 cube drop out.
     */
    private static final double RADIUS = 2.0;

    private RadiationEvents() {
    }

    @SubscribeEvent
    public static void onPlayerTick(TickEvent.PlayerTickEvent event) {
        if (event.phase != TickEvent.Phase.END) return;

        Player player = event.player;
        if (player.m_9236_().f_46443_) return;

        int uranium = countNearbyUranium(player);
        if (uranium <= 0) {
            player.m_21195_(ModEffects.RADIATION.get());
            return;
        }

        // One block gives amplifier 0, two give 1, three or more cap at 2.
        int amplifier = Math.min(2, uranium - 1);

        VampireData evolution = player.getCapability(VampireDataProvider.CAPABILITY).orElse(null);
        if (evolution != null && evolution.isVampire()) {
            // Integer division: adaptation 4 to 7 lowers it by one, 8 or more by two. Three blocks
            // with adaptation 5 give 2-1=1, and the result never goes below 0.
            amplifier = Math.max(0, amplifier - evolution.getAdaptationLevel() / 4);
        }

        player.m_7292_(new MobEffectInstance(ModEffects.RADIATION.get(), 40, amplifier, false, true, true));
    }

    private static int countNearbyUranium(Player player) {
        Block uranium = ModBlocks.URANIUM_ORE.get();
        BlockPos center = player.m_20183_();
        int found = 0;

        for (int x = -2; x <= 2; x++) {
            for (int y = -2; y <= 2; y++) {
                for (int z = -2; z <= 2; z++) {
                    BlockPos pos = center.m_7918_(x, y, z);
                    double dx = pos.m_123341_() + 0.5 - player.m_20185_();
                    double dy = pos.m_123342_() + 0.5 - player.m_20186_();
                    double dz = pos.m_123343_() + 0.5 - player.m_20189_();
                    // Squared distances avoid a square root; the 0.5 offsets aim at block centers.
                    if (dx * dx + dy * dy + dz * dz >= RADIUS * RADIUS) continue;

                    if (player.m_9236_().m_8055_(pos).m_60713_(uranium)) {
                        found++;
                    }
                }
            }
        }

        return found;
    }
}
