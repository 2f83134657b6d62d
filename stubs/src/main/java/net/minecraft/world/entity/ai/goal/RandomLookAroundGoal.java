// Stand-in for Minecraft 1.20.1: RandomLookAroundGoal (2% chance per tick, looks around for 20-39 ticks).
package net.minecraft.world.entity.ai.goal;

import java.util.EnumSet;
import net.minecraft.world.entity.Mob;

public class RandomLookAroundGoal extends Goal {
    private final Mob mob;
    private int lookTime;

    public RandomLookAroundGoal(Mob mob) { this.mob = mob; m_7021_(EnumSet.of(Flag.MOVE, Flag.LOOK)); }

    @Override public boolean m_8036_() { return mob.getRandom().nextFloat() < 0.02F; }
    @Override public boolean m_8045_() { return lookTime >= 0; }
    @Override public void m_8056_() { lookTime = 20 + mob.getRandom().nextInt(20); }
    /**
     * Unlike Minecraft, this never turns the head; it only counts down.
     */
    @Override public void m_8037_() { lookTime--; }
}
