/*
 * Loads bww.json from the platform config folder, using defaults when the file is missing, empty
 * or fails to parse. It then sanitizes the data, hands it to BwwConfig.set and saves it back.
 */
package com.alvolor.bww.fabric.config;

import com.alvolor.bww.Bww;
import com.alvolor.bww.config.BwwConfig;
import com.alvolor.bww.config.BwwConfigData;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import dev.architectury.platform.Platform;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;

public final class FabricBwwConfig {
    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();
    private static final String FILE_NAME = "bww.json";

    private FabricBwwConfig() {}

    public static void load() {
        Path path = Platform.getConfigFolder().resolve(FILE_NAME);
        BwwConfigData data = new BwwConfigData();
        if (Files.exists(path)) {
            try {
                BwwConfigData parsed = GSON.fromJson(Files.readString(path), BwwConfigData.class);
                if (parsed != null) data = parsed;
            } catch (Exception e) {
                // Catching Exception covers both read errors and malformed JSON, so a bad file
                // only logs an error and the defaults are used.
                Bww.LOGGER.error("Failed to read {} - using defaults", path, e);
            }
        }
        data.sanitize();
        BwwConfig.set(data);
        // Saving after set writes the sanitized values, so the file on disk matches the active
        // config.
        save(data, path);
    }

    private static void save(BwwConfigData data, Path path) {
        try {
            Files.createDirectories(path.getParent());
            Files.writeString(path, GSON.toJson(data));
        } catch (IOException e) {
            Bww.LOGGER.error("Failed to write {}", path, e);
        }
    }
}
