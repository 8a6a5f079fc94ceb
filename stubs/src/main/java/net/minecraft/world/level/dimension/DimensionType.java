package net.minecraft.world.level.dimension;

/** Stand-in for Minecraft's DimensionType. */
public record DimensionType(boolean hasSkyLight, boolean natural) {
    public int moonPhase(long dayTime) {
        return (int) (dayTime / 24000L % 8L + 8L) % 8;
    }
}
