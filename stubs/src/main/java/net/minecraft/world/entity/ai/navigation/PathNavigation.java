package net.minecraft.world.entity.ai.navigation;

import net.minecraft.core.BlockPos;

/** Stand-in for Minecraft's PathNavigation: keeps where the mob was sent, without moving it. */
public class PathNavigation {
    private BlockPos targetPos;

    public boolean moveTo(double x, double y, double z, double speed) {
        this.targetPos = BlockPos.containing(x, y, z);
        return true;
    }
    public BlockPos getTargetPos() {
        return this.targetPos;
    }
}
