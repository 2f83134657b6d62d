/*
 * Every five ticks at END phase, for players whose VampireData marks them a vampire, reconciles
 * TVDU's sire and sireline fields with the Evolution values. Each field takes the first known
 * candidate in a preferred order, falling back to "...". TVDU is written and marked dirty only
 * when a value differs.
 */
package com.garnorio.tvduevolution.event;

import com.garnorio.tvduevolution.capability.VampireData;
import com.garnorio.tvduevolution.capability.VampireDataProvider;

import java.util.Locale;

import net.mcreator.tvdu.network.TvduModVariables;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;

public final class TVDUMenuSync {
    private TVDUMenuSync() { }

    @SubscribeEvent
    public static void onPlayerTick(TickEvent.PlayerTickEvent event) {
        if (event.phase != TickEvent.Phase.END) return;
        if (event.player.m_9236_().f_46443_) return;
        if (event.player.f_19797_ % 5 != 0) return;

        Player player = event.player;
        VampireData evolution = player.getCapability(VampireDataProvider.CAPABILITY).orElse(null);
        if (evolution == null || !evolution.isVampire()) return;

        player.getCapability(TvduModVariables.PLAYER_VARIABLES).ifPresent(tvdu -> {
            String oldSire = safe(tvdu.sire);
            String oldSireline = safe(tvdu.sireline);
            String evolutionSire = safe(evolution.getSireName());
            String evolutionSireline = safe(evolution.getSireline());

            // Any type containing original or beast, in any case, counts as original here.
            boolean original = isOriginalType(evolution.getVampireType());

            String sire;

            // Originals keep a valid old TVDU name; others prefer the Evolution sire.
            if (original) {
                sire = known(oldSire) ? oldSire : known(evolutionSire) ? evolutionSire : "...";
            } else {
                sire = known(evolutionSire) ? evolutionSire : known(oldSire) ? oldSire : "...";
            }

            // Sireline prefers the Evolution value whatever the type.
            String sireline = known(evolutionSireline) ? evolutionSireline : known(oldSireline) ? oldSireline : "...";

            // Compared against the raw TVDU fields, not the trimmed copies, so a padded or null
            // old value counts as changed and is rewritten trimmed or as "...".
            boolean changed = !sire.equals(tvdu.sire) || !sireline.equals(tvdu.sireline);
            if (changed) {
                tvdu.sire = sire;
                tvdu.sireline = sireline;
                tvdu.markSyncDirty();
            }
        });
    }

    private static boolean isOriginalType(String type) {
        if (type == null) return false;
        String t = type.toLowerCase(Locale.ROOT).replace('_', '-');
        return t.contains("original") || t.contains("beast");
    }

    private static String safe(String s) {
        return s == null ? "" : s.trim();
    }

    private static boolean known(String s) {
        // Treats "..." as unknown, so the fallback written on one pass is replaced as soon as
        // either side has a real name.
        return s != null && !s.isBlank() && !s.equalsIgnoreCase("unknown") && !s.equals("...");
    }
}
