// Stand-in for Minecraft 1.20.1: WrappedGoal (a goal with its priority and running state).
package net.minecraft.world.entity.ai.goal;

public class WrappedGoal {
    private final Goal goal;
    private final int priority;
    private boolean running;

    public WrappedGoal(int priority, Goal goal) { this.priority = priority; this.goal = goal; }

    public boolean canBeReplacedBy(WrappedGoal other) { return goal.isInterruptable() && other.priority < priority; }
    public boolean canUse() { return goal.m_8036_(); }
    public boolean canContinueToUse() { return goal.m_8045_(); }
    public void start() { if (!running) { running = true; goal.m_8056_(); } }
    public void stop() { if (running) { running = false; goal.m_8041_(); } }
    public void tick() { goal.m_8037_(); }
    public boolean isRunning() { return running; }
    public int getPriority() { return priority; }
    public Goal getGoal() { return goal; }
}
