/*
 * Applies a DNAProfile to a player in three steps: it writes the profile into the player's
 * VampireData capability if one is present, mirrors the traits into the TvduModVariables player
 * variables, and then sends the player a summary message. The two stores use different level
 * tables, so a plain vampire gets level 1.0 in VampireData but 2.0 in the TVDU variables.
 */
package com.garnorio.tvduevolution.dna;

import com.garnorio.tvduevolution.capability.VampireData;
import com.garnorio.tvduevolution.capability.VampireDataProvider;

import net.mcreator.tvdu.network.TvduModVariables;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Player;

public final class DNAIntegrationService {
    private DNAIntegrationService() {}

    public static void integrate(Player player, DNAProfile p) {
        VampireData data = player.getCapability(VampireDataProvider.CAPABILITY).orElse(null);
        if (data != null) {
            data.setVampire(p.vampire());
            data.setSpecies(p.species());
            data.setVampireType(p.type());
            data.setBloodline(p.bloodline());
            // Sireline receives the same bloodline value, so the two fields agree after
            // integration.
            data.setSireline(p.bloodline());
            data.setBlood(100.0);
            // The first matching case wins: an original hybrid gets 5.0 and a 1.9 multiplier, any
            // other vampire-werewolf 2.0 and 1.5, a plain vampire 1.0 and 1.0, and everything else
            // level 0.0 with multiplier 1.0.
            data.setTvduVampireLevel(p.isOriginalHybrid() ? 5.0 : p.isHybrid() ? 2.0 : p.vampire() ? 1.0 : 0.0);
            data.setTvduTypeMultiplier(p.isOriginalHybrid() ? 1.9 : p.isHybrid() ? 1.5 : 1.0);
        }

        try {
            player.getCapability(TvduModVariables.PLAYER_VARIABLES).ifPresent(tvdu -> {
                tvdu.vampire = p.vampire() ? 1.0 : 0.0;
                tvdu.vampirelevel = p.isOriginalHybrid() ? 5.0 : p.vampire() ? 2.0 : 0.0;
                // Non-vampires keep their current blood value instead of having it reset.
                tvdu.vampirebloodinsystem = p.vampire() ? 100.0 : tvdu.vampirebloodinsystem;
                tvdu.werewolf = p.werewolf() ? 1.0 : 0.0;
                // Werewolf and witch levels rise to 5.0 only for original hybrids; otherwise they
                // are 2.0 and 3.0 when the trait is set, and 0.0 when it is not.
                tvdu.werewolflevel = p.werewolf() ? (p.isOriginalHybrid() ? 5.0 : 2.0) : 0.0;
                tvdu.witch = p.witch() ? 1.0 : 0.0;
                tvdu.witchlevel = p.witch() ? (p.isOriginalHybrid() ? 5.0 : 3.0) : 0.0;
                tvdu.sireline = p.bloodline();
                tvdu.markSyncDirty();
            });
        } catch (Throwable ignored) {
            // Updating the TVDU variables is best effort; failures are ignored.
        }

        player.m_5661_(Component.m_237113_("DNA integration complete: " + p.species() + " [" + p.type() + "]."), true);
    }
}
