// Stand-in for Minecraft 1.20.1: GoalSelector (stop, start by priority and flags, tick running goals, as Minecraft does).
package net.minecraft.world.entity.ai.goal;

import java.util.EnumMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;
import java.util.function.Predicate;
import java.util.stream.Stream;

public class GoalSelector {
    private static final WrappedGoal NO_GOAL = new WrappedGoal(Integer.MAX_VALUE, new Goal() {
        @Override public boolean m_8036_() { return false; }
    });
    private final Map<Goal.Flag, WrappedGoal> lockedFlags = new EnumMap<>(Goal.Flag.class);
    private final Set<WrappedGoal> availableGoals = new LinkedHashSet<>();

    public void m_25352_(int priority, Goal goal) { availableGoals.add(new WrappedGoal(priority, goal)); }

    public void m_262460_(Predicate<Goal> filter) {
        availableGoals.stream().filter(w -> filter.test(w.getGoal())).filter(WrappedGoal::isRunning).forEach(WrappedGoal::stop);
        availableGoals.removeIf(w -> filter.test(w.getGoal()));
    }

    public void tick() {
        for (WrappedGoal w : availableGoals) if (w.isRunning() && !w.canContinueToUse()) w.stop();
        lockedFlags.values().removeIf(w -> !w.isRunning());
        for (WrappedGoal w : availableGoals) {
            // Unlike Minecraft's goal selector, this stub keeps no set of disabled flags, so no
            // flag can be switched off to stop a goal from starting.
            if (!w.isRunning() && canReplaceAll(w) && w.canUse()) {
                for (Goal.Flag flag : w.getGoal().getFlags()) {
                    lockedFlags.getOrDefault(flag, NO_GOAL).stop();
                    lockedFlags.put(flag, w);
                }
                w.start();
            }
        }
        for (WrappedGoal w : availableGoals) if (w.isRunning()) w.tick();
    }

    private boolean canReplaceAll(WrappedGoal goal) {
        for (Goal.Flag flag : goal.getGoal().getFlags())
            if (!lockedFlags.getOrDefault(flag, NO_GOAL).canBeReplacedBy(goal)) return false;
        return true;
    }

    public Set<WrappedGoal> getAvailableGoals() { return availableGoals; }
    public Stream<WrappedGoal> getRunningGoals() { return availableGoals.stream().filter(WrappedGoal::isRunning); }
}
