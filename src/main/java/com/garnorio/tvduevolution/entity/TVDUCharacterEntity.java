/*
 * Builds a configurable mob whose stats, goals and one-time setup all come from the Profile
 * constant passed to its constructor. createAttributes turns a Profile's numbers and role checks
 * into an attribute builder, and m_8099_ installs a fixed movement and targeting goal set. m_8107_
 * runs configureProfile once, on the first call where the level's f_46443_ flag is false, which
 * equips items and copies profile values into the VampireDataProvider capability. After that it
 * fires castHopeMagic for the tribrid profile whenever magicCooldown is zero. m_6469_ refuses one
 * damage type before deferring to the superclass.
 */
package com.garnorio.tvduevolution.entity;

import com.garnorio.tvduevolution.capability.VampireDataProvider;

import java.util.Locale;

import net.mcreator.tvdu.init.TvduModItems;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.network.chat.Component;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientGamePacketListener;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageTypes;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.FloatGoal;
import net.minecraft.world.entity.ai.goal.LookAtPlayerGoal;
import net.minecraft.world.entity.ai.goal.MeleeAttackGoal;
import net.minecraft.world.entity.ai.goal.RandomLookAroundGoal;
import net.minecraft.world.entity.ai.goal.RandomStrollGoal;
import net.minecraft.world.entity.ai.goal.target.HurtByTargetGoal;
import net.minecraft.world.entity.ai.goal.target.NearestAttackableTargetGoal;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraftforge.network.NetworkHooks;

public class TVDUCharacterEntity extends PathfinderMob {
    /**
     * Each constant fixes, in order, display name, health, damage, speed, armor, age, type,
     * species and level. Several constants share a displayName, so the role checks below compare
     * identity with specific constants rather than reading these fields.
     */
    public enum Profile {
        MARCEL_GERARD_NORMAL("Marcel Gerard", 360, 46, 0.58D, 8, 250, "Vampire", "Vampire", 2.0D),
        LUCIAN_CASTLE_NORMAL("Lucian Castle", 470, 58, 0.61D, 9, 1000, "Vampire", "Vampire", 2.7D),
        MARCEL_GERARD("Marcel Gerard", 1250, 98, 0.74D, 22, 250, "Beast Vampire", "Vampire", 3.8D),
        LUCIAN_CASTLE("Lucian Castle", 1400, 108, 0.78D, 23, 1000, "Beast Vampire", "Vampire", 4.1D),
        ALARIC_ENHANCED("Alaric Saltzman", 620, 68, 0.48D, 15, 0, "Enhanced Original Vampire", "Vampire", 5.5D),
        HAYLEY_WEREWOLF("Hayley Marshall", 170, 24, 0.48D, 8, 0, "Werewolf", "Werewolf", 1.0D),
        HAYLEY_HYBRID("Hayley Marshall", 430, 48, 0.58D, 12, 0, "Hybrid", "Original Hybrid", 2.0D),
        TYLER_WEREWOLF("Tyler Lockwood", 155, 22, 0.47D, 7, 0, "Werewolf", "Werewolf", 1.0D),
        TYLER_HYBRID("Tyler Lockwood", 390, 44, 0.56D, 11, 0, "Hybrid", "Hybrid", 1.8D),
        CAROLINE_HUMAN("Caroline Forbes", 90, 8, 0.31D, 2, 0, "Human", "Human", 0.2D),
        CAROLINE_VAMPIRE("Caroline Forbes", 310, 34, 0.43D, 7, 1, "Vampire", "Vampire", 1.2D),
        ALARIC_HUMAN("Alaric Saltzman", 180, 16, 0.34D, 6, 0, "Hunter", "Human", 0.5D),
        MIKAEL_MIKAELSON("Mikael Mikaelson", 850, 86, 0.51D, 17, 1000, "Original Vampire", "Vampire", 6.0D),
        HOPE_MIKAELSON("Hope Mikaelson", 1000, 82, 0.62D, 18, 0, "Tribrid", "Tribrid", 7.0D);

        public final String displayName;
        public final double health;
        public final double damage;
        public final double speed;
        public final int armor;
        /**
         * Copied into setImmortalAge by configureProfile; the values here run from 0 to 1000.
         */
        public final long age;
        public final String type;
        public final String species;
        /**
         * Feeds only setTvduVampireLevel in configureProfile; createAttributes does not read it.
         */
        public final double level;

        Profile(String displayName, double health, double damage, double speed, int armor, long age, String type, String species, double level) {
            this.displayName = displayName;
            this.health = health;
            this.damage = damage;
            this.speed = speed;
            this.armor = armor;
            this.age = age;
            this.type = type;
            this.species = species;
            this.level = level;
        }

        /**
         * isEnhanced and isActivated match the same three constants; isEnhanced is the one that
         * raises attribute values and the capability multiplier.
         */
        public boolean isEnhanced() { return this == MARCEL_GERARD || this == LUCIAN_CASTLE || this == ALARIC_ENHANCED; }
        public boolean hasBeastVenom() { return this == MARCEL_GERARD || this == LUCIAN_CASTLE; }
        public boolean isWerewolf() { return this == HAYLEY_WEREWOLF || this == TYLER_WEREWOLF; }
        public boolean isHybrid() { return this == HAYLEY_HYBRID || this == TYLER_HYBRID; }
        /**
         * Includes HOPE_MIKAELSON but none of the werewolf, hybrid or human constants; the result
         * goes straight into setVampire.
         */
        public boolean isVampire() { return this == MARCEL_GERARD_NORMAL || this == LUCIAN_CASTLE_NORMAL || this == MARCEL_GERARD || this == LUCIAN_CASTLE || this == ALARIC_ENHANCED || this == CAROLINE_VAMPIRE || this == MIKAEL_MIKAELSON || this == HOPE_MIKAELSON; }
        public boolean isTribrid() { return this == HOPE_MIKAELSON; }
        public boolean isOriginal() { return this == MIKAEL_MIKAELSON; }
        public boolean isHunter() { return this == ALARIC_HUMAN; }
        /**
         * isWitch and isTribrid both match only HOPE_MIKAELSON.
         */
        public boolean isWitch() { return this == HOPE_MIKAELSON; }
        public boolean isActivated() { return this == MARCEL_GERARD || this == LUCIAN_CASTLE || this == ALARIC_ENHANCED; }
        public boolean isNormalAncientVampire() { return this == MARCEL_GERARD_NORMAL || this == LUCIAN_CASTLE_NORMAL; }
        /**
         * Matches both Marcel variants; in createAttributes this raises the follow value to 105
         * and, for the non-enhanced one, the fourth attribute to 2.9.
         */
        public boolean isCombatTactician() { return this == MARCEL_GERARD_NORMAL || this == MARCEL_GERARD; }

        /**
         * Five constants get explicit ids; the rest lowercase their enum name with Locale.ROOT so
         * the result does not depend on the default locale, e.g. HAYLEY_HYBRID gives
         * "hayley_hybrid" while MARCEL_GERARD gives "marcel_gerard_activated".
         */
        public String textureId() {
            return switch (this) {
                case MARCEL_GERARD_NORMAL -> "marcel_gerard";
                case MARCEL_GERARD -> "marcel_gerard_activated";
                case LUCIAN_CASTLE_NORMAL -> "lucian_castle";
                case LUCIAN_CASTLE -> "lucian_castle_activated";
                case ALARIC_ENHANCED -> "alaric_enhanced_activated";
                default -> name().toLowerCase(Locale.ROOT);
            };
        }
    }

    private final Profile profile;
    /**
     * Starts false on every new instance and is not saved by any method here; it makes
     * configureProfile run once per instance.
     */
    private boolean initialized;
    /**
     * Lowered by one per m_8107_ call and set to 55 only when castHopeMagic finds a usable target.
     */
    private int magicCooldown;

    public TVDUCharacterEntity(EntityType<? extends TVDUCharacterEntity> type, Level level, Profile profile) {
        super(type, level);
        this.profile = profile;
        this.m_21530_();
        this.m_21553_(false);
        this.m_6593_(Component.m_237113_(profile.displayName));
        this.m_20340_(true);
    }

    public Profile getProfile() { return profile; }

    /**
     * Static so it can be built per profile before any instance exists. For MARCEL_GERARD, which
     * is both enhanced and a tactician, follow is 105, knockback 0.98, the fourth value 3.2
     * because isEnhanced is checked first, and the last 8.0; for ALARIC_HUMAN they are 40, 0.65,
     * 2.4 and 3.0.
     */
    public static AttributeSupplier.Builder createAttributes(Profile p) {
        // isHunter is checked before isCombatTactician; no constant is both.
        double follow = p.isHunter() ? 40.0D : p.isCombatTactician() ? 105.0D : 80.0D;
        double knockback = p.isEnhanced() ? 0.98D : p.isTribrid() ? 0.95D : 0.65D;
        return Mob.m_21552_()
                .m_22268_(Attributes.f_22276_, p.health)
                .m_22268_(Attributes.f_22279_, p.speed)
                .m_22268_(Attributes.f_22281_, p.damage)
                .m_22268_(Attributes.f_22283_, p.isEnhanced() ? 3.2D : p.isCombatTactician() ? 2.9D : 2.4D)
                .m_22268_(Attributes.f_22277_, follow)
                .m_22268_(Attributes.f_22278_, knockback)
                .m_22268_(Attributes.f_22284_, p.armor)
                .m_22268_(Attributes.f_22285_, p.isEnhanced() ? 8.0D : 3.0D);
    }

    @Override
    public Packet<ClientGamePacketListener> m_5654_() {
        return NetworkHooks.getEntitySpawningPacket(this);
    }

    @Override
    protected void m_8099_() {
        // Lower numbers take precedence, so floating outranks melee, which outranks wandering and
        // looking.
        this.f_21345_.m_25352_(0, new FloatGoal(this));
        this.f_21345_.m_25352_(1, new MeleeAttackGoal(this, 1.45D, true));
        this.f_21345_.m_25352_(2, new RandomStrollGoal(this, 1.0D));
        this.f_21345_.m_25352_(3, new LookAtPlayerGoal(this, Player.class, 18.0F));
        this.f_21345_.m_25352_(4, new RandomLookAroundGoal(this));
        // Target order: retaliate against attackers first, then the nearest Monster, then the
        // nearest Player.
        this.f_21346_.m_25352_(1, new HurtByTargetGoal(this).m_26044_());
        this.f_21346_.m_25352_(2, new NearestAttackableTargetGoal<>(this, Monster.class, true));
        this.f_21346_.m_25352_(3, new NearestAttackableTargetGoal<>(this, Player.class, true));
    }

    @Override protected boolean m_8028_() { return false; }

    @Override
    public void m_8107_() {
        super.m_8107_();
        // Decrementing before the cast check lets a cooldown that reaches zero fire on the same
        // call.
        if (magicCooldown > 0) magicCooldown--;
        // Runs before the cast check, so the capability is filled in before the first spell.
        if (!m_9236_().f_46443_ && !initialized) {
            initialized = true;
            configureProfile();
        }
        // castHopeMagic returns without setting the cooldown when it has no usable target, so it
        // is retried on every call until one appears.
        if (!m_9236_().f_46443_ && profile.isTribrid() && magicCooldown == 0) {
            castHopeMagic();
        }
    }

    private void configureProfile() {
        this.m_274367_(0.9F);
        if (profile.isHunter()) {
            // Any Throwable from the item lookup or equipping is discarded, so the capability step
            // below still runs.
            try {
                this.m_8061_(EquipmentSlot.MAINHAND, new ItemStack(TvduModItems.VERVAIN.get()));
                this.m_8061_(EquipmentSlot.OFFHAND, new ItemStack(TvduModItems.WOLFSBANE.get()));
            } catch (Throwable ignored) {}
        }
        // ALARIC_ENHANCED is not a hunter, so it gets only the stake; ALARIC_HUMAN takes the
        // hunter branch above.
        if (profile == Profile.ALARIC_ENHANCED) {
            try { this.m_8061_(EquipmentSlot.MAINHAND, new ItemStack(TvduModItems.WHITE_OAK_STAKE.get())); } catch (Throwable ignored) {}
        } else if (profile == Profile.MIKAEL_MIKAELSON) {
            try {
                ItemStack main = this.m_21205_();
                ItemStack off = this.m_21206_();
                if (main.m_150930_(TvduModItems.WHITE_OAK_STAKE.get())) this.m_8061_(EquipmentSlot.MAINHAND, ItemStack.f_41583_);
                if (off.m_150930_(TvduModItems.WHITE_OAK_STAKE.get())) this.m_8061_(EquipmentSlot.OFFHAND, ItemStack.f_41583_);
            } catch (Throwable ignored) {}
        }

        // When the capability is absent, ifPresent writes nothing and raises no error.
        this.getCapability(VampireDataProvider.CAPABILITY).ifPresent(d -> {
            d.setVampire(profile.isVampire());
            d.setInTransition(false);
            d.setImmortalAge(profile.age);
            d.setBlood(100.0D);
            d.setSpecies(profile.species);
            d.setVampireType(profile.type);
            // Uses the profile's own name except for the original, e.g. CAROLINE_VAMPIRE gets
            // "Caroline Forbes" here and "TVDU Evolution" as sire name.
            d.setBloodline(profile.isOriginal() ? "Mikaelson" : profile.displayName);
            d.setSireline(profile.isOriginal() ? "Mikaelson" : profile.displayName);
            d.setSireName(profile.isOriginal() ? "Mikael" : "TVDU Evolution");
            d.setTvduVampireLevel(profile.level);
            // The first matching check wins: ALARIC_ENHANCED gives 3.0, HOPE_MIKAELSON 2.5, either
            // normal ancient vampire 1.65, and every other constant 1.0.
            d.setTvduTypeMultiplier(profile.isEnhanced() ? 3.0D : profile.isTribrid() ? 2.5D : profile.isNormalAncientVampire() ? 1.65D : 1.0D);
            // The same string that FollowSireGoal in VampireVillagerEntity tests for.
            d.setControlMode("FOLLOW");
        });
    }

    private void castHopeMagic() {
        LivingEntity target = this.m_5448_();
        // The target is rejected when absent, when it fails m_6084_, or when m_20280_ exceeds
        // 324.0; the cooldown stays at zero in each case.
        if (target == null || !target.m_6084_() || this.m_20280_(target) > 324.0D) return;
        // Set before the level check, so the cooldown restarts even when no spell effects are
        // produced.
        magicCooldown = 55;
        if (m_9236_() instanceof ServerLevel server) {
            // cycles through three spells, switching every 55 ticks
            int mode = (this.f_19797_ / 55) % 3;
            // With f_19797_ = 120, mode is (120 / 55) % 3 = 2 % 3 = 2, the self-directed third
            // branch; casts 55 counter ticks apart advance the mode by exactly one.
            if (mode == 0) {
                // Deals 14 and pushes the target away along its horizontal offset; a target 5
                // blocks east gets an x push of 5 × 0.22 = 1.1 plus 0.28 upward.
                target.m_6469_(this.m_269291_().m_269425_(), 14.0F);
                target.m_5997_((target.m_20185_() - m_20185_()) * 0.22D, 0.28D, (target.m_20189_() - m_20189_()) * 0.22D);
                server.m_8767_(ParticleTypes.f_123771_, target.m_20185_(), target.m_20186_() + 1, target.m_20189_(), 30, 0.5D, 0.6D, 0.5D, 0.08D);
            } else if (mode == 1) {
                // Deals 10 with no push; only the particle type and count differ from the first
                // branch.
                target.m_6469_(this.m_269291_().m_269425_(), 10.0F);
                server.m_8767_(ParticleTypes.f_123809_, target.m_20185_(), target.m_20186_() + 1, target.m_20189_(), 40, 0.6D, 0.7D, 0.6D, 0.1D);
            } else {
                // Affects only this entity, with 8.0 passed to m_5634_ and particles at its own
                // position.
                this.m_5634_(8.0F);
                server.m_8767_(ParticleTypes.f_123748_, m_20185_(), m_20186_() + 1, m_20189_(), 30, 0.4D, 0.5D, 0.4D, 0.08D);
            }
            // Plays after every branch, at this entity's position rather than the target's.
            server.m_6263_(null, m_20185_(), m_20186_(), m_20189_(), SoundEvents.f_11862_, SoundSource.HOSTILE, 0.9F, 1.0F);
        }
    }

    @Override
    public boolean m_6469_(DamageSource source, float amount) {
        // This one damage type returns false before any superclass handling; all other sources
        // behave as usual.
        if (source.m_276093_(DamageTypes.f_268671_)) return false;
        return super.m_6469_(source, amount);
    }
}
