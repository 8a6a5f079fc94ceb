package net.minecraft.world.entity;

import net.minecraft.world.DifficultyInstance;
import net.minecraft.world.entity.ai.goal.GoalSelector;
import net.minecraft.world.entity.ai.navigation.PathNavigation;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.ServerLevelAccessor;
import org.jetbrains.annotations.Nullable;

/**
 * Stand-in for Minecraft's Mob: goals registered while it is constructed; each tick runs the
 * target and goal selectors and then customServerAiStep().
 */
public abstract class Mob extends LivingEntity {
    protected final GoalSelector goalSelector = new GoalSelector();
    protected final GoalSelector targetSelector = new GoalSelector();
    private final PathNavigation navigation = new PathNavigation();
    @Nullable
    private LivingEntity target;

    protected Mob(EntityType<? extends Mob> type, Level level) {
        super(type, level);
        this.registerGoals();
    }

    protected void registerGoals() {
    }

    @Override
    public void tick() {
        this.targetSelector.tick();
        this.goalSelector.tick();
        this.customServerAiStep();
    }

    protected void customServerAiStep() {
    }

    @Nullable
    public LivingEntity getTarget() {
        return this.target;
    }

    public void setTarget(@Nullable LivingEntity target) {
        this.target = target;
    }

    public PathNavigation getNavigation() {
        return this.navigation;
    }

    public boolean removeWhenFarAway(double distanceToClosestPlayer) {
        return true;
    }

    /** Beyond 128 blocks of every player a mob that may be removed is discarded. */
    @Override
    public void checkDespawn() {
        double nearest = this.level().players().stream().mapToDouble(this::distanceToSqr).min().orElse(-1.0D);
        if (nearest > 128.0D * 128.0D && this.removeWhenFarAway(nearest)) {
            this.discard();
        }
    }

    @Nullable
    public SpawnGroupData finalizeSpawn(ServerLevelAccessor level, DifficultyInstance difficulty, MobSpawnType spawnType, @Nullable SpawnGroupData spawnGroupData) {
        return spawnGroupData;
    }
}
