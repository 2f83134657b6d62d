// Stand-in for Minecraft 1.20.1: LookAtPlayerGoal (2% chance to pick the target or nearest entity of a class in range, look 40-79 ticks).
package net.minecraft.world.entity.ai.goal;

import java.util.EnumSet;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;

public class LookAtPlayerGoal extends Goal {
    protected final Mob mob;
    protected final Class<? extends LivingEntity> lookAtType;
    protected final float lookDistance;
    protected Entity lookAt;
    private int lookTime;

    public LookAtPlayerGoal(Mob mob, Class<? extends LivingEntity> lookAtType, float lookDistance) {
        this.mob = mob;
        this.lookAtType = lookAtType;
        this.lookDistance = lookDistance;
        m_7021_(EnumSet.of(Flag.LOOK));
    }

    @Override
    public boolean m_8036_() {
        if (mob.getRandom().nextFloat() >= 0.02F) return false;
        lookAt = mob.m_5448_();
        if (lookAt == null && mob.m_9236_() != null) {
            double best = lookDistance * lookDistance;
            for (LivingEntity e : mob.m_9236_().m_45976_(lookAtType, mob.m_20191_().m_82400_(lookDistance))) {
                if (e != mob && e.m_6084_() && !e.m_5833_() && mob.m_20280_(e) <= best) { best = mob.m_20280_(e); lookAt = e; }
            }
        }
        return lookAt != null;
    }

    @Override public boolean m_8045_() { return lookAt != null && lookAt.m_6084_() && mob.m_20280_(lookAt) <= lookDistance * lookDistance && lookTime > 0; }
    @Override public void m_8056_() { lookTime = 40 + mob.getRandom().nextInt(40); }
    @Override public void m_8041_() { lookAt = null; }
    /**
     * Unlike Minecraft, which turns the mob's head toward lookAt each tick through its look
     * control, this stub only counts lookTime down.
     */
    @Override public void m_8037_() { lookTime--; }
}
