/*
 * Handles attack events at highest priority. When the attacking player holds an
 * InfiniteSlipperItem in the stack from m_21205_, a living target other than the player is passed
 * to forceKill and the attack event is canceled.
 */
package com.garnorio.tvduevolution.event;

import com.garnorio.tvduevolution.item.InfiniteSlipperItem;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.event.entity.player.AttackEntityEvent;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.eventbus.api.SubscribeEvent;

public final class ArtifactCombatEvents {
    private ArtifactCombatEvents() {
    }

    @SubscribeEvent(priority = EventPriority.HIGHEST)
    public static void onAttack(AttackEntityEvent event) {
        Player player = event.getEntity();
        if (player.m_9236_().f_46443_) return;

        ItemStack stack = player.m_21205_();
        if (!(stack.m_41720_() instanceof InfiniteSlipperItem)) return;

        // Canceling after forceKill stops the normal attack; non-living targets and the player
        // itself fall through untouched.
        if (event.getTarget() instanceof LivingEntity target && target != player) {
            InfiniteSlipperItem.forceKill(target, player);
            event.setCanceled(true);
        }
    }
}
