package net.minecraft.world.level;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;

import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.dimension.DimensionType;
import net.minecraft.world.phys.AABB;

/** Stand-in for Minecraft's Level. */
public abstract class Level {
    public final RandomSource random = RandomSource.create();
    protected final List<Entity> entities = new ArrayList<>();
    private final DimensionType dimensionType;
    private long gameTime;
    private long dayTime;

    protected Level(DimensionType dimensionType) {
        this.dimensionType = dimensionType;
    }

    public abstract List<? extends Player> players();

    public DimensionType dimensionType() {
        return this.dimensionType;
    }

    public RandomSource getRandom() {
        return this.random;
    }

    public long getGameTime() {
        return this.gameTime;
    }

    public long getDayTime() {
        return this.dayTime;
    }

    public void setDayTime(long dayTime) {
        this.dayTime = dayTime;
    }

    /** Night runs from 13000 to 23000 in each day of 24000 ticks. */
    public boolean isNight() {
        // Minecraft decides night from how dark the sky is, which weather can also change, not
        // from fixed ticks.
        long time = this.dayTime % 24000L;
        return time >= 13000L && time < 23000L;
    }

    protected void tickTime() {
        this.gameTime++;
        this.dayTime++;
    }

    public <T extends Entity> List<T> getEntitiesOfClass(Class<T> type, AABB box, Predicate<? super T> predicate) {
        List<T> found = new ArrayList<>();
        for (Entity entity : this.entities) {
            if (type.isInstance(entity) && entity.getBoundingBox().intersects(box) && predicate.test(type.cast(entity))) {
                found.add(type.cast(entity));
            }
        }
        return found;
    }
}
