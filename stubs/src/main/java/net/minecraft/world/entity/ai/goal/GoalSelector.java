// Stand-in for Minecraft's GoalSelector: each tick, goals that can no longer run stop, and goals that can start take the
// controls (move, look, jump, target) from running goals of a lower priority (a higher number).
package net.minecraft.world.entity.ai.goal;

import java.util.EnumMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

public class GoalSelector {
    private final Set<Wrapped> availableGoals = new LinkedHashSet<>();
    private final Map<Goal.Flag, Wrapped> lockedFlags = new EnumMap<>(Goal.Flag.class);

    public void addGoal(int priority, Goal goal) {
        // The same goal added twice makes two entries here, because Wrapped keeps identity
        // equality; Minecraft's wrapper compares by goal.
        this.availableGoals.add(new Wrapped(priority, goal));
    }

    public void tick() {
        for (Wrapped wrapped : this.availableGoals) {
            // Minecraft also stops goals that use a disabled control flag; this stub has no way to
            // disable flags.
            if (wrapped.running && !wrapped.goal.canContinueToUse()) {
                wrapped.stop();
            }
        }
        this.lockedFlags.values().removeIf(wrapped -> !wrapped.running);
        for (Wrapped wrapped : this.availableGoals) {
            if (!wrapped.running && this.canTakeControls(wrapped) && wrapped.goal.canUse()) {
                for (Goal.Flag flag : wrapped.goal.getFlags()) {
                    Wrapped previous = this.lockedFlags.put(flag, wrapped);
                    if (previous != null && previous.running) {
                        previous.stop();
                    }
                }
                wrapped.running = true;
                wrapped.goal.start();
            }
        }
        for (Wrapped wrapped : this.availableGoals) {
            if (wrapped.running) {
                wrapped.goal.tick();
            }
        }
    }

    private boolean canTakeControls(Wrapped candidate) {
        for (Goal.Flag flag : candidate.goal.getFlags()) {
            Wrapped holder = this.lockedFlags.get(flag);
            if (holder != null && holder.running && (!holder.goal.isInterruptable() || holder.priority <= candidate.priority)) {
                return false;
            }
        }
        return true;
    }

    private static final class Wrapped {
        private final int priority;
        private final Goal goal;
        private boolean running;

        private Wrapped(int priority, Goal goal) {
            this.priority = priority;
            this.goal = goal;
        }

        private void stop() {
            this.running = false;
            this.goal.stop();
        }
    }
}
