/*
 * Tracks one quest at a time per player, using three persistent-data keys: the active id, its
 * progress and its target. start refuses while the active key is present. progress counts only for
 * the matching id. clear removes all three keys so that start can run again.
 */
package com.garnorio.tvduevolution.rpg;

import net.minecraft.world.entity.player.Player;

public final class DynamicQuestData {
    private static final String ACTIVE = "TVDUEvolutionActiveQuest";
    private static final String PROGRESS = "TVDUEvolutionQuestProgress";
    private static final String TARGET = "TVDUEvolutionQuestTarget";

    public static boolean start(Player player, String id, int target) {
        if (player.getPersistentData().m_128441_(ACTIVE)) return false;
        player.getPersistentData().m_128359_(ACTIVE, id);
        player.getPersistentData().m_128405_(PROGRESS, 0);
        player.getPersistentData().m_128405_(TARGET, target);
        return true;
    }

    public static boolean progress(Player player, String id, int amount) {
        if (!id.equals(player.getPersistentData().m_128461_(ACTIVE))) return false;
        // Progress is not capped. A target of 5 fed 3 and then 3 stores 6 and returns true, and
        // every later call also returns true until clear runs.
        int next = player.getPersistentData().m_128451_(PROGRESS) + amount;
        player.getPersistentData().m_128405_(PROGRESS, next);
        return next >= player.getPersistentData().m_128451_(TARGET);
    }

    public static void clear(Player player) {
        player.getPersistentData().m_128473_(ACTIVE);
        player.getPersistentData().m_128473_(PROGRESS);
        player.getPersistentData().m_128473_(TARGET);
    }

    public static String active(Player player) {
        return player.getPersistentData().m_128461_(ACTIVE);
    }
}
