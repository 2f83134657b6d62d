/*
 * Gives a villager subclass a vampire-servant goal set that is steered by the VampireData
 * capability, read on demand through vampireData. The control mode string selects behaviour:
 * "FOLLOW" enables FollowSireGoal, "GUARD" enables GuardGoal and blocks wandering and hunting, and
 * "STAY" halts navigation and clears the target around the superclass tick in m_8107_.
 * HuntForBloodGoal picks the nearest player, otherwise a villager, once blood is 35 or below, and
 * keeps chasing while blood stays under 65. The three inner goals and the stroll override never
 * start without the capability.
 */
package com.garnorio.tvduevolution.entity;

import com.garnorio.tvduevolution.capability.VampireData;
import com.garnorio.tvduevolution.capability.VampireDataProvider;

import java.util.EnumSet;

import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientGamePacketListener;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.FloatGoal;
import net.minecraft.world.entity.ai.goal.Goal;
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

public class VampireVillagerEntity extends Villager {
    public VampireVillagerEntity(EntityType<? extends VampireVillagerEntity> type, Level level) {
        super(type, level);
    }

    @Override
    public Packet<ClientGamePacketListener> m_5654_() {
        return NetworkHooks.getEntitySpawningPacket(this);
    }

    /**
     * Starts from Villager.m_35503_() and sets six attribute values on top; being static it hides
     * the superclass method, so callers must name this class.
     */
    public static AttributeSupplier.Builder m_35503_() {
        return Villager.m_35503_()
                .m_22268_(Attributes.f_22276_, 90.0D)
                .m_22268_(Attributes.f_22279_, 0.28D)
                .m_22268_(Attributes.f_22281_, 14.0D)
                .m_22268_(Attributes.f_22283_, 2.0D)
                .m_22268_(Attributes.f_22277_, 64.0D)
                .m_22268_(Attributes.f_22278_, 0.55D);
    }

    @Override
    protected void m_8099_() {
        // Both predicates accept every goal, so whatever the selectors already hold is removed
        // before the goals below are added.
        this.f_21345_.m_262460_(g -> true);
        this.f_21346_.m_262460_(g -> true);

        this.f_21345_.m_25352_(0, new FloatGoal(this));
        this.f_21345_.m_25352_(1, new MeleeAttackGoal(this, 1.35D, true));
        this.f_21345_.m_25352_(2, new FollowSireGoal(this));
        this.f_21345_.m_25352_(3, new GuardGoal(this));
        this.f_21345_.m_25352_(4, new HuntForBloodGoal(this));
        // A mob without the capability never strolls, because d must be non-null.
        this.f_21345_.m_25352_(6, new RandomStrollGoal(this, 0.9D) {
            @Override
            public boolean m_8036_() {
                VampireData d = vampireData();
                return d != null && !d.getControlMode().equals("STAY") && !d.getControlMode().equals("GUARD") && super.m_8036_();
            }
        });
        this.f_21345_.m_25352_(7, new LookAtPlayerGoal(this, Player.class, 10.0F));
        this.f_21345_.m_25352_(8, new RandomLookAroundGoal(this));
        // No player targeting goal, so players become targets only through retaliation or
        // HuntForBloodGoal.
        this.f_21346_.m_25352_(1, new HurtByTargetGoal(this).m_26044_());
        this.f_21346_.m_25352_(2, new NearestAttackableTargetGoal<>(this, Monster.class, true));
    }

    @Override
    public void m_8107_() {
        VampireData d = vampireData();
        if (this.m_5803_()) this.m_5796_();
        if (this.m_6162_()) this.m_6863_(false);
        // Horizontal motion is zeroed but the vertical component is kept, so a staying mob still
        // falls.
        if (d != null && "STAY".equals(d.getControlMode())) {
            this.m_21573_().m_26573_();
            this.m_6710_(null);
            this.m_20334_(0.0D, this.m_20184_().f_82480_, 0.0D);
        }
        super.m_8107_();
        // Repeated after the superclass tick, so any path or target chosen during it is dropped
        // again while in STAY.
        if (d != null && "STAY".equals(d.getControlMode())) {
            this.m_21573_().m_26573_();
            this.m_6710_(null);
        }
    }

    /**
     * Returns null when the capability is absent; every caller in this class checks for that.
     */
    public VampireData vampireData() {
        return this.getCapability(VampireDataProvider.CAPABILITY).orElse(null);
    }

    @Override protected boolean m_8028_() { return false; }

    private static final class HuntForBloodGoal extends Goal {
        private final VampireVillagerEntity mob;
        private LivingEntity target;
        HuntForBloodGoal(VampireVillagerEntity mob) { this.mob = mob; }
        @Override public boolean m_8036_() {
            VampireData d = mob.vampireData();
            // The gap between this start threshold and the 65 continue threshold means a mob at
            // blood 40 will not start hunting, but one that starts at 30 keeps going until blood
            // reaches 65.
            if (d == null || !d.isVampire() || d.getBlood() > 35.0D) return false;
            if ("STAY".equals(d.getControlMode()) || "GUARD".equals(d.getControlMode())) return false;
            LivingEntity best = null;
            // 48 × 48 = 2304, so only candidates whose m_20280_ result is below 2304 can be
            // chosen.
            double bestDist = 48.0D * 48.0D;
            for (Player p : mob.m_9236_().m_45976_(Player.class, mob.m_20191_().m_82400_(48.0D))) {
                // Skips players failing m_6084_, players where m_5833_ is true, and the player
                // whose UUID equals the sire.
                if (!p.m_6084_() || p.m_5833_() || (d.getSire() != null && d.getSire().equals(p.m_20148_()))) continue;
                double dist = mob.m_20280_(p);
                if (dist < bestDist) { best = p; bestDist = dist; }
            }
            // Villagers are searched only when no player qualified; Villager.class also matches
            // other vampire villagers, and only this mob itself and villagers where m_6162_ is
            // true are skipped.
            if (best == null) {
                for (Villager v : mob.m_9236_().m_45976_(Villager.class, mob.m_20191_().m_82400_(32.0D))) {
                    if (v == mob || v.m_6162_()) continue;
                    double dist = mob.m_20280_(v);
                    if (dist < bestDist) { best = v; bestDist = dist; }
                }
            }
            target = best;
            return target != null;
        }
        @Override public boolean m_8045_() {
            VampireData d = mob.vampireData();
            // The continue check does not look at isVampire, and it ends once the target dies,
            // blood reaches 65, or the mode becomes STAY or GUARD.
            return target != null && target.m_6084_() && d != null && d.getBlood() < 65.0D && !"STAY".equals(d.getControlMode()) && !"GUARD".equals(d.getControlMode());
        }
        @Override public void m_8056_() { mob.m_6710_(target); }
        @Override public void m_8037_() { if (target != null) { mob.m_6710_(target); mob.m_21573_().m_5624_(target, 1.25D); } }
        /**
         * Clears the mob's target on stop, even if another goal set it.
         */
        @Override public void m_8041_() { target = null; mob.m_6710_(null); }
    }

    private static final class FollowSireGoal extends Goal {
        private final VampireVillagerEntity mob;
        private LivingEntity target;
        FollowSireGoal(VampireVillagerEntity mob) { this.mob = mob; this.m_7021_(EnumSet.of(Goal.Flag.MOVE)); }
        @Override public boolean m_8036_() {
            VampireData d = mob.vampireData();
            if (d == null || !"FOLLOW".equals(d.getControlMode()) || d.getSire() == null) return false;
            // The sire is looked up by UUID on every start check, and only in a ServerLevel.
            if (mob.m_9236_() instanceof ServerLevel sl && sl.m_8791_(d.getSire()) instanceof LivingEntity e) {
                target = e;
                // Starts only when m_20280_ is between 16 and 3600; the continue check ignores
                // distance, so following persists at any range once begun.
                return e.m_6084_() && mob.m_20280_(e) > 16.0D && mob.m_20280_(e) < 3600.0D;
            }
            return false;
        }
        @Override public boolean m_8045_() {
            return target != null && target.m_6084_() && "FOLLOW".equals(mob.vampireData() == null ? "" : mob.vampireData().getControlMode());
        }
        @Override public void m_8037_() {
            if (target == null) return;
            // Inside 9.0 navigation stops and resumes once the distance grows, while the goal
            // itself keeps running.
            if (mob.m_20280_(target) <= 9.0D) mob.m_21573_().m_26573_();
            else mob.m_21573_().m_5624_(target, 1.1D);
        }
        @Override public void m_8041_() { target = null; }
    }

    private static final class GuardGoal extends Goal {
        private final VampireVillagerEntity mob;
        GuardGoal(VampireVillagerEntity mob) { this.mob = mob; }
        @Override public boolean m_8036_() {
            VampireData d = mob.vampireData();
            return d != null && "GUARD".equals(d.getControlMode()) && d.hasGuardPosition();
        }
        @Override public boolean m_8045_() {
            VampireData d = mob.vampireData();
            return d != null && "GUARD".equals(d.getControlMode()) && d.hasGuardPosition();
        }
        @Override public void m_8037_() {
            VampireData d = mob.vampireData();
            if (d == null || !d.hasGuardPosition()) return;
            // Walks back to the stored guard coordinates at speed 1.0 when m_20275_ exceeds 16.0,
            // otherwise stops in place.
            if (mob.m_20275_(d.getGuardX(), d.getGuardY(), d.getGuardZ()) > 16.0D) mob.m_21573_().m_26519_(d.getGuardX(), d.getGuardY(), d.getGuardZ(), 1.0D);
            else mob.m_21573_().m_26573_();
        }
    }
}
