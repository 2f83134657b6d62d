// Stand-in for Minecraft 1.20.1: RandomStrollGoal (1 in 120 chance per tick, or at once when triggered, to walk to a random spot within 10 blocks).
package net.minecraft.world.entity.ai.goal;

import java.util.EnumSet;
import net.minecraft.world.entity.PathfinderMob;

public class RandomStrollGoal extends Goal {
    protected final PathfinderMob mob;
    protected final double speedModifier;
    protected double wantedX, wantedY, wantedZ;
    protected boolean f_25731_; // forceTrigger

    public RandomStrollGoal(PathfinderMob mob, double speedModifier) {
        this.mob = mob;
        this.speedModifier = speedModifier;
        m_7021_(EnumSet.of(Flag.MOVE));
    }

    @Override
    public boolean m_8036_() {
        if (!f_25731_ && mob.getRandom().nextInt(120) != 0) return false;
        f_25731_ = false;
        // Minecraft picks a reachable random position and can fail, while this takes any x and z
        // offset from -10 to 10 at the mob's own height.
        wantedX = mob.m_20185_() + mob.getRandom().nextInt(21) - 10;
        wantedY = mob.m_20186_();
        wantedZ = mob.m_20189_() + mob.getRandom().nextInt(21) - 10;
        return true;
    }

    @Override public boolean m_8045_() { return !mob.m_21573_().isDone(); }
    @Override public void m_8056_() { mob.m_21573_().m_26519_(wantedX, wantedY, wantedZ, speedModifier); }
    @Override public void m_8041_() { mob.m_21573_().m_26573_(); }
    public void m_25751_() { f_25731_ = true; } // trigger
}
