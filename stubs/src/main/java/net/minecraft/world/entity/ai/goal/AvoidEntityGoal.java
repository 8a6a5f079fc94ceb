package net.minecraft.world.entity.ai.goal;

import java.util.Comparator;
import java.util.function.Predicate;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.PathfinderMob;

/** Stand-in for Minecraft's AvoidEntityGoal. */
public class AvoidEntityGoal<T extends LivingEntity> extends Goal {
    protected final PathfinderMob mob;
    protected final float maxDist;
    protected final Class<T> avoidClass;
    protected final Predicate<LivingEntity> predicateOnAvoidEntity;
    private final double walkSpeedModifier;
    protected T toAvoid;

    /**
     * The sprint modifier is ignored here; Minecraft sprints once the avoided entity is within 7
     * blocks.
     */
    public AvoidEntityGoal(PathfinderMob mob, Class<T> avoidClass, float maxDist, double walkSpeedModifier, double sprintSpeedModifier,
            Predicate<LivingEntity> predicateOnAvoidEntity) {
        this.mob = mob;
        this.avoidClass = avoidClass;
        this.maxDist = maxDist;
        this.walkSpeedModifier = walkSpeedModifier;
        this.predicateOnAvoidEntity = predicateOnAvoidEntity;
    }

    @Override
    public boolean canUse() {
        // Minecraft also requires line of sight and a reachable flee position here.
        this.toAvoid = this.mob.level().getEntitiesOfClass(this.avoidClass, this.mob.getBoundingBox().inflate(this.maxDist),
                entity -> entity != this.mob && this.predicateOnAvoidEntity.test(entity)
                    && this.mob.distanceToSqr(entity) <= this.maxDist * this.maxDist)
            .stream().min(Comparator.comparingDouble(this.mob::distanceToSqr)).orElse(null);
        return this.toAvoid != null;
    }

    /** Heads away from the avoided entity, to maxDist blocks from it. */
    @Override
    public void start() {
        double scale = this.maxDist / Math.max(0.1D, Math.sqrt(this.mob.distanceToSqr(this.toAvoid)));
        this.mob.getNavigation().moveTo(this.toAvoid.getX() + (this.mob.getX() - this.toAvoid.getX()) * scale, this.mob.getY(),
            this.toAvoid.getZ() + (this.mob.getZ() - this.toAvoid.getZ()) * scale, this.walkSpeedModifier);
    }

}
