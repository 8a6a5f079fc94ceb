package net.minecraft.world.entity.ai.goal;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Stand-in for Minecraft's GoalSelector, without flags: in priority order, a running goal that can
 * no longer continue stops, one that can be used starts, and each running goal ticks.
 */
public class GoalSelector {
    private final List<Goal> goals = new ArrayList<>();
    private final Map<Goal, Integer> priorities = new HashMap<>();
    private final Set<Goal> running = new HashSet<>();

    public void addGoal(int priority, Goal goal) {
        this.priorities.put(goal, priority);
        this.goals.add(goal);
        this.goals.sort(Comparator.comparing(this.priorities::get));
    }

    public void tick() {
        for (Goal goal : this.goals) {
            if (this.running.contains(goal) && !goal.canContinueToUse()) {
                this.running.remove(goal);
                goal.stop();
            } else if (!this.running.contains(goal) && goal.canUse()) {
                this.running.add(goal);
                goal.start();
            }
            if (this.running.contains(goal)) {
                goal.tick();
            }
        }
    }
}
