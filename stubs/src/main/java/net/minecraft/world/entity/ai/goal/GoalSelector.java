package net.minecraft.world.entity.ai.goal;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/** Stand-in for Minecraft's GoalSelector, without flags. */
public class GoalSelector {
    private final List<Map.Entry<Integer, Goal>> goals = new ArrayList<>();
    private final Set<Goal> running = new HashSet<>();

    public void addGoal(int priority, Goal goal) {
        this.goals.add(Map.entry(priority, goal));
        this.goals.sort(Map.Entry.comparingByKey());
    }

    /**
     * Priority only sets the order of the checks, so every usable goal runs at the same time;
     * Minecraft's selector lets a goal with a lower number take over from running goals that share
     * a flag.
     */
    public void tick() {
        for (Goal goal : this.goals.stream().map(Map.Entry::getValue).toList()) {
            if (this.running.contains(goal) && !goal.canContinueToUse()) {
                this.running.remove(goal);
                goal.stop();
            } else if (!this.running.contains(goal) && goal.canUse()) {
                this.running.add(goal);
                goal.start();
            }
        }
    }
}
