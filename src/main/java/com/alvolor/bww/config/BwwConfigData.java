/*
 * Mutable holder of the spawn, sight, night wolf, alpha and full-moon tuning values, with defaults
 * in the field initialisers. sanitize clamps every numeric field in place. Some bounds are taken
 * from other fields that were clamped just before them, so the order of the statements matters.
 */
package com.alvolor.bww.config;

/** Flat holder for every live config value read by the spawner and the custom wolf AI. */
public final class BwwConfigData {
    public int minPackSize = 2;
    public int maxPackSize = 4;
    public int spawnIntervalTicks = 200;
    public double spawnChancePerPlayer = 0.12D;
    public int maxWolvesPerPlayer = 8;
    public int spawnMaxDistance = 60;
    public int spawnMinDistance = 20;
    public double nightSightDistance = 30.0D;
    public double fullMoonSightDistance = 60.0D;
    public double nightWolfSpawnScale = 1.1D;
    public double nightWolfHealthBonus = 0.5D;
    public double nightWolfVoicePitch = 0.93D;
    public boolean alphaWolvesEnabled = true;
    public double alphaSizeBonus = 0.05D;
    public double alphaHealthBonus = 0.25D;
    public double alphaVoicePitch = 0.85D;
    public boolean fullMoonEnabled = true;
    public double fullMoonHowlChance = 0.2D;
    public int fullMoonHowlRange = 256;

    public void sanitize() {
        this.minPackSize = Math.max(1, this.minPackSize);
        // Uses the minimum already clamped on the line above, so max is never below min. For
        // example, min 5 and max 3 gives max 5.
        this.maxPackSize = Math.max(this.minPackSize, this.maxPackSize);
        this.spawnIntervalTicks = Math.max(1, this.spawnIntervalTicks);
        this.spawnChancePerPlayer = clamp01(this.spawnChancePerPlayer);
        this.maxWolvesPerPlayer = Math.max(0, this.maxWolvesPerPlayer);
        this.spawnMinDistance = Math.max(1, this.spawnMinDistance);
        // Keeps the spawn ring at least one wide. For example, min 20 and max 10 gives max 21.
        this.spawnMaxDistance = Math.max(this.spawnMinDistance + 1, this.spawnMaxDistance);
        this.nightSightDistance = clamp(this.nightSightDistance, 4.0D, 128.0D);
        // The lower bound is the already clamped night sight, so full-moon sight never falls below
        // it. For example, night 30 and full moon 10 gives 30.
        this.fullMoonSightDistance = clamp(this.fullMoonSightDistance, this.nightSightDistance, 256.0D);
        this.nightWolfSpawnScale = clamp(this.nightWolfSpawnScale, 1.0D, 1.5D);
        this.nightWolfHealthBonus = clamp(this.nightWolfHealthBonus, 0.0D, 3.0D);
        this.nightWolfVoicePitch = clamp(this.nightWolfVoicePitch, 0.5D, 2.0D);
        this.alphaSizeBonus = clamp(this.alphaSizeBonus, 0.0D, 1.0D);
        this.alphaHealthBonus = clamp(this.alphaHealthBonus, 0.0D, 3.0D);
        this.alphaVoicePitch = clamp(this.alphaVoicePitch, 0.5D, 2.0D);
        this.fullMoonHowlChance = clamp01(this.fullMoonHowlChance);
        // Integer clamp to 16..8192, written inline because the helper works on doubles.
        this.fullMoonHowlRange = Math.max(16, Math.min(8192, this.fullMoonHowlRange));
    }

    private static double clamp(double value, double min, double max) {
        return Math.max(min, Math.min(max, value));
    }

    private static double clamp01(double value) {
        return clamp(value, 0.0D, 1.0D);
    }
}
