package com.alvolor.bww.config;

/** Client-only config values. */
public final class BwwClientConfigData {
    /** Howl sound volume from 0 (silent) to 2 (very loud). */
    public double howlVolume = 1.0D;

    public void sanitize() {
        // Out-of-range volumes are clamped. For example, 3.5 becomes 2.0 and -1 becomes 0.
        this.howlVolume = Math.max(0.0D, Math.min(2.0D, this.howlVolume));
    }
}
