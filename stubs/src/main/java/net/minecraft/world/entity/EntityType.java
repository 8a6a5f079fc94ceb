package net.minecraft.world.entity;

import net.minecraft.world.entity.animal.Wolf;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

/** Stand-in for Minecraft's EntityType. */
public class EntityType<T extends Entity> {
    public static final EntityType<Wolf> WOLF = new EntityType<>(Wolf::new);
    public static final EntityType<Player> PLAYER = new EntityType<>((type, level) -> null);

    private final EntityFactory<T> factory;

    public EntityType(EntityFactory<T> factory) {
        this.factory = factory;
    }

    /**
     * Calls the factory straight away, skipping the feature-flag check Minecraft's create makes
     * first.
     */
    public T create(Level level) {
        return this.factory.create(this, level);
    }

    public interface EntityFactory<T extends Entity> {
        T create(EntityType<T> type, Level level);
    }
}
