package net.neoforged.fml.config;

import java.nio.file.Path;

/** Stand-in for FML's IConfigSpec. */
public interface IConfigSpec {
    void load(Path file);
}
