package net.minecraft.world.level;

import net.minecraft.world.level.levelgen.Heightmap;

/** Stand-in for Minecraft's LevelReader. */
public interface LevelReader {
    int getHeight(Heightmap.Types type, int x, int z);
}
