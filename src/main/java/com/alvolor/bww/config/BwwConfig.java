package com.alvolor.bww.config;

/** Holds the live config values, starting out with the defaults. */
public final class BwwConfig {
    /**
     * Volatile because set() swaps in a whole new object, so readers on other threads see the
     * replacement.
     */
    private static volatile BwwConfigData current = new BwwConfigData();

    private BwwConfig() {
    }

    public static BwwConfigData get() {
        return current;
    }

    /** Replaces the live values and clamps them to sane ranges. */
    public static void set(BwwConfigData data) {
        data.sanitize();
        current = data;
    }
}
