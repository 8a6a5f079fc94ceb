package net.minecraft.world.entity.animal;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.TamableAnimal;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.level.Level;

/** Stand-in for Minecraft's Wolf. */
public class Wolf extends TamableAnimal {
    private int remainingPersistentAngerTime;

    public Wolf(EntityType<? extends Wolf> type, Level level) {
        super(type, level);
        this.getAttribute(Attributes.MAX_HEALTH).setBaseValue(8.0D);
        this.setHealth(8.0F);
    }

    /** The vanilla wolf goals are not stood in. */
    @Override
    protected void registerGoals() {
    }

    /** The wolf's own data is not stood in. */
    @Override
    public void addAdditionalSaveData(CompoundTag tag) {
    }

    @Override
    public void readAdditionalSaveData(CompoundTag tag) {
    }

    public int getRemainingPersistentAngerTime() {
        return this.remainingPersistentAngerTime;
    }

    public void setRemainingPersistentAngerTime(int time) {
        this.remainingPersistentAngerTime = time;
    }

    /**
     * NeoForge's version also clears the persistent anger target; this stub keeps none to clear.
     */
    public void stopBeingAngry() {
        this.setLastHurtByMob(null);
        this.setTarget(null);
        this.remainingPersistentAngerTime = 0;
    }
}
