package net.minecraft.world.entity.ai.goal;

/** Stand-in for Minecraft's Goal. */
public abstract class Goal {
    public abstract boolean canUse();

    public boolean canContinueToUse() {
        return this.canUse();
    }

    public void start() {
    }

    public void stop() {
    }
}
