/*
 * Defines three fixed character profiles and one mob class that derives its attributes, goals and
 * stored vampire data from the chosen profile. Goal registration in m_8099_ needs profile, so it
 * skips the superclass constructor's call and is run again by this class's constructor. The first
 * m_8107_ call with f_46443_ false fills the VampireData capability once. m_6469_ rejects one
 * damage type before normal handling.
 */
package com.garnorio.tvduevolution.entity;

import com.garnorio.tvduevolution.capability.VampireData;
import com.garnorio.tvduevolution.capability.VampireDataProvider;

import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientGamePacketListener;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageTypes;
import net.minecraft.world.entity.EntityType;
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
import net.minecraft.world.entity.npc.Villager;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraftforge.network.NetworkHooks;

public class SalvatoreVampireEntity extends PathfinderMob {
    public enum Profile {
        STEFAN("Stefan Salvatore", 220.0D, 24.0D, 0.37D, 6.0D, 171L, 9.0D, "stefan_salvatore.png"),
        DAMON("Damon Salvatore", 260.0D, 30.0D, 0.39D, 8.0D, 178L, 10.0D, "damon_salvatore.png"),
        KATHERINE("Katherine Pierce", 300.0D, 34.0D, 0.41D, 9.0D, 540L, 12.0D, "kathrine_pierce.png");

        public final String name;
        public final String texture;
        public final double health;
        public final double damage;
        public final double speed;
        public final double armor;
        public final double level;
        public final long age;

        /**
         * The arguments come in the order name, health, damage, speed, armor, age, level, texture.
         * STEFAN therefore has age 171, level 9.0 and texture "stefan_salvatore.png".
         */
        Profile(String name, double health, double damage, double speed, double armor, long age, double level, String texture) {
            this.name = name;
            this.health = health;
            this.damage = damage;
            this.speed = speed;
            this.armor = armor;
            this.age = age;
            this.level = level;
            this.texture = texture;
        }
    }

    private final Profile profile;
    /**
     * Makes the VampireData setup in m_8107_ a one-time step; it is never cleared, so a missing
     * capability on that call is not retried.
     */
    private boolean initialized;

    public SalvatoreVampireEntity(EntityType<? extends SalvatoreVampireEntity> type, Level level, Profile profile) {
        super(type, level);
        this.profile = profile;
        this.m_21530_();
        // Mob's constructor runs m_8099_ before profile is set, so the goals are registered here.
        if (!level.f_46443_) this.m_8099_();
    }

    public SalvatoreVampireEntity(EntityType<? extends SalvatoreVampireEntity> type, Level level, boolean damon) {
        // true maps to DAMON and false to STEFAN, so KATHERINE can only be made through the
        // Profile constructor.
        this(type, level, damon ? Profile.DAMON : Profile.STEFAN);
    }

    public Profile getProfile() {
        return profile;
    }

    public boolean isDamon() {
        return profile == Profile.DAMON;
    }

    /**
     * Three attributes scale by profile from KATHERINE down to STEFAN. f_22283_ is 2.2, 2.0 or
     * 1.8, f_22278_ is 0.62, 0.55 or 0.45, and f_22285_ is 4.0, 3.0 or 2.0. f_22277_ is 56.0 for
     * KATHERINE and 48.0 for the other two.
     */
    public static AttributeSupplier.Builder createAttributes(Profile profile) {
        return Mob.m_21552_()
                .m_22268_(Attributes.f_22276_, profile.health)
                .m_22268_(Attributes.f_22279_, profile.speed)
                .m_22268_(Attributes.f_22281_, profile.damage)
                .m_22268_(Attributes.f_22283_, profile == Profile.KATHERINE ? 2.2D : profile == Profile.DAMON ? 2.0D : 1.8D)
                .m_22268_(Attributes.f_22277_, profile == Profile.KATHERINE ? 56.0D : 48.0D)
                .m_22268_(Attributes.f_22278_, profile == Profile.KATHERINE ? 0.62D : profile == Profile.DAMON ? 0.55D : 0.45D)
                .m_22268_(Attributes.f_22284_, profile.armor)
                .m_22268_(Attributes.f_22285_, profile == Profile.KATHERINE ? 4.0D : profile == Profile.DAMON ? 3.0D : 2.0D);
    }

    @Override
    public Packet<ClientGamePacketListener> m_5654_() {
        return NetworkHooks.getEntitySpawningPacket(this);
    }

    @Override
    protected void m_8099_() {
        // This check makes the call from the superclass constructor, which comes before profile is
        // assigned, a no-op. The call from this class's constructor then does the real
        // registration.
        if (profile == null) return;
        this.f_21345_.m_25352_(0, new FloatGoal(this));
        // The chase speed modifier is 1.65 for KATHERINE, 1.45 for DAMON and 1.35 for STEFAN. The
        // wander modifier below is 1.05 for KATHERINE and 0.95 otherwise.
        this.f_21345_.m_25352_(1, new MeleeAttackGoal(this, profile == Profile.KATHERINE ? 1.65D : profile == Profile.DAMON ? 1.45D : 1.35D, true));
        this.f_21345_.m_25352_(2, new RandomStrollGoal(this, profile == Profile.KATHERINE ? 1.05D : 0.95D));
        this.f_21345_.m_25352_(3, new LookAtPlayerGoal(this, Player.class, 16.0F));
        this.f_21345_.m_25352_(4, new RandomLookAroundGoal(this));
        this.f_21346_.m_25352_(1, new HurtByTargetGoal(this).m_26044_());
        this.f_21346_.m_25352_(2, new NearestAttackableTargetGoal<>(this, Monster.class, true));
        // Only KATHERINE also seeks players at priority 3 and villagers at priority 4. Monster
        // targeting at priority 2 and attacker targeting at 1 take precedence over both.
        if (profile == Profile.KATHERINE) {
            this.f_21346_.m_25352_(3, new NearestAttackableTargetGoal<>(this, Player.class, true));
            this.f_21346_.m_25352_(4, new NearestAttackableTargetGoal<>(this, Villager.class, true));
        }
    }

    @Override
    public void m_8107_() {
        super.m_8107_();
        // initialized is set before the capability lookup, so an absent capability still ends the
        // one-time setup.
        if (!this.m_9236_().f_46443_ && !initialized) {
            initialized = true;
            VampireData data = this.getCapability(VampireDataProvider.CAPABILITY).orElse(null);
            if (data != null) {
                data.setVampire(true);
                data.setInTransition(false);
                data.setImmortalAge(profile.age);
                data.setBlood(100.0D);
                data.setSpecies("Vampire");
                data.setVampireType("Vampire");
                // KATHERINE gets the "Petrova" bloodline and "TVDU" sireline, and the other two
                // get "Salvatore" for both. Every profile gets the same species, type, sire name
                // "Unknown" and multiplier 1.0.
                data.setBloodline(profile == Profile.KATHERINE ? "Petrova" : "Salvatore");
                data.setSireline(profile == Profile.KATHERINE ? "TVDU" : "Salvatore");
                data.setSireName("Unknown");
                data.setTvduVampireLevel(profile.level);
                data.setTvduTypeMultiplier(1.0D);
                data.setControlMode("FOLLOW");
            }
        }
    }

    @Override
    protected boolean m_8028_() {
        return false;
    }

    @Override
    public boolean m_6469_(DamageSource source, float amount) {
        // Sources matching DamageTypes.f_268671_ are refused before super runs. Every other source
        // passes through unchanged.
        if (source.m_276093_(DamageTypes.f_268671_)) {
            return false;
        }
        return super.m_6469_(source, amount);
    }
}
