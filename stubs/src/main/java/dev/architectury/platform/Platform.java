package dev.architectury.platform;

import java.nio.file.Path;

/** Stand-in for Architectury's Platform: the game folder is the system property gameDir, else the working folder. */
public final class Platform {
    public static Path getConfigFolder() {
        return Path.of(System.getProperty("gameDir", "")).toAbsolutePath().resolve("config");
    }
}
