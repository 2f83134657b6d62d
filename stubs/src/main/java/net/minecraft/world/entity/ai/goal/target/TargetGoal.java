// Stand-in for Minecraft 1.20.1: TargetGoal (keeps the mob's target while it stays attackable and within follow range).
package net.minecraft.world.entity.ai.goal.target;

import java.util.EnumSet;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.Goal;

public abstract class TargetGoal extends Goal {
    protected final Mob mob;
    protected final boolean mustSee;
    protected LivingEntity targetMob;

    protected TargetGoal(Mob mob, boolean mustSee) {
        this.mob = mob;
        this.mustSee = mustSee;
        m_7021_(EnumSet.of(Flag.TARGET));
    }

    protected double getFollowDistance() { return mob.getAttributeValue(Attributes.f_22277_); }

    /**
     * Unlike Minecraft's targeting conditions, this never reads mustSee, so a target need not be
     * visible, and it does not check teams.
     */
    protected boolean canAttack(LivingEntity target) {
        return target != null && target != mob && target.m_6084_() && !target.m_5833_();
    }

    @Override
    public boolean m_8045_() {
        LivingEntity target = mob.m_5448_() != null ? mob.m_5448_() : targetMob;
        if (!canAttack(target)) return false;
        double range = getFollowDistance();
        if (mob.m_20280_(target) > range * range) return false;
        mob.m_6710_(target);
        return true;
    }

    @Override public void m_8041_() { mob.m_6710_(null); targetMob = null; }
}
