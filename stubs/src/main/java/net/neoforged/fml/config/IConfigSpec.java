package net.neoforged.fml.config;

import java.nio.file.Path;

/** Stand-in for FML's IConfigSpec: loads, corrects and saves its file. */
public interface IConfigSpec {
    void load(Path file);
}
