// Stand-in for Minecraft 1.20.1: HurtByTargetGoal (targets whoever last hurt the mob; may alert mobs of its class).
package net.minecraft.world.entity.ai.goal.target;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.PathfinderMob;

public class HurtByTargetGoal extends TargetGoal {
    private final Class<?>[] toIgnoreDamage;
    private boolean alertSameType;
    private Class<?>[] toIgnoreAlert;
    private int timestamp = -1; // Minecraft starts at 0; -1 lets a mob hurt before its first tick (tickCount 0) still react

    public HurtByTargetGoal(PathfinderMob mob, Class<?>... toIgnoreDamage) {
        super(mob, true);
        this.toIgnoreDamage = toIgnoreDamage;
    }

    public HurtByTargetGoal m_26044_(Class<?>... toIgnoreAlert) {
        alertSameType = true;
        this.toIgnoreAlert = toIgnoreAlert;
        return this;
    }

    @Override
    public boolean m_8036_() {
        LivingEntity attacker = mob.getLastHurtByMob();
        if (mob.getLastHurtByMobTimestamp() == timestamp || attacker == null) return false;
        for (Class<?> c : toIgnoreDamage) if (c.isAssignableFrom(attacker.getClass())) return false;
        return canAttack(attacker);
    }

    @Override
    public void m_8056_() {
        mob.m_6710_(mob.getLastHurtByMob());
        targetMob = mob.m_5448_();
        timestamp = mob.getLastHurtByMobTimestamp();
        if (alertSameType) alertOthers();
    }

    protected void alertOthers() {
        LivingEntity attacker = mob.getLastHurtByMob();
        double range = getFollowDistance();
        // Minecraft searches a box reaching only 10 blocks up and down around the mob, while this
        // grows the bounding box by the follow range on every axis.
        for (Mob other : mob.m_9236_().m_45976_(mob.getClass(), mob.m_20191_().m_82400_(range))) {
            if (other == mob || other.m_5448_() != null || other == attacker) continue;
            boolean ignored = false;
            for (Class<?> c : toIgnoreAlert) if (other.getClass() == c) ignored = true;
            if (!ignored) other.m_6710_(attacker);
        }
    }
}
