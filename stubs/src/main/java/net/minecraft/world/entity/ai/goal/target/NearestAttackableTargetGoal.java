package net.minecraft.world.entity.ai.goal.target;

import java.util.Comparator;
import java.util.function.Predicate;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.entity.ai.targeting.TargetingConditions;

/** Stand-in for Minecraft's NearestAttackableTargetGoal, with its TargetGoal part. */
public class NearestAttackableTargetGoal<T extends LivingEntity> extends Goal {
    protected final Mob mob;
    protected final Class<T> targetType;
    protected final int randomInterval;
    protected LivingEntity target;
    protected TargetingConditions targetConditions;

    /**
     * mustSee and mustReach are ignored here; in Minecraft they decide whether a target that stays
     * out of sight, or that cannot be reached, is dropped.
     */
    public NearestAttackableTargetGoal(Mob mob, Class<T> targetType, int randomInterval, boolean mustSee, boolean mustReach, Predicate<LivingEntity> selector) {
        this.mob = mob;
        this.targetType = targetType;
        this.randomInterval = randomInterval;
        this.targetConditions = TargetingConditions.forCombat().range(this.getFollowDistance()).selector(selector);
    }

    protected double getFollowDistance() {
        return this.mob.getAttributeValue(Attributes.FOLLOW_RANGE);
    }

    @Override
    public boolean canUse() {
        if (this.randomInterval > 0 && this.mob.getRandom().nextInt(this.randomInterval) != 0) {
            return false;
        }
        this.findTarget();
        return this.target != null;
    }

    protected void findTarget() {
        // The search box grows by the follow distance on every axis, whereas Minecraft grows it by
        // only 4 blocks vertically.
        this.target = this.mob.level().getEntitiesOfClass(this.targetType, this.mob.getBoundingBox().inflate(this.getFollowDistance()),
                entity -> this.targetConditions.test(this.mob, entity))
            .stream().min(Comparator.comparingDouble(this.mob::distanceToSqr)).orElse(null);
    }

    @Override
    public boolean canContinueToUse() {
        LivingEntity kept = this.mob.getTarget();
        return kept != null && kept.isAlive() && this.mob.distanceToSqr(kept) <= this.getFollowDistance() * this.getFollowDistance();
    }

    @Override
    public void start() {
        this.mob.setTarget(this.target);
    }

    @Override
    public void stop() {
        this.mob.setTarget(null);
    }
}
