/*
 * Reads bww-client.json from the platform config folder and falls back to defaults when the file
 * is absent, empty or unparseable. It then sanitizes the result, publishes it through
 * BwwClientConfig.set and writes it back pretty-printed.
 */
package com.alvolor.bww.fabric.config;

import com.alvolor.bww.Bww;
import com.alvolor.bww.config.BwwClientConfig;
import com.alvolor.bww.config.BwwClientConfigData;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import dev.architectury.platform.Platform;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;

public final class FabricBwwClientConfig {
    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();
    private static final String FILE_NAME = "bww-client.json";

    private FabricBwwClientConfig() {}

    public static void load() {
        Path path = Platform.getConfigFolder().resolve(FILE_NAME);
        // Starting from defaults means every failure path still ends with a usable object.
        BwwClientConfigData data = new BwwClientConfigData();
        if (Files.exists(path)) {
            try {
                BwwClientConfigData parsed = GSON.fromJson(Files.readString(path), BwwClientConfigData.class);
                // Gson returns null for empty input, so a blank file keeps the defaults.
                if (parsed != null) data = parsed;
            } catch (Exception e) {
                Bww.LOGGER.error("Failed to read {} - using defaults", path, e);
            }
        }
        data.sanitize();
        BwwClientConfig.set(data);
        // Rewriting after sanitizing creates the file on first run and replaces an unreadable one
        // with the values actually applied.
        save(data, path);
    }

    private static void save(BwwClientConfigData data, Path path) {
        try {
            Files.createDirectories(path.getParent());
            Files.writeString(path, GSON.toJson(data));
        } catch (IOException e) {
            Bww.LOGGER.error("Failed to write {}", path, e);
        }
    }
}
