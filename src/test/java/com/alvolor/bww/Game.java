/*
 * Shares one launcher and one server across a test class: start() must run first, from @BeforeAll.
 * After that, player() gives each call a fresh level holding one player, and tick() advances the
 * whole server, so every level made so far ticks together. packs() installs a config that spawns a
 * fixed-size pack each tick.
 */
package com.alvolor.bww;

import java.nio.file.Path;
import java.util.List;

import com.alvolor.bww.config.BwwConfig;
import com.alvolor.bww.config.BwwConfigData;
import com.alvolor.bww.stubs.Launcher;

import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.animal.Wolf;

/** Starts the mod through the launcher in a test's game folder, and ticks levels. */
final class Game {
    static final long FULL_MOON_NIGHT = 13000L;
    /**
     * 37000 = 13000 + 24000, the same hour one day later, so only the day, and with it the moon,
     * differs.
     */
    static final long OTHER_NIGHT = 37000L;
    static Launcher launcher;
    static MinecraftServer server;

    static void start(String loader, boolean client, Path gameDir) throws Exception {
        // Set before the mod loads, so the tests find the config files under their own temporary
        // folder.
        System.setProperty("gameDir", gameDir.toString());
        launcher = new Launcher(loader, client);
        launcher.loadMod();
        server = launcher.startServer();
    }

    /** A pack of this size at each tick of a night. */
    static BwwConfigData packs(int size) {
        BwwConfigData config = new BwwConfigData();
        config.minPackSize = size;
        config.maxPackSize = size;
        config.spawnIntervalTicks = 1;
        config.spawnChancePerPlayer = 1.0D;
        BwwConfig.set(config);
        return config;
    }

    static ServerPlayer player(long dayTime) {
        return launcher.join(server, dayTime);
    }

    static ServerLevel level(ServerPlayer player) {
        return (ServerLevel) player.level();
    }

    static List<Wolf> wolves(ServerPlayer player) {
        return player.level().getEntitiesOfClass(Wolf.class, player.getBoundingBox().inflate(500.0D), wolf -> true);
    }

    static List<Wolf> tick(ServerPlayer player) {
        server.tick();
        return wolves(player);
    }
}
