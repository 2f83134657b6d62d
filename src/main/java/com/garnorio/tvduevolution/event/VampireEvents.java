/*
 * Forge event handlers that run a vampire conversion, feeding and combat system on top of the
 * VampireData capability, and they return early when the level's m_5776_() is true. An interaction
 * from a vampire player starts a transition on a villager. onLivingTick then advances that
 * transition, and finishTransition swaps the villager for a VampireVillagerEntity, copies its
 * data, records it in VampireRegistrySavedData and asks the sire to name it. Other handlers scale,
 * cancel or add to damage and run a beast-venom countdown kept in persistent data. refreshStats
 * turns immortal age, blood and levels into rank and two attribute modifiers. Every call into the
 * tvdu mod's variables, items and procedures sits inside a catch of Throwable, so a failure there
 * falls back to a default.
 */
package com.garnorio.tvduevolution.event;

import com.garnorio.tvduevolution.capability.VampireData;
import com.garnorio.tvduevolution.capability.VampireDataProvider;
import com.garnorio.tvduevolution.data.VampireRegistrySavedData;
import com.garnorio.tvduevolution.entity.ElenaGilbertEntity;
import com.garnorio.tvduevolution.entity.MikaelsonVampireEntity;
import com.garnorio.tvduevolution.entity.SalvatoreVampireEntity;
import com.garnorio.tvduevolution.entity.TVDUCharacterEntity;
import com.garnorio.tvduevolution.entity.VampireVillagerEntity;
import com.garnorio.tvduevolution.network.OpenVillagerNameScreenMessage;
import com.garnorio.tvduevolution.network.VampireNetwork;
import com.garnorio.tvduevolution.registry.ModEntities;

import java.util.Locale;
import java.util.UUID;

import net.mcreator.tvdu.init.TvduModItems;
import net.mcreator.tvdu.network.TvduModVariables;
import net.mcreator.tvdu.procedures.BloodlineDisplayProcedure;
import net.mcreator.tvdu.procedures.ReturnVampireTypeProcedure;
import net.mcreator.tvdu.procedures.ShowVampireInfoProcedure;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.npc.Villager;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.event.entity.living.LivingAttackEvent;
import net.minecraftforge.event.entity.living.LivingDeathEvent;
import net.minecraftforge.event.entity.living.LivingEvent;
import net.minecraftforge.event.entity.living.LivingHurtEvent;
import net.minecraftforge.event.entity.player.PlayerInteractEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.network.PacketDistributor;

/**
 * Static-only holder: the private constructor blocks instances and all handlers are static.
 */
public final class VampireEvents {
    /**
     * onLivingTick adds one age tick per living tick and turns each 24000 of them into one year of
     * immortal age.
     */
    public static final long TICKS_PER_YEAR = 24000L;
    /**
     * A transition ends when its counter reaches 6000 ticks, which is 5 minutes at 20 ticks per
     * second, matching the message sent to the sire; progress percentages are computed against
     * this value.
     */
    public static final long TRANSITION_LENGTH = 6000L;
    /**
     * Blood drains when the entity's f_19797_ counter is a multiple of 1200.
     */
    private static final long BLOOD_DRAIN_INTERVAL = 1200L;
    /**
     * Fixed ids let set() remove the modifier it added earlier before adding a new one, so
     * repeated refreshStats calls replace the attack and health bonuses instead of stacking them.
     */
    private static final UUID ATTACK_UUID = UUID.fromString("8b6c7a9d-2d18-4db2-a8b2-6d5b7d7c9f21");
    private static final UUID HEALTH_UUID = UUID.fromString("c6a6b8b7-5d4c-49aa-a6d9-2b31a9b9c441");

    private VampireEvents() {
    }

    /**
     * Handles two cases on a villager: a finished vampire gives an info line, and a plain villager
     * begins a transition when the sire is a vampire source.
     */
    @SubscribeEvent
    public static void onVillagerInteract(PlayerInteractEvent.EntityInteract event) {
        if (event.getLevel().m_5776_() || event.getHand() != InteractionHand.MAIN_HAND) return;
        if (!(event.getTarget() instanceof Villager villager)) return;

        Player sire = event.getEntity();
        if (!sire.m_6144_()) return;

        VampireData target = villager.getCapability(VampireDataProvider.CAPABILITY).orElse(null);
        if (target == null) return;

        // A finished vampire only reacts to an empty main hand; with an item held the method
        // returns without cancelling, so the normal villager interaction goes ahead.
        if (target.isVampire() && !target.isInTransition()) {
            if (sire.m_21205_().m_41619_()) {
                sire.m_5661_(Component.m_237113_("Vampire | Sire: " + clean(target.getSireName())
                        + " | SireLine: " + clean(target.getSireline())
                        + " | Type: " + clean(target.getVampireType())
                        + " | Age: " + target.getImmortalAge()), true);
                event.setCancellationResult(InteractionResult.SUCCESS);
                event.setCanceled(true);
            }
            return;
        }

        // A villager already in transition falls through to here, because the branch above
        // requires !isInTransition().
        if (!sire.m_21205_().m_41619_() || !isVampireSource(sire)) return;

        if (target.isInTransition()) {
            sire.m_5661_(Component.m_237113_("This villager is already in transition."), true);
            event.setCanceled(true);
            return;
        }

        // Transition ticks restart at zero and onLivingTick counts them up to TRANSITION_LENGTH.
        target.setInTransition(true);
        target.setTransitionTicks(0L);
        // syncFromTvdu runs first, so the player's own name on the next line replaces any sire
        // name it copied, while a non-blank tvdu sireline is kept.
        syncFromTvdu(sire, target);
        target.setSire(sire.m_20148_());
        target.setSireName(sire.m_36316_().getName());
        // If the sireline is still blank after the sync, the sire's name becomes the root of the
        // line.
        if (target.getSireline().isBlank()) target.setSireline(target.getSireName());
        // Only the exact string "Unknown" gets replaced, so an existing bloodline is kept;
        // safeTvduBloodline itself returns "Unknown" when the tvdu call fails.
        if (target.getBloodline().equals("Unknown")) target.setBloodline(safeTvduBloodline(sire));
        target.setVampireType(safeTvduType(sire));
        target.setSpecies("Vampire");
        // Has to come after setVampireType, since the multiplier is derived from the type just
        // stored.
        target.setTvduTypeMultiplier(typeMultiplier(target.getVampireType()));
        target.setBlood(100D);
        target.setControlMode("FOLLOW");

        sire.m_5661_(Component.m_237113_("Villager entered vampire transition. 5 minutes."), true);
        event.setCancellationResult(InteractionResult.SUCCESS);
        event.setCanceled(true);
    }

    /**
     * Feeding on the mod's named vampire entities with an empty main hand. A player with vampire
     * VampireData uses its blood and cooldown; a player who is only a vampire in tvdu terms fills
     * tvdu blood instead.
     */
    @SubscribeEvent
    public static void onNamedVampireInteract(PlayerInteractEvent.EntityInteract event) {
        if (event.getLevel().m_5776_() || event.getHand() != InteractionHand.MAIN_HAND) return;
        Player player = event.getEntity();
        if (!(event.getTarget() instanceof LivingEntity target)) return;
        if (!(target instanceof ElenaGilbertEntity || target instanceof VampireVillagerEntity
                || target instanceof SalvatoreVampireEntity || target instanceof MikaelsonVampireEntity)) return;
        if (!player.m_21205_().m_41619_()) return;

        VampireData vampire = player.getCapability(VampireDataProvider.CAPABILITY).orElse(null);
        boolean tvduVampire = isVampireSource(player);
        // The player needs either a vampire VampireData or a positive isVampireSource result;
        // otherwise the event is left alone.
        if ((vampire == null || !vampire.isVampire()) && !tvduVampire) return;

        if (vampire == null || !vampire.isVampire()) {
            try {
                TvduModVariables.PlayerVariables tvdu = player.getCapability(TvduModVariables.PLAYER_VARIABLES)
                        .orElse(null);
                // A tvdu vampire value below 1 or any failure in this block returns before
                // cancelling, so the click proceeds normally.
                if (tvdu == null || tvdu.vampire < 1.0D) return;
                // Adds 25 capped at 100; for example 90 becomes 100, not 115.
                tvdu.vampirebloodinsystem = Math.min(100.0D, tvdu.vampirebloodinsystem + 25.0D);
                player.m_5634_(2.0F);
                player.m_5661_(Component.m_237113_("Fed on " + target.m_5446_().getString()
                        + " (TVDU blood: " + Math.round(tvdu.vampirebloodinsystem) + "%)"), true);
            } catch (Throwable ignored) {
                return;
            }
        } else {
            // Feeding stops at 99 blood or above, and while the 20-tick cooldown set below is
            // still counting down in onLivingTick.
            if (vampire.getBlood() >= 99.0D || vampire.getFeedingCooldown() > 0L) return;
            vampire.addBlood(25D);
            // Reserve gain is 2 plus 0.1 per efficiency level, capped at 3: level 5 gives 2.5, and
            // level 10 or more gives 3.
            vampire.addBloodReserve(Math.min(3.0D, 2.0D + vampire.getBloodEfficiencyLevel() * 0.10D));
            vampire.setFeedingCooldown(20L);
            player.m_5634_(2.0F);
            player.m_5661_(Component.m_237113_("Fed on " + target.m_5446_().getString()
                    + " (Blood: " + Math.round(vampire.getBlood()) + "%)"), true);
        }
        event.setCancellationResult(InteractionResult.SUCCESS);
        event.setCanceled(true);
    }

    /**
     * A Mikaelson vampire other than FREYA, attacked by a living entity holding the white oak
     * stake in either hand, has its attack cancelled and is finished off with m_21153_(0F) and
     * m_6667_ using the same source.
     */
    @SubscribeEvent
    public static void onWhiteOakStake(LivingAttackEvent event) {
        if (event.getEntity().m_9236_().m_5776_()) return;
        if (event.getEntity() instanceof MikaelsonVampireEntity mikaelson) {
            if (mikaelson.getProfile() == MikaelsonVampireEntity.Profile.FREYA) return;
            // Reads the attacker through m_7640_, while the other handlers use m_7639_.
            if (!(event.getSource().m_7640_() instanceof LivingEntity attacker)) return;
            ItemStack main = attacker.m_21205_();
            ItemStack off = attacker.m_21206_();
            boolean whiteOak = false;
            // If the item lookup throws, whiteOak stays false and the attack goes through
            // unchanged.
            try {
                whiteOak = main.m_150930_(TvduModItems.WHITE_OAK_STAKE.get())
                        || off.m_150930_(TvduModItems.WHITE_OAK_STAKE.get());
            } catch (Throwable ignored) {
            }
            if (!whiteOak) return;
            event.setCanceled(true);
            mikaelson.m_21153_(0F);
            mikaelson.m_6667_(event.getSource());
        }
    }

    /**
     * Shows the info line for a Salvatore vampire and cancels the interaction even when it has no
     * VampireData.
     */
    @SubscribeEvent
    public static void onSalvatoreInteract(PlayerInteractEvent.EntityInteract event) {
        if (event.getLevel().m_5776_() || event.getHand() != InteractionHand.MAIN_HAND) return;
        if (!(event.getTarget() instanceof SalvatoreVampireEntity salvatore)) return;
        Player player = event.getEntity();
        if (!player.m_6144_() || !player.m_21205_().m_41619_()) return;
        VampireData data = salvatore.getCapability(VampireDataProvider.CAPABILITY).orElse(null);
        if (data != null) {
            player.m_5661_(Component.m_237113_("Vampire | Sire: " + clean(data.getSireName())
                    + " | SireLine: " + clean(data.getSireline())
                    + " | Type: " + clean(data.getVampireType())
                    + " | Age: " + data.getImmortalAge()), true);
        }
        event.setCancellationResult(InteractionResult.SUCCESS);
        event.setCanceled(true);
    }

    /**
     * When an attacker whose profile has beast venom damages an Original target, the countdown for
     * onBeastVenomTick is stored in the target's persistent data.
     */
    @SubscribeEvent
    public static void onBeastVampireVenom(LivingHurtEvent event) {
        if (event.getEntity().m_9236_().m_5776_()) return;
        if (!(event.getSource().m_7639_() instanceof TVDUCharacterEntity attacker)) return;
        if (!attacker.getProfile().hasBeastVenom()) return;
        LivingEntity target = event.getEntity();
        if (!isOriginalTarget(target)) return;
        boolean hybrid = isOriginalHybridTarget(target);
        // 18000 ticks is 15 minutes for the KLAUS hybrid, and 3600 ticks is 3 minutes for any
        // other Original; the message text repeats these durations.
        long ticks = hybrid ? 18_000L : 3_600L;
        target.getPersistentData().m_128356_("TVDUEvolution_BeastVenomTicks", ticks);
        target.getPersistentData().m_128359_("TVDUEvolution_BeastVenomSource", attacker.getProfile().displayName);
        if (target instanceof Player player) {
            player.m_5661_(Component.m_237113_(
                    attacker.getProfile().displayName + " applied Beast Vampire venom ("
                            + (hybrid ? "15 minutes" : "3 minutes") + ")."), true);
        }
    }

    /**
     * Same stake kill as onWhiteOakStake, but the attacker must be an ALARIC_ENHANCED character,
     * only the main hand counts, and the target only has to pass isOriginalTarget.
     */
    @SubscribeEvent
    public static void onEnhancedAlaricWhiteOak(LivingAttackEvent event) {
        if (event.getEntity().m_9236_().m_5776_()) return;
        if (!(event.getSource().m_7639_() instanceof TVDUCharacterEntity attacker)) return;
        if (attacker.getProfile() != TVDUCharacterEntity.Profile.ALARIC_ENHANCED) return;
        ItemStack main = attacker.m_21205_();
        boolean whiteOak = false;
        try {
            whiteOak = main.m_150930_(TvduModItems.WHITE_OAK_STAKE.get());
        } catch (Throwable ignored) {
        }
        if (!whiteOak || !isOriginalTarget(event.getEntity())) return;
        event.setCanceled(true);
        LivingEntity target = event.getEntity();
        target.m_21153_(0F);
        target.m_6667_(event.getSource());
    }

    /**
     * ALARIC_HUMAN deals 1.8 times damage to vampire, werewolf or hybrid characters while holding
     * vervain in the main hand or wolfsbane in the off hand; for example 10 becomes 18.
     */
    @SubscribeEvent
    public static void onHunterHerbs(LivingHurtEvent event) {
        if (event.getEntity().m_9236_().m_5776_()) return;
        if (!(event.getSource().m_7639_() instanceof TVDUCharacterEntity attacker)) return;
        if (attacker.getProfile() != TVDUCharacterEntity.Profile.ALARIC_HUMAN) return;
        LivingEntity target = event.getEntity();
        boolean relevant = target instanceof TVDUCharacterEntity character
                && (character.getProfile().isVampire() || character.getProfile().isWerewolf() || character.getProfile().isHybrid());
        if (!relevant) return;
        boolean herb = false;
        try {
            herb = attacker.m_21205_().m_150930_(TvduModItems.VERVAIN.get())
                    || attacker.m_21206_().m_150930_(TvduModItems.WOLFSBANE.get());
        } catch (Throwable ignored) {
        }
        if (herb) event.setAmount(event.getAmount() * 1.8F);
    }

    /**
     * Counts the venom down once per tick and kills on the tick the stored value is 1. A stored
     * 3600 therefore kills on the 3600th tick, and a value of zero or less means no venom.
     */
    @SubscribeEvent
    public static void onBeastVenomTick(LivingEvent.LivingTickEvent event) {
        LivingEntity entity = event.getEntity();
        if (entity.m_9236_().m_5776_()) return;
        long ticks = entity.getPersistentData().m_128454_("TVDUEvolution_BeastVenomTicks");
        if (ticks <= 0L) return;
        if (ticks == 1L) {
            // The key is removed before the kill so the countdown cannot fire a second time.
            entity.getPersistentData().m_128473_("TVDUEvolution_BeastVenomTicks");
            entity.m_21153_(0F);
            entity.m_6667_(entity.m_269291_().m_269425_());
            return;
        }
        entity.getPersistentData().m_128356_("TVDUEvolution_BeastVenomTicks", ticks - 1L);
    }

    /**
     * Treats Mikaelson vampires except FREYA, characters whose profile isOriginal(), and matching
     * class names as Originals.
     */
    private static boolean isOriginalTarget(LivingEntity target) {
        if (target instanceof MikaelsonVampireEntity mikaelson) {
            return mikaelson.getProfile() != MikaelsonVampireEntity.Profile.FREYA;
        }
        if (target instanceof TVDUCharacterEntity character) {
            return character.getProfile().isOriginal();
        }
        // Fallback for vampire entities from the TVDU mod itself, matched by class name
        String name = target.getClass().getName().toLowerCase(Locale.ROOT);
        return name.contains("vampireentity") && name.contains("tvdu");
    }

    /**
     * Only KLAUS gets the longer hybrid venom timer.
     */
    private static boolean isOriginalHybridTarget(LivingEntity target) {
        return target instanceof MikaelsonVampireEntity mikaelson
                && mikaelson.getProfile() == MikaelsonVampireEntity.Profile.KLAUS;
    }

    /**
     * Scales damage from a vampire attacker by rank, age, type and blood. With age 500 the age
     * factor is 3, rank 3 gives 4, blood 50 gives 0.725 and type 1.0 gives 1, so the hit is
     * multiplied by 8.7.
     */
    @SubscribeEvent
    public static void onVampireDamage(LivingHurtEvent event) {
        if (event.getEntity().m_9236_().m_5776_()) return;
        if (!(event.getSource().m_7639_() instanceof LivingEntity attacker)) return;
        VampireData data = attacker.getCapability(VampireDataProvider.CAPABILITY).orElse(null);
        if (data == null || !data.isVampire()) return;

        // Age is capped at 1000, so the age factor runs from 1 to 5.
        double age = Math.min(data.getImmortalAge(), 1_000L) / 1_000D;
        double ageMult = 1.0D + age * 4.0D;
        // Uses the rank last stored by refreshStats, not one recomputed here.
        double rankMult = rankDamage(data.getRank());
        // Blood scales the hit from 0.45 at empty to 1.0 at full.
        double blood = 0.45D + (data.getBlood() / 100.0D) * 0.55D;
        double typeMult = data.getTvduTypeMultiplier();
        if (attacker instanceof MikaelsonVampireEntity mikaelson
                && mikaelson.getProfile() == MikaelsonVampireEntity.Profile.FREYA) {
            typeMult *= 0.55D;
        }

        event.setAmount((float) (event.getAmount() * rankMult * ageMult * typeMult * blood));
        // Vampire villagers also gain 9 blood per hit and heal 0.5 plus 0.2 per rank, with rank
        // capped at 5, so they heal at most 1.5.
        if (attacker instanceof VampireVillagerEntity) {
            data.addBlood(9D);
            attacker.m_5634_(0.5F + Math.min(data.getRank(), 5) * 0.2F);
        }
    }

    /**
     * A kill by a vampire restores 18 blood and adds 1.5 plus 0.1 per efficiency level to the
     * reserve, capped at 2.5.
     */
    @SubscribeEvent
    public static void onVampireKill(LivingDeathEvent event) {
        if (event.getEntity().m_9236_().m_5776_()) return;
        if (!(event.getSource().m_7639_() instanceof LivingEntity attacker)) return;
        VampireData data = attacker.getCapability(VampireDataProvider.CAPABILITY).orElse(null);
        if (data == null || !data.isVampire()) return;
        data.addBlood(18D);
        data.addBloodReserve(Math.min(2.5D, 1.5D + data.getBloodEfficiencyLevel() * 0.10D));
    }

    /**
     * Runs on every server tick for each entity that has VampireData. Cooldowns always count down;
     * an entity in transition only advances its transition and returns, so it neither drains blood
     * nor ages.
     */
    @SubscribeEvent
    public static void onLivingTick(LivingEvent.LivingTickEvent event) {
        LivingEntity entity = event.getEntity();
        if (entity.m_9236_().m_5776_()) return;
        VampireData data = entity.getCapability(VampireDataProvider.CAPABILITY).orElse(null);
        if (data == null) return;

        if (data.getFeedingCooldown() > 0L) data.setFeedingCooldown(data.getFeedingCooldown() - 1L);
        if (data.getAbilityCooldown() > 0L) data.setAbilityCooldown(data.getAbilityCooldown() - 1L);

        if (data.isInTransition()) {
            long transitionTicks = data.getTransitionTicks() + 1L;
            data.setTransitionTicks(transitionTicks);
            // Every 100 ticks the sire, if online, sees the progress, held to at most 99%; for
            // example 3000 ticks shows 50%.
            if (transitionTicks % 100L == 0L && data.getSire() != null && entity.m_20194_() != null) {
                ServerPlayer serverPlayer = entity.m_20194_().m_6846_().m_11259_(data.getSire());
                if (serverPlayer != null) {
                    int percent = (int) Math.min(99L, (transitionTicks * 100L) / TRANSITION_LENGTH);
                    serverPlayer.m_5661_(Component.m_237113_("Vampire transition: " + percent + "%"), true);
                }
            }
            if (transitionTicks >= TRANSITION_LENGTH) finishTransition(entity, data);
            return;
        }

        if (!data.isVampire()) return;

        // Every 1200 ticks: 1 blood is lost and the reserve drains 0.12 times (1 minus 0.06 per
        // efficiency level, with that cut capped at 0.75). Level 5 drains 0.084, and level 13 or
        // more drains 0.03.
        if (entity.f_19797_ % BLOOD_DRAIN_INTERVAL == 0L) {
            data.addBlood(-1D);
            double reserveDrain = 0.12D * (1.0D - Math.min(0.75D, data.getBloodEfficiencyLevel() * 0.06D));
            data.addBloodReserve(-reserveDrain);
            // An empty blood or reserve pool costs 0.5 damage on each drain interval rather than
            // killing outright.
            if (data.getBlood() <= 0.01D || data.getBloodReserve() <= 0.001D) {
                entity.m_6469_(entity.m_269291_().m_269425_(), 0.5F);
            }
            // Blood feeds the attack formula, so stats are refreshed after every drain.
            refreshStats(entity, data);
        }

        // When m_46462_() is true and blood is above 20, the entity heals every 100 ticks: 1.0, or
        // 1.5 from rank 5 up.
        if (entity.m_9236_().m_46462_() && data.getBlood() > 20D && entity.f_19797_ % 100 == 0) {
            entity.m_5634_(data.getRank() >= 5 ? 1.5F : 1.0F);
        }

        long ageTicks = data.getAgeTicks() + 1L;
        // A year rollover resets the tick counter and refreshes stats, because rank thresholds
        // depend on immortal age.
        if (ageTicks >= TICKS_PER_YEAR) {
            data.setAgeTicks(0L);
            data.setImmortalAge(data.getImmortalAge() + 1L);
            refreshStats(entity, data);
        } else {
            data.setAgeTicks(ageTicks);
        }

        if (entity instanceof VampireVillagerEntity vampireVillager) {
            // Every 40 ticks a vampire villager's record is written again, with the generation
            // forced to at least 1.
            if (entity.f_19797_ % 40 == 0 && entity.m_9236_().m_7654_() != null) {
                int gen = VampireRegistrySavedData.get(entity.m_9236_().m_7654_().m_129783_())
                        .generationFor(data.getSire(), data.getSire());
                VampireRegistrySavedData.get(entity.m_9236_().m_7654_().m_129783_())
                        .upsert(vampireVillager, data, Math.max(1, gen));
            }
        }
    }

    /**
     * Ends a transition. A Villager is replaced by a new VampireVillagerEntity carrying a copy of
     * the data, is removed, and its sire is messaged; any other entity keeps its body and only
     * gets its stats refreshed.
     */
    private static void finishTransition(LivingEntity entity, VampireData data) {
        // Age, blood and rank are reset before copyFrom, so the new entity starts as a full-blood
        // rank 0 vampire.
        data.setInTransition(false);
        data.setVampire(true);
        data.setImmortalAge(0L);
        data.setAgeTicks(0L);
        data.setBlood(100D);
        data.setRank(0);

        if (entity instanceof Villager old && entity.m_20194_() != null) {
            VampireVillagerEntity newVampire = new VampireVillagerEntity(
                    ModEntities.VAMPIRE_VILLAGER.get(), entity.m_9236_());
            newVampire.m_7678_(old.m_20185_(), old.m_20186_(), old.m_20189_(), old.m_146908_(), old.m_146909_());
            newVampire.m_6593_(Component.m_237113_("Vampire Villager"));
            newVampire.m_20340_(true);
            newVampire.m_21530_();
            // The new entity's capability receives a copy, while refreshStats and upsert below are
            // given the original data object.
            newVampire.getCapability(VampireDataProvider.CAPABILITY).ifPresent(newData -> newData.copyFrom(data));
            entity.m_9236_().m_7967_(newVampire);
            // The old villager is removed after the new one is added, at the same position and
            // rotation.
            old.m_146870_();
            refreshStats(newVampire, data);

            int gen = VampireRegistrySavedData.get(entity.m_20194_().m_129783_())
                    .generationFor(data.getSire(), data.getSire());
            VampireRegistrySavedData.get(entity.m_20194_().m_129783_())
                    .upsert(newVampire, data, Math.max(1, gen));

            if (data.getSire() != null) {
                ServerPlayer serverPlayer = entity.m_20194_().m_6846_().m_11259_(data.getSire());
                if (serverPlayer != null) {
                    // Only the sire's client receives the message, carrying the new entity's id,
                    // so it can open the naming screen for that entity.
                    VampireNetwork.CHANNEL.send(PacketDistributor.PLAYER.with(() -> serverPlayer),
                            new OpenVillagerNameScreenMessage(newVampire.m_19879_()));
                    serverPlayer.m_5661_(Component.m_237113_("Your vampire has been born."), true);
                }
            }
        } else {
            refreshStats(entity, data);
        }
    }

    /**
     * Derives rank from immortal age (for example 300 gives 3, and 1000 or more gives 6), then
     * applies attack and health modifiers. With age 0, full blood, type 1 and no levels, both
     * amounts are 4.125.
     */
    public static void refreshStats(LivingEntity entity, VampireData data) {
        long age = data.getImmortalAge();
        int rank = age < 25L ? 0
                : age < 100L ? 1
                : age < 250L ? 2
                : age < 500L ? 3
                : age < 750L ? 4
                : age < 1_000L ? 5
                : 6;
        data.setRank(rank);

        double ageFraction = Math.min(age / 1_000D, 1.0D);
        double blood = 0.65D + (data.getBlood() / 100D) * 0.35D;
        // The tvdu level is capped at 10, so this factor stays between 1.0 and 2.2.
        double levelMult = 1.0D + Math.min(data.getTvduVampireLevel(), 10D) * 0.12D;
        // Age adds from 1.65 at age 0 up to 8.65 at age 1000 or more.
        double ageMult = 1.65D + ageFraction * 7.0D;
        double physicalMult = 1.0D + data.getPhysicalLevel() * 0.05D;

        set(entity, Attributes.f_22281_, ATTACK_UUID,
                (attack(rank) + ageMult * 2.5D) * data.getTvduTypeMultiplier() * blood * levelMult * physicalMult);
        set(entity, Attributes.f_22276_, HEALTH_UUID,
                (health(rank) + ageMult * 2.5D) * data.getTvduTypeMultiplier() * Math.max(1.0D, levelMult * 0.75D));

        // After the modifiers change, for example when blood drops, the value from m_21223_() is
        // pulled down to hp.m_22135_() if it now exceeds it.
        AttributeInstance hp = entity.m_21051_(Attributes.f_22276_);
        if (hp != null && entity.m_21223_() > hp.m_22135_()) {
            entity.m_21153_((float) hp.m_22135_());
        }
    }

    /**
     * Replaces one modifier: the old one with this id is removed first, an amount of exactly zero
     * leaves none, and an entity without the attribute is skipped. MULTIPLY_BASE adds amount times
     * the base value.
     */
    private static void set(LivingEntity entity, Attribute attribute,
                            UUID id, double amount) {
        AttributeInstance instance = entity.m_21051_(attribute);
        if (instance == null) return;
        instance.m_22120_(id);
        if (amount != 0D) {
            instance.m_22125_(new AttributeModifier(id, "TVDU Evolution", amount,
                    AttributeModifier.Operation.MULTIPLY_BASE));
        }
    }

    /**
     * Rank 6 and any value outside 0 to 5 fall to the default of 26.
     */
    private static double attack(int rank) {
        return switch (rank) {
            case 0 -> 0D;
            case 1 -> 1D;
            case 2 -> 3D;
            case 3 -> 6D;
            case 4 -> 11D;
            case 5 -> 18D;
            default -> 26D;
        };
    }

    /**
     * Health bonus per rank, slightly steeper than attack from rank 4 up; other values give 28.
     */
    private static double health(int rank) {
        return switch (rank) {
            case 0 -> 0D;
            case 1 -> 1D;
            case 2 -> 3D;
            case 3 -> 6D;
            case 4 -> 12D;
            case 5 -> 19D;
            default -> 28D;
        };
    }

    /**
     * Rank 6 and any value outside 0 to 5 read as "Millennial".
     */
    public static String rankName(int rank) {
        return switch (rank) {
            case 0 -> "Newborn";
            case 1 -> "Young";
            case 2 -> "Mature";
            case 3 -> "Ancient";
            case 4 -> "Elder";
            case 5 -> "Ancient Elder";
            default -> "Millennial";
        };
    }

    /**
     * Normalizes case, spaces and underscores before matching, so "Original Hybrid" and
     * "ORIGINAL_HYBRID" both give 3.5. Null and unknown types such as "Vampire" give 1.0.
     */
    public static double typeMultiplier(String type) {
        if (type == null) return 1.0D;
        String normalized = type.trim().toLowerCase(Locale.ROOT).replace('_', '-').replace(' ', '-');
        return switch (normalized) {
            case "original-hybrid", "original-heretic" -> 3.5D;
            case "original" -> 3.0D;
            case "hybrid" -> 1.5D;
            case "heretic" -> 1.4D;
            case "tribrid" -> 4.0D;
            case "beast-original" -> 5.0D;
            default -> 1.0D;
        };
    }

    /**
     * Rank-based damage factor used by onVampireDamage; other values give 12.
     */
    private static double rankDamage(int rank) {
        return switch (rank) {
            case 0 -> 1.0D;
            case 1 -> 1.5D;
            case 2 -> 2.5D;
            case 3 -> 4.0D;
            case 4 -> 6.0D;
            case 5 -> 9.0D;
            default -> 12.0D;
        };
    }

    /**
     * Copies non-blank sire and sireline, the level, and the immortal age truncated to a long from
     * the player's tvdu variables. If something throws partway, fields already set stay set.
     */
    private static void syncFromTvdu(Player player, VampireData data) {
        try {
            TvduModVariables.PlayerVariables tvdu = player.getCapability(TvduModVariables.PLAYER_VARIABLES)
                    .orElse(null);
            if (tvdu == null) return;
            if (tvdu.sire != null && !tvdu.sire.isBlank()) data.setSireName(tvdu.sire);
            if (tvdu.sireline != null && !tvdu.sireline.isBlank()) data.setSireline(tvdu.sireline);
            data.setTvduVampireLevel(tvdu.vampirelevel);
            data.setImmortalAge((long) tvdu.immortalage);
        } catch (Throwable ignored) {
        }
    }

    /**
     * True when the entity's VampireData marks it a vampire or, for a player, when
     * ShowVampireInfoProcedure reports true; that procedure throwing counts as false.
     */
    private static boolean isVampireSource(LivingEntity source) {
        VampireData data = source.getCapability(VampireDataProvider.CAPABILITY).orElse(null);
        if (data != null && data.isVampire()) return true;
        if (source instanceof Player player) {
            try {
                return ShowVampireInfoProcedure.execute(player);
            } catch (Throwable ignored) {
                return false;
            }
        }
        return false;
    }

    /**
     * Blank or null text is shown as "..." in the info lines.
     */
    private static String clean(String text) {
        return text == null || text.isBlank() ? "..." : text;
    }

    private static String safeTvduBloodline(Player player) {
        try {
            return BloodlineDisplayProcedure.execute(player);
        } catch (Throwable ignored) {
            return "Unknown";
        }
    }

    /**
     * A null, blank or failing tvdu type falls back to "Vampire", which typeMultiplier maps to
     * 1.0.
     */
    private static String safeTvduType(Player player) {
        try {
            String type = ReturnVampireTypeProcedure.execute(player);
            return type == null || type.isBlank() ? "Vampire" : type;
        } catch (Throwable ignored) {
            return "Vampire";
        }
    }
}
