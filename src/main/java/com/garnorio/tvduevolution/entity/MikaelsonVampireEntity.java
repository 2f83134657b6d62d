/*
 * Defines six fixed character profiles and one mob class that takes its attributes, display name,
 * goals and stored vampire data from the chosen profile. createAttributes turns a profile into
 * attribute values, and m_8099_ registers the goals every profile shares. The first m_8107_ call
 * with f_46443_ false adds profile-specific target goals and fills the VampireData capability
 * once. After that, each such call for the witch profile tries castFreyaMagic, which is paced by
 * magicCooldown. m_6469_ rejects one damage type before normal handling.
 */
package com.garnorio.tvduevolution.entity;

import com.garnorio.tvduevolution.capability.VampireData;
import com.garnorio.tvduevolution.capability.VampireDataProvider;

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
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.network.NetworkHooks;

public class MikaelsonVampireEntity extends PathfinderMob {

    public enum Profile {
        FINN("Finn Mikaelson", 360.0D, 34.0D, 0.37D, 6, 900L, "Original Vampire", 1.0D, "Vampire", "..."),
        REBEKAH("Rebekah Mikaelson", 430.0D, 43.0D, 0.40D, 8, 17L, "Original Vampire", 2.0D, "Vampire", "..."),
        KOL("Kol Mikaelson", 470.0D, 49.0D, 0.42D, 8, 18L, "Original Vampire", 3.0D, "Vampire", "..."),
        ELIJAH("Elijah Mikaelson", 560.0D, 62.0D, 0.45D, 11, 23L, "Original Vampire", 5.0D, "Vampire", "..."),
        KLAUS("Klaus Mikaelson", 680.0D, 78.0D, 0.49D, 13, 21L, "Original Hybrid", 5.0D, "Original Hybrid", "..."),
        FREYA("Freya Mikaelson", 92.0D, 8.0D, 0.37D, 4, 30L, "Immortal Witch", 5.0D, "Witch", "...");

        public final String name;
        public final double health;
        public final double damage;
        public final double speed;
        public final int armor;
        public final long age;
        public final String type;
        public final String species;
        public final String sire;
        public final double level;

        /**
         * The arguments come in a different order from the field declarations: name, health,
         * damage, speed, armor, age, type, level, species, sire. KLAUS therefore gets type
         * "Original Hybrid", level 5.0, species "Original Hybrid" and sire "...".
         */
        Profile(String name, double health, double damage, double speed, int armor, long age, String type, double level, String species, String sire) {
            this.name = name;
            this.health = health;
            this.damage = damage;
            this.speed = speed;
            this.armor = armor;
            this.age = age;
            this.type = type;
            this.level = level;
            this.species = species;
            this.sire = sire;
        }

        /**
         * Each of these checks matches exactly one constant, so only FREYA counts as a witch and
         * only KLAUS as a hybrid.
         */
        public boolean isWitch() { return this == FREYA; }
        public boolean isHybrid() { return this == KLAUS; }
        public boolean isAggressive() { return this == KLAUS || this == KOL; }
    }

    private final Profile profile;
    /**
     * Guards the one-time setup in m_8107_ and is never reset, so if the capability is missing on
     * that first call, the setup is not retried.
     */
    private boolean initialized;
    /**
     * Drops by one on every m_8107_ call and stops at zero. castFreyaMagic resets it to 45 only
     * after a valid target passes its checks, so while no target qualifies the check runs on every
     * call.
     */
    private int magicCooldown;

    public MikaelsonVampireEntity(EntityType<? extends MikaelsonVampireEntity> type, Level level, Profile profile) {
        super(type, level);
        this.profile = profile;
        this.m_21530_();
        // profile is assigned before this line because the display name is read from it.
        this.m_6593_(Component.m_237113_(profile.name));
    }

    public Profile getProfile() { return profile; }

    public static AttributeSupplier.Builder createAttributes(Profile profile) {
        // The witch gets 40.0 for f_22277_ and all others 72.0. KLAUS, the only hybrid, also gets
        // 0.92 for f_22278_, 2.8 for f_22283_ and 7.0 for f_22285_, against 0.72, 2.35 and 4.0 for
        // the rest.
        double follow = profile.isWitch() ? 40.0D : 72.0D;
        double knockback = profile.isHybrid() ? 0.92D : 0.72D;
        return Mob.m_21552_()
                .m_22268_(Attributes.f_22276_, profile.health)
                .m_22268_(Attributes.f_22279_, profile.speed)
                .m_22268_(Attributes.f_22281_, profile.damage)
                .m_22268_(Attributes.f_22283_, profile.isHybrid() ? 2.8D : 2.35D)
                .m_22268_(Attributes.f_22277_, follow)
                .m_22268_(Attributes.f_22278_, knockback)
                .m_22268_(Attributes.f_22284_, profile.armor)
                .m_22268_(Attributes.f_22285_, profile.isHybrid() ? 7.0D : 4.0D);
    }

    @Override
    public Packet<ClientGamePacketListener> m_5654_() {
        return NetworkHooks.getEntitySpawningPacket(this);
    }

    @Override
    protected void m_8099_() {
        this.f_21345_.m_25352_(0, new FloatGoal(this));
        // The attack goal at priority 1 outranks wandering at 2, so a mob with a target chases it
        // at 1.65 times its speed attribute.
        this.f_21345_.m_25352_(1, new MeleeAttackGoal(this, 1.65D, true));
        this.f_21345_.m_25352_(2, new RandomStrollGoal(this, 0.9D));
        this.f_21345_.m_25352_(3, new LookAtPlayerGoal(this, Player.class, 18.0F));
        this.f_21345_.m_25352_(4, new RandomLookAroundGoal(this));
        this.f_21346_.m_25352_(1, new HurtByTargetGoal(this).m_26044_());
        this.f_21346_.m_25352_(2, new NearestAttackableTargetGoal<>(this, Monster.class, true));
    }

    @Override
    protected boolean m_8028_() {
        return false;
    }

    @Override
    public void m_8107_() {
        super.m_8107_();
        // The decrement comes before the f_46443_ check, so the counter runs down on both
        // branches.
        if (magicCooldown > 0) {
            magicCooldown--;
        }
        if (!this.m_9236_().f_46443_) {
            if (!initialized) {
                initialized = true;
                // Profile-dependent target goals are added here, on the first qualifying tick, not
                // in m_8099_.
                configurePersonality();
                // If the capability is absent, orElse gives null and no data is written, but
                // initialized has already been set to true.
                VampireData data = this.getCapability(VampireDataProvider.CAPABILITY).orElse(null);
                if (data != null) {
                    data.setVampire(true);
                    data.setInTransition(false);
                    data.setImmortalAge(profile.age);
                    data.setBlood(100.0D);
                    data.setSpecies(profile.species);
                    data.setVampireType(profile.type);
                    data.setBloodline("Mikaelson");
                    data.setSireline(profile.isWitch() ? "..." : "Mikaelson");
                    data.setSireName(profile.sire);
                    data.setTvduVampireLevel(profile.level);
                    // KLAUS gets 1.9, FREYA 0.75 and the other four 1.4. FREYA also gets a
                    // different sireline literal from the rest.
                    data.setTvduTypeMultiplier(profile.isHybrid() ? 1.9D : profile.isWitch() ? 0.75D : 1.4D);
                    data.setControlMode("FOLLOW");
                }
            }
            // This runs after the one-time setup on every qualifying call, but castFreyaMagic
            // itself bails out unless a target is close enough.
            if (profile.isWitch() && magicCooldown == 0) {
                castFreyaMagic();
            }
        }
    }

    private void configurePersonality() {
        // KLAUS, KOL and REBEKAH add a player target at priority 3 and FREYA adds a Monster target
        // there. FINN and ELIJAH add nothing beyond the shared goals.
        if (profile == Profile.KLAUS || profile == Profile.KOL) {
            this.f_21346_.m_25352_(3, new NearestAttackableTargetGoal<>(this, Player.class, true));
        } else if (profile == Profile.REBEKAH) {
            this.f_21346_.m_25352_(3, new NearestAttackableTargetGoal<>(this, Player.class, true));
        } else if (profile == Profile.FREYA) {
            this.f_21346_.m_25352_(3, new NearestAttackableTargetGoal<>(this, Monster.class, true));
        }
    }

    private void castFreyaMagic() {
        LivingEntity target = this.m_5448_();
        // Only cast on a living target within 18 blocks (squared distance)
        if (target == null || !target.m_6084_() || this.m_20280_(target) > 324.0D) {
            return;
        }
        // The cooldown is set before the ServerLevel check, so it starts even if that check fails.
        magicCooldown = 45;
        if (this.m_9236_() instanceof ServerLevel server) {
            // Cycle through three spells based on the tick counter
            int mode = (this.f_19797_ / 45) % 3;
            if (mode == 0) {
                target.m_6469_(this.m_269291_().m_269425_(), 8.0F);
                // The push scales with the horizontal offset to the target. A target 5 blocks east
                // and level with the caster gets an x push of 1.0 and a fixed 0.18 upward.
                target.m_5997_((target.m_20185_() - this.m_20185_()) * 0.2D, 0.18D, (target.m_20189_() - this.m_20189_()) * 0.2D);
                server.m_8767_(ParticleTypes.f_123809_, target.m_20185_(), target.m_20186_() + 1.0D, target.m_20189_(), 22, 0.45D, 0.5D, 0.45D, 0.08D);
                server.m_6263_(null, this.m_20185_(), this.m_20186_(), this.m_20189_(), SoundEvents.f_11862_, SoundSource.HOSTILE, 0.85F, 1.2F);
            } else if (mode == 1) {
                target.m_6469_(this.m_269291_().m_269425_(), 5.0F);
                Vec3 away = target.m_20182_().m_82546_(this.m_20182_());
                // No push is applied when the two positions almost coincide, so only a meaningful
                // offset gives a direction.
                if (away.m_82556_() > 0.001D) {
                    target.m_5997_(away.m_82541_().f_82479_ * 0.55D, 0.25D, away.m_82541_().f_82481_ * 0.55D);
                }
                server.m_8767_(ParticleTypes.f_123771_, target.m_20185_(), target.m_20186_() + 1.0D, target.m_20189_(), 28, 0.55D, 0.55D, 0.55D, 0.08D);
                server.m_6263_(null, this.m_20185_(), this.m_20186_(), this.m_20189_(), SoundEvents.f_12549_, SoundSource.HOSTILE, 0.8F, 0.9F);
            } else {
                // Mode 2 touches no target: it heals the caster by 3.0 and plays effects at the
                // caster's own position.
                this.m_5634_(3.0F);
                server.m_8767_(ParticleTypes.f_123748_, this.m_20185_(), this.m_20186_() + 1.0D, this.m_20189_(), 18, 0.35D, 0.45D, 0.35D, 0.06D);
                server.m_6263_(null, this.m_20185_(), this.m_20186_(), this.m_20189_(), SoundEvents.f_11887_, SoundSource.HOSTILE, 0.75F, 1.05F);
            }
        }
    }

    @Override
    public boolean m_6469_(DamageSource source, float amount) {
        // Damage whose source matches DamageTypes.f_268671_ returns false before super runs, so
        // none of the base handling takes place for it.
        if (source.m_276093_(DamageTypes.f_268671_)) {
            return false;
        }
        return super.m_6469_(source, amount);
    }
}
