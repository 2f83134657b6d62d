// Stand-in for Minecraft 1.20.1: NearestAttackableTargetGoal (targets the nearest attackable entity of a class within follow range).
package net.minecraft.world.entity.ai.goal.target;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;

public class NearestAttackableTargetGoal<T extends LivingEntity> extends TargetGoal {
    protected final Class<T> targetType;
    protected LivingEntity target;

    public NearestAttackableTargetGoal(Mob mob, Class<T> targetType, boolean mustSee) {
        super(mob, mustSee);
        this.targetType = targetType;
    }

    /**
     * Searches on every call; Minecraft by default searches only on a random one call in ten.
     */
    @Override
    public boolean m_8036_() {
        target = null;
        if (mob.m_9236_() == null) return false;
        double range = getFollowDistance(), best = range * range;
        for (T candidate : mob.m_9236_().m_45976_(targetType, mob.m_20191_().m_82400_(range))) {
            double dist = mob.m_20280_(candidate);
            if (canAttack(candidate) && dist <= best) { best = dist; target = candidate; }
        }
        return target != null;
    }

    @Override
    public void m_8056_() {
        mob.m_6710_(target);
        targetMob = target;
    }
}
