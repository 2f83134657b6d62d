/*
 * Stores a reputation score per player for each of four factions, keyed by the faction name, and
 * maps a score to a rank label.
 */
package com.garnorio.tvduevolution.rpg;

import net.minecraft.world.entity.player.Player;

public final class SupernaturalReputation {
    public enum Faction { VAMPIRES, WEREWOLVES, WITCHES, HUNTERS }

    private static String key(Faction f) { return "TVDUEvolutionRep_" + f.name(); }

    public static int get(Player player, Faction faction) { return player.getPersistentData().m_128451_(key(faction)); }

    public static int add(Player player, Faction faction, int amount) {
        // The score is clamped to -1000..1000, so 950 plus 100 stores 1000.
        int next = Math.max(-1000, Math.min(1000, get(player, faction) + amount));
        player.getPersistentData().m_128405_(key(faction), next);
        return next;
    }

    public static String rank(int value) {
        if (value >= 700) return "Legend";
        if (value >= 300) return "Allied";
        // Neutral covers -299 to 299. A score of -300 falls to Distrusted, and below -699 it is
        // Hunted.
        if (value >= -299) return "Neutral";
        if (value >= -699) return "Distrusted";
        return "Hunted";
    }
}
