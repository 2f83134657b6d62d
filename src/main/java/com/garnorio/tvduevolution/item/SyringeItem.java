/*
 * A consumable item, or a direct call to applyForm, overwrites a player's supernatural state to
 * match one preset Form. applyTransformation writes first into this mod's VampireDataProvider
 * capability and then into the TvduModVariables player variables. After that it calls
 * VampireEvents.refreshStats on the vampire data, and for a ServerPlayer it sends
 * EvolutionUpgradeMessage.sendSync. Every flag depends on which Form strengths are above zero, and
 * the type multiplier comes from the Form's type string.
 */
package com.garnorio.tvduevolution.item;

import com.garnorio.tvduevolution.capability.VampireDataProvider;
import com.garnorio.tvduevolution.event.VampireEvents;
import com.garnorio.tvduevolution.network.EvolutionUpgradeMessage;

import java.util.Locale;

import net.mcreator.tvdu.network.TvduModVariables;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public final class SyringeItem extends Item {
    /**
     * Fixed for each item instance, so each syringe item always applies the same preset.
     */
    private final Form form;

    public SyringeItem(Properties properties, Form form) {
        super(properties);
        this.form = form;
    }

    public Form getForm() {
        return form;
    }

    @Override
    public InteractionResultHolder<ItemStack> m_7203_(Level level, Player player, InteractionHand hand) {
        ItemStack stack = player.m_21120_(hand);
        // Where f_46443_ is true, m_19090_ is returned and nothing is applied; the transformation,
        // the shrink and the message happen only on the other side.
        if (level.f_46443_) {
            return InteractionResultHolder.m_19090_(stack);
        }

        applyTransformation(player, form);
        // The stack loses one item unless the m_150110_().f_35937_ flag is set.
        if (!player.m_150110_().f_35937_) {
            stack.m_41774_(1);
        }
        player.m_21011_(hand, true);
        // For example, DAMON shows "Transformation: Damon Salvatore → Vampire", with § colour
        // codes placed between the parts.
        player.m_5661_(Component.m_237113_("§5Transformation: §d" + form.name + " §7→ §f" + form.type), true);
        return InteractionResultHolder.m_19096_(stack);
    }

    /**
     * Null inputs are ignored. The form is applied directly, with no item built for it.
     */
    public static void applyForm(Player player, Form form) {
        if (player == null || form == null) {
            return;
        }
        applyTransformation(player, form);
    }

    private static void applyTransformation(Player player, Form form) {
        // A role is on only when its Form strength is above zero. HYBRID (vampire 1.0, werewolf
        // 1.0, witch 0.0) turns on vampire and werewolf. human is true only for ELENA, so
        // CAROLINE_HUMAN does not set cured, even though its strengths are all 0.0 as well.
        boolean vampire = form.vampire > 0.0D;
        boolean werewolf = form.werewolf > 0.0D;
        boolean witch = form.witch > 0.0D;
        boolean human = form == Form.ELENA;

        // Transition and age counters are reset for every form. Vampire forms get blood 100, a
        // reserve equal to getBloodMax() on this same data, and at least 5 evolution points,
        // keeping a higher count. Other forms get zeros and the sire name "Unknown", and they keep
        // their evolution points.
        player.getCapability(VampireDataProvider.CAPABILITY).ifPresent(data -> {
            data.setVampire(vampire);
            data.setInTransition(false);
            data.setTransitionTicks(0L);
            data.setImmortalAge(vampire ? form.immortalAge : 0L);
            data.setAgeTicks(0L);
            data.setBlood(vampire ? 100.0D : 0.0D);
            data.setBloodReserve(vampire ? data.getBloodMax() : 0.0D);
            data.setEvolutionInitialized(vampire);
            if (vampire) {
                data.setEvolutionPoints(Math.max(data.getEvolutionPoints(), 5));
            }
            data.setSpecies(form.species);
            data.setVampireType(form.type);
            data.setBloodline(form.bloodline);
            // Sireline is copied from the same bloodline value, so the two always match right
            // after a transformation.
            data.setSireline(form.bloodline);
            data.setSireName(vampire ? "TVDU Evolution" : "Unknown");
            data.setTvduVampireLevel(form.level);
            // For example, KLAUS's type "Original Hybrid" gives 3.5, HOPE's "Tribrid" gives 4.0
            // and ELIJAH's "Original Vampire" gives 3.0.
            data.setTvduTypeMultiplier(VampireDataTypeMultiplier.forType(form.type));
            data.setControlMode("FOLLOW");
        });

        // Any Throwable from this step is caught and ignored, so the stats refresh and the sync
        // below still run.
        try {
            player.getCapability(TvduModVariables.PLAYER_VARIABLES).ifPresent(vars -> {
                vars.started = true;
                vars.vampire = vampire ? form.vampire : 0.0D;
                // Each level field copies its strength field, except vampirelevel, which takes
                // form.level. For HYBRID, vampirelevel is therefore 2.0 while vampire is 1.0.
                vars.vampirelevel = vampire ? form.level : 0.0D;
                vars.werewolf = werewolf ? form.werewolf : 0.0D;
                vars.werewolflevel = werewolf ? form.werewolf : 0.0D;
                vars.witch = witch ? form.witch : 0.0D;
                vars.witchlevel = witch ? form.witch : 0.0D;
                // Psychic values, feeding, cure, death and timer fields are reset for every form,
                // whatever their earlier values.
                vars.psychic = 0.0D;
                vars.psychiclevel = 0.0D;
                vars.vampirebloodinsystem = vampire ? 100.0D : 0.0D;
                vars.vampireintransition = 0.0D;
                vars.transisitioncounter = 0.0D;
                vars.transformCooldown = 0.0D;
                vars.vampirefeeding = false;
                vars.vampireforcefeeding = false;
                vars.cured = human;
                vars.activecure = false;
                vars.transformed = false;
                vars.fangsout = vampire;
                vars.claws = false;
                vars.vampiresight = vampire;
                vars.nightvision = vampire;
                vars.vampirejump = vampire;
                vars.immortalage = vampire ? form.immortalAge : 0.0D;
                vars.weaknedoriginal = false;
                vars.weakendoriginaltimer = 0.0D;
                vars.truedeath = false;
                vars.dead = false;
                vars.sireline = form.bloodline;
                vars.sirelinetemp = form.bloodline;
                vars.markSyncDirty();
            });
        } catch (Throwable ignored) {
        }

        // Stats are recomputed from the data written above. A player without this capability gets
        // neither the refresh nor the sync.
        player.getCapability(VampireDataProvider.CAPABILITY)
                .ifPresent(data -> VampireEvents.refreshStats(player, data));

        if (player instanceof ServerPlayer serverPlayer) {
            player.getCapability(VampireDataProvider.CAPABILITY).ifPresent(data ->
                    EvolutionUpgradeMessage.sendSync(serverPlayer, data, "", 0, 0));
        }
    }

    /**
     * Constructor arguments, in order: display name, species, type, level, vampire, werewolf and
     * witch strengths, bloodline, and an optional immortalAge. Only strengths above zero count as
     * active roles in applyTransformation.
     */
    public enum Form {
        STEFAN("Stefan Salvatore", "Vampire", "Vampire", 1.0D, 1.0D, 0.0D, 0.0D, "Salvatore", 171L),
        DAMON("Damon Salvatore", "Vampire", "Vampire", 1.0D, 1.0D, 0.0D, 0.0D, "Salvatore", 178L),
        KATHERINE("Katherine Pierce", "Vampire", "Vampire", 2.0D, 2.0D, 0.0D, 0.0D, "Petrova"),
        KLAUS("Klaus Mikaelson", "Original Hybrid", "Original Hybrid", 5.0D, 5.0D, 5.0D, 0.0D, "Mikaelson", 1000L),
        ELIJAH("Elijah Mikaelson", "Original Vampire", "Original Vampire", 5.0D, 5.0D, 0.0D, 0.0D, "Mikaelson"),
        FINN("Finn Mikaelson", "Original Vampire", "Original Vampire", 1.0D, 1.0D, 0.0D, 0.0D, "Mikaelson"),
        FREYA("Freya Mikaelson", "Witch", "Immortal Witch", 5.0D, 0.0D, 0.0D, 5.0D, "Mikaelson"),
        MIKAEL("Mikael Mikaelson", "Original Vampire", "Original Vampire", 6.0D, 6.0D, 0.0D, 0.0D, "Mikaelson", 1000L),
        REBEKAH("Rebekah Mikaelson", "Original Vampire", "Original Vampire", 5.0D, 5.0D, 0.0D, 0.0D, "Mikaelson"),
        ELENA("Elena Gilbert", "Human", "Human", 0.0D, 0.0D, 0.0D, 0.0D, "Petrova"),
        MARCEL("Marcel Gerard", "Beast Vampire", "Vampire", 8.0D, 8.0D, 0.0D, 0.0D, "Mikaelson", 1000L),
        LUCIEN("Lucien Castle", "Beast Vampire", "Vampire", 9.0D, 9.0D, 0.0D, 0.0D, "Mikaelson", 1000L),
        HOPE("Hope Mikaelson", "Tribrid", "Tribrid", 7.0D, 7.0D, 7.0D, 7.0D, "Mikaelson", 1000L),
        KOL("Kol Mikaelson", "Original Vampire", "Original Vampire", 5.0D, 5.0D, 0.0D, 0.0D, "Mikaelson"),
        CAROLINE("Caroline Forbes", "Vampire", "Vampire", 1.0D, 1.0D, 0.0D, 0.0D, "Salvatore"),
        CAROLINE_HUMAN("Caroline Forbes", "Human", "Human", 0.2D, 0.0D, 0.0D, 0.0D, "Forbes"),
        ALARIC_ENHANCED("Alaric Saltzman", "Enhanced Original Vampire", "Enhanced Original Vampire", 5.5D, 5.5D, 0.0D, 0.0D, "TVDU"),
        HAYLEY_WEREWOLF("Hayley Marshall", "Werewolf", "Werewolf", 1.0D, 0.0D, 1.0D, 0.0D, "Labonair"),
        TYLER_WEREWOLF("Tyler Lockwood", "Werewolf", "Werewolf", 1.0D, 0.0D, 1.0D, 0.0D, "Lockwood"),
        HYBRID("Hybrid", "Hybrid", "Hybrid", 2.0D, 1.0D, 1.0D, 0.0D, "Hybrid"),
        ORIGINAL_HYBRID("Original Hybrid", "Original Hybrid", "Original Hybrid", 5.0D, 5.0D, 5.0D, 0.0D, "Mikaelson");

        /**
         * Package-private fields that applyTransformation and the action-bar message read
         * directly.
         */
        final String name;
        final String species;
        final String type;
        final double level;
        final double vampire;
        final double werewolf;
        final double witch;
        final String bloodline;
        final long immortalAge;

        /**
         * Passes immortalAge 0L, so vampire forms built this way, such as KATHERINE, get an
         * immortal age of 0.
         */
        Form(String name, String species, String type, double level, double vampire, double werewolf, double witch, String bloodline) {
            this(name, species, type, level, vampire, werewolf, witch, bloodline, 0L);
        }

        Form(String name, String species, String type, double level, double vampire, double werewolf, double witch, String bloodline, long immortalAge) {
            this.name = name;
            this.species = species;
            this.type = type;
            this.level = level;
            this.vampire = vampire;
            this.werewolf = werewolf;
            this.witch = witch;
            this.bloodline = bloodline;
            this.immortalAge = immortalAge;
        }
    }

    private static final class VampireDataTypeMultiplier {
        /**
         * The checks run in order and the first match wins, so "original hybrid" is tested before
         * "original": "Original Hybrid" returns 3.5, not 3.0. The text is lowercased with
         * Locale.ROOT first, so matching ignores case. Any other type, such as "Human" or
         * "Werewolf", returns 1.0.
         */
        private static double forType(String type) {
            String lower = type.toLowerCase(Locale.ROOT);
            if (lower.contains("tribrid")) return 4.0D;
            if (lower.contains("original hybrid")) return 3.5D;
            if (lower.contains("beast")) return 5.0D;
            if (lower.contains("original")) return 3.0D;
            return 1.0D;
        }
    }
}
