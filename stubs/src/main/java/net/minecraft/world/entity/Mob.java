package net.minecraft.world.entity;

import net.minecraft.world.DifficultyInstance;
import net.minecraft.world.entity.ai.goal.GoalSelector;
import net.minecraft.world.entity.ai.navigation.PathNavigation;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.ServerLevelAccessor;

/** Stand-in for Minecraft's Mob. */
public abstract class Mob extends LivingEntity {
    protected final GoalSelector goalSelector = new GoalSelector();
    protected final GoalSelector targetSelector = new GoalSelector();
    private final PathNavigation navigation = new PathNavigation();
    private LivingEntity target;

    protected Mob(EntityType<? extends Mob> type, Level level) {
        super(type, level);
        this.registerGoals();
    }

    protected void registerGoals() {
    }

    @Override
    public void tick() {
        // Runs both selectors and then customServerAiStep on every tick call, whereas Minecraft
        // runs them from serverAiStep with navigation and movement steps between.
        this.targetSelector.tick();
        this.goalSelector.tick();
        this.customServerAiStep();
    }

    protected void customServerAiStep() {
    }
    public LivingEntity getTarget() {
        return this.target;
    }

    public void setTarget(LivingEntity target) {
        this.target = target;
    }

    public PathNavigation getNavigation() {
        return this.navigation;
    }

    public boolean removeWhenFarAway(double distanceToClosestPlayer) {
        return true;
    }
    /**
     * Hands spawnGroupData back untouched, whereas Minecraft's version also sets follow range and
     * handedness first.
     */
    public SpawnGroupData finalizeSpawn(ServerLevelAccessor level, DifficultyInstance difficulty, MobSpawnType spawnType, SpawnGroupData spawnGroupData) {
        return spawnGroupData;
    }
}
