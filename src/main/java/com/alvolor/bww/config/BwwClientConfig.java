/*
 * Holds the live client config in a volatile field. set clamps the given object in place before
 * publishing it, so get only returns sanitized data.
 */
package com.alvolor.bww.config;

/** Client-side holder for the live client config values. */
public final class BwwClientConfig {
    private static volatile BwwClientConfigData current = new BwwClientConfigData();

    private BwwClientConfig() {
    }

    public static BwwClientConfigData get() {
        return current;
    }

    public static void set(BwwClientConfigData data) {
        data.sanitize();
        current = data;
    }
}
