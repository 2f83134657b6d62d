/*
 * A wand that pairs two mobs into a fight over two clicks. The first click on a Mob stores its
 * UUID in the stack's tag. A click on a different living Mob in the same level passes both to
 * MobBattleManager.start and clears the tag, while sneaking or clicking the same mob again drops
 * the pending pick. MobBattleManager keeps every pair in a static map, stored in both directions.
 * Its serverTick handler, on every fifth tick, makes each mob target the other again and, when the
 * two are close, trades 2.0 damage between them. It drops any pair that has broken up.
 */
package com.garnorio.tvduevolution.item;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.level.Level;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;

public final class MagicBattleWandItem extends Item {
    /**
     * The UUID stored under this key is the first pick; if the key is present, the next mob click
     * completes the pair.
     */
    private static final String SELECTED_UUID = "tvduevolution:battle_target";

    public MagicBattleWandItem(Properties properties) {
        super(properties);
    }

    @Override
    public void m_7373_(ItemStack stack, Level level, List<Component> tooltip, TooltipFlag flag) {
        tooltip.add(Component.m_237115_("item.tvduevolution.mob_battle_wand.description"));
        tooltip.add(Component.m_237115_("item.tvduevolution.mob_battle_wand.select"));
        tooltip.add(Component.m_237115_("item.tvduevolution.mob_battle_wand.start"));
        tooltip.add(Component.m_237115_("item.tvduevolution.mob_battle_wand.clear"));
    }

    @Override
    public InteractionResult m_6880_(ItemStack stack, Player player, LivingEntity target, InteractionHand hand) {
        // Non-mobs and the player itself get PASS. The warning is sent only where f_46443_ is
        // false.
        if (!(target instanceof Mob mob) || target == player) {
            if (!player.m_9236_().f_46443_) {
                player.m_5661_(Component.m_237113_("§cЭта палочка работает только с мобами."), true);
            }
            return InteractionResult.PASS;
        }

        // Where f_46443_ is true the method returns SUCCESS before the tag is read, so the tag is
        // only changed on the ServerLevel path below.
        if (player.m_9236_().f_46443_) {
            return InteractionResult.SUCCESS;
        }
        if (!(player.m_9236_() instanceof ServerLevel level)) {
            return InteractionResult.PASS;
        }

        CompoundTag tag = stack.m_41784_();
        // When m_6144_ is true, the pending pick is cleared no matter which mob was clicked.
        if (player.m_6144_()) {
            tag.m_128473_(SELECTED_UUID);
            player.m_5661_(Component.m_237113_("§7Выбор палочки сброшен."), true);
            return InteractionResult.CONSUME;
        }

        if (!tag.m_128403_(SELECTED_UUID)) {
            tag.m_128362_(SELECTED_UUID, mob.m_20148_());
            player.m_5661_(Component.m_237113_("§dПервый моб выбран: §f" + mob.m_7755_().getString()), true);
            return InteractionResult.CONSUME;
        }

        // The stored UUID is looked up only in the player's own level. If it is not found there,
        // is not a Mob or is not alive, the clicked mob becomes the new first pick and no fight
        // starts.
        Entity first = level.m_8791_(tag.m_128342_(SELECTED_UUID));
        if (!(first instanceof Mob firstMob) || !firstMob.m_6084_()) {
            tag.m_128362_(SELECTED_UUID, mob.m_20148_());
            player.m_5661_(Component.m_237113_("§eПервый моб исчез. Выбран новый: §f" + mob.m_7755_().getString()), true);
            return InteractionResult.CONSUME;
        }

        // Clicking the already selected mob a second time turns the selection off.
        if (firstMob == mob) {
            tag.m_128473_(SELECTED_UUID);
            player.m_5661_(Component.m_237113_("§7Выбор сброшен."), true);
            return InteractionResult.CONSUME;
        }

        if (firstMob.m_9236_() != mob.m_9236_()) {
            tag.m_128473_(SELECTED_UUID);
            player.m_5661_(Component.m_237113_("§cМобы должны находиться в одном измерении."), true);
            return InteractionResult.CONSUME;
        }

        // The tag is cleared and the start message is sent even if start returns early; start also
        // checks that both mobs are alive and in the player's level.
        MobBattleManager.start(level, firstMob, mob);
        tag.m_128473_(SELECTED_UUID);
        player.m_5661_(Component.m_237113_("§c⚔ Битва началась: §f" + firstMob.m_7755_().getString() + " §7vs §f" + mob.m_7755_().getString()), true);
        player.m_21011_(hand, true);
        return InteractionResult.CONSUME;
    }

    public static final class MobBattleManager {
        /**
         * A static map shared by every wand and every level. Each battle is two entries, A→B and
         * B→A, so that either mob's UUID finds its opponent.
         */
        private static final Map<UUID, UUID> BATTLES = new HashMap<>();

        private MobBattleManager() {
        }

        /**
         * Both puts overwrite any earlier partner of either mob. For example, if A–B exists and
         * start(A, C) runs, the map holds A→C and C→A, while B→A is left behind. On its next check
         * serverTick removes B→A, because A no longer maps back to B.
         */
        public static void start(ServerLevel level, Mob mobA, Mob mobB) {
            if (!mobA.m_6084_() || !mobB.m_6084_() || mobA == mobB) {
                return;
            }
            if (mobA.m_9236_() != level || mobB.m_9236_() != level) {
                return;
            }
            BATTLES.put(mobA.m_20148_(), mobB.m_20148_());
            BATTLES.put(mobB.m_20148_(), mobA.m_20148_());
            forceTarget(mobA, mobB);
            forceTarget(mobB, mobA);
        }

        /**
         * Both m_6710_ and m_6703_ are set to the target on every call. A path move at speed 1.15
         * is issued only for a PathfinderMob whose m_20280_ to the target is above 6.25, which is
         * 2.5 squared.
         */
        private static void forceTarget(Mob attacker, LivingEntity target) {
            attacker.m_6710_(target);
            attacker.m_6703_(target);
            if (attacker instanceof PathfinderMob pathfinder && attacker.m_20280_(target) > 6.25D) {
                pathfinder.m_21573_().m_5624_(target, 1.15D);
            }
        }

        @SubscribeEvent
        public static void serverTick(TickEvent.ServerTickEvent event) {
            // Returns early outside the END phase and whenever m_129921_ is not a multiple of 5,
            // so each pair is handled at most once in five server ticks.
            if (event.phase != TickEvent.Phase.END || event.getServer().m_129921_() % 5 != 0) {
                return;
            }

            // Entries are removed with iterator.remove() so that the map can shrink during the
            // loop without breaking the iteration.
            Iterator<Map.Entry<UUID, UUID>> iterator = BATTLES.entrySet().iterator();
            while (iterator.hasNext()) {
                Map.Entry<UUID, UUID> entry = iterator.next();
                // Each pair is stored in both directions; it is handled once, from the smaller UUID
                if (entry.getKey().compareTo(entry.getValue()) > 0) {
                    if (!entry.getKey().equals(BATTLES.get(entry.getValue()))) {
                        iterator.remove();
                    }
                    continue;
                }

                // find searches every level, so a mob that has moved to another level is still
                // found, and the level check below then drops the pair.
                Entity a = find(event.getServer(), entry.getKey());
                Entity b = find(event.getServer(), entry.getValue());
                // Drops the pair when the partner no longer maps back (a newer battle replaced it),
                // or either mob is missing, not a Mob, not alive, or in a different level from the
                // other. Only this half is removed here; its reverse half goes by the check above.
                if (!entry.getKey().equals(BATTLES.get(entry.getValue())) || !(a instanceof Mob mobA) || !(b instanceof Mob mobB) || !mobA.m_6084_() || !mobB.m_6084_() || mobA.m_9236_() != mobB.m_9236_()) {
                    iterator.remove();
                    continue;
                }

                forceTarget(mobA, mobB);
                forceTarget(mobB, mobA);

                // One hit lands in each ten ticks of mobA (this runs every fifth tick, so exactly
                // one run falls where f_19797_ % 10 is below 5), when m_20280_ is at most 12.25
                // (3.5 squared). mobA takes 2.0 first, and mobB is hit back only if mobA is still
                // alive.
                if (mobA.f_19797_ % 10 < 5 && mobA.m_20280_(mobB) <= 12.25D) {
                    mobA.m_6469_(mobA.m_269291_().m_269333_(mobB), 2.0F);
                    if (mobA.m_6084_()) {
                        mobB.m_6469_(mobB.m_269291_().m_269333_(mobA), 2.0F);
                    }
                }
            }
        }

        /**
         * Returns the first entity with this UUID from the levels of m_129785_, in their iteration
         * order, or null if no level has it.
         */
        private static Entity find(MinecraftServer server, UUID uuid) {
            for (ServerLevel level : server.m_129785_()) {
                Entity entity = level.m_8791_(uuid);
                if (entity != null) {
                    return entity;
                }
            }
            return null;
        }
    }
}
