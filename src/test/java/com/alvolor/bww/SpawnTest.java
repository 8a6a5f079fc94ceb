package com.alvolor.bww;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;
import java.util.List;
import java.util.function.Consumer;

import com.alvolor.bww.config.BwwConfigData;
import com.alvolor.bww.entity.NightWolf;
import com.alvolor.bww.entity.NightWolfState;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.animal.Wolf;
import net.minecraft.world.level.GameType;
import net.minecraft.world.level.dimension.DimensionType;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** Pack spawning by WolfSpawner on a ticked level. */
class SpawnTest {
    private static final long FULL_MOON_NIGHT = 13000L;
    private static final long OTHER_NIGHT = 24000L + 13000L;

    @TempDir
    static Path gameDir;

    @BeforeAll
    static void start() throws Exception {
        Game.start("fabric", false, gameDir);
    }

    private static List<Wolf> spawned(ServerPlayer player, Consumer<BwwConfigData> config) {
        config.accept(Game.packs(1));
        return Game.tick(player);
    }

    @Test
    void aPackSpawnsAroundThePlayerLedByAnAlpha() {
        Game.packs(3);
        ServerPlayer player = Game.player(OTHER_NIGHT);
        List<Wolf> pack = Game.tick(player);
        assertEquals(3, pack.size());
        for (Wolf wolf : pack) {
            boolean alpha = wolf == pack.get(0);
            assertEquals(alpha, ((NightWolf) wolf).bww$isAlpha());
            assertEquals(NightWolfState.ACTIVE, ((NightWolf) wolf).bww$getNightWolfState());
            assertEquals(alpha ? 1.15D : 1.1D, wolf.getAttributeValue(Attributes.SCALE), 1e-9);
            assertEquals(alpha ? 15.0F : 12.0F, wolf.getMaxHealth(), 1e-4);
            double distance = Math.sqrt(wolf.distanceToSqr(player));
            assertTrue(distance > 14 && distance < 66, "distance " + distance);
        }
    }

    @Test
    void nothingSpawnsWhenARuleSaysNo() {
        ServerPlayer spectator = Game.player(OTHER_NIGHT);
        spectator.setGameMode(GameType.SPECTATOR);
        ServerLevel noSkyLight = Game.server.createLevel(new DimensionType(false, true));
        noSkyLight.setDayTime(OTHER_NIGHT);
        ServerPlayer underground = new ServerPlayer(Game.server, noSkyLight);
        noSkyLight.addNewPlayer(underground);
        assertTrue(spawned(Game.player(1000L), config -> { }).isEmpty(), "day");
        assertTrue(spawned(Game.player(OTHER_NIGHT), config -> config.spawnIntervalTicks = 7).isEmpty(), "off the interval");
        assertTrue(spawned(underground, config -> { }).isEmpty(), "no sky light");
        assertTrue(spawned(spectator, config -> { }).isEmpty(), "spectator");
        assertTrue(spawned(Game.player(OTHER_NIGHT), config -> config.maxWolvesPerPlayer = 0).isEmpty(), "cap");
        assertTrue(spawned(Game.player(OTHER_NIGHT), config -> config.spawnMinDistance = config.spawnMaxDistance = 300).isEmpty(), "unloaded ground");
    }

    @Test
    void aFullMoonDoublesTheChanceAndHowls() {
        Consumer<BwwConfigData> halfChance = config -> {
            config.spawnChancePerPlayer = 0.5D;
            config.maxWolvesPerPlayer = 100;
            config.fullMoonHowlChance = 1.0D;
            config.fullMoonHowlRange = 64;
        };
        ServerPlayer fullMoon = Game.player(FULL_MOON_NIGHT);
        ServerPlayer otherNight = Game.player(OTHER_NIGHT);
        halfChance.accept(Game.packs(1));
        for (int i = 0; i < 20; i++) {
            Game.server.tick();
        }
        assertEquals(20, Game.wolves(fullMoon).size());
        assertTrue(Game.wolves(otherNight).size() < 20);
        assertEquals(4.0F, Game.level(fullMoon).sounds.get(0).volume());
        assertTrue(Game.level(otherNight).sounds.isEmpty());
    }

    @Test
    void noAlphaWhenAlphasAreDisabled() {
        List<Wolf> pack = spawned(Game.player(OTHER_NIGHT), config -> config.alphaWolvesEnabled = false);
        assertEquals(1, pack.size());
        assertFalse(((NightWolf) pack.get(0)).bww$isAlpha());
    }
}
