package com.alvolor.bww;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;

import com.alvolor.bww.config.BwwClientConfig;
import com.alvolor.bww.config.BwwConfig;
import com.alvolor.bww.config.BwwConfigData;
import com.alvolor.bww.fabric.config.FabricBwwClientConfig;
import com.alvolor.bww.fabric.config.FabricBwwConfig;

import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** Fabric's start, its JSON configs, and the personal howl volume on the client. */
class FabricTest {
    @TempDir
    static Path gameDir;

    @BeforeAll
    static void start() throws Exception {
        Game.start("fabric", true, gameDir);
    }

    @Test
    void startRegistersTheModAndWritesItsConfigs() throws Exception {
        assertNotNull(BuiltInRegistries.SOUND_EVENT.get(ResourceLocation.parse("bww:wolf_howl")));
        assertNotNull(BuiltInRegistries.TRIGGER_TYPES.get(ResourceLocation.parse("bww:tame_night_wolf")));
        assertNotNull(BuiltInRegistries.TRIGGER_TYPES.get(ResourceLocation.parse("bww:tame_alpha_wolf")));
        assertTrue(Files.readString(gameDir.resolve("config/bww.json")).contains("\"spawnMaxDistance\""));
        assertTrue(Files.readString(gameDir.resolve("config/bww-client.json")).contains("\"howlVolume\""));
        Game.packs(2);
        assertEquals(2, Game.tick(Game.player(13000L)).size());
    }

    @Test
    void anEditedFileReachesTheNextServerStartSanitized() throws Exception {
        Files.writeString(gameDir.resolve("config/bww.json"), "{\"minPackSize\": 50, \"spawnMaxDistance\": 10}");
        Game.launcher.startServer();
        assertEquals(50, BwwConfig.get().maxPackSize);
        assertEquals(21, BwwConfig.get().spawnMaxDistance);
        assertTrue(Files.readString(gameDir.resolve("config/bww.json")).contains("\"maxPackSize\": 50"));
    }

    @Test
    void emptyOrMalformedFilesGiveTheDefaultsAndAreRewritten() throws Exception {
        for (String text : new String[] {"", "{ not json"}) {
            Files.writeString(gameDir.resolve("config/bww.json"), text);
            Files.writeString(gameDir.resolve("config/bww-client.json"), text);
            FabricBwwConfig.load();
            FabricBwwClientConfig.load();
            assertEquals(200, BwwConfig.get().spawnIntervalTicks);
            assertEquals(1.0D, BwwClientConfig.get().howlVolume);
            assertTrue(Files.readString(gameDir.resolve("config/bww.json")).contains("\"spawnIntervalTicks\": 200"));
        }
        Files.writeString(gameDir.resolve("config/bww-client.json"), "{\"howlVolume\": 3.5}");
        FabricBwwClientConfig.load();
        assertEquals(2.0D, BwwClientConfig.get().howlVolume);
    }

    @Test
    void sanitizeKeepsEachBoundAboveTheOneBeforeIt() {
        BwwConfigData data = new BwwConfigData();
        data.minPackSize = 0;
        data.maxPackSize = -3;
        data.spawnMinDistance = 50;
        data.spawnMaxDistance = 30;
        data.nightSightDistance = 100.0D;
        data.sanitize();
        assertEquals(1, data.maxPackSize);
        assertEquals(51, data.spawnMaxDistance);
        assertEquals(100.0D, data.fullMoonSightDistance);
    }

    @Test
    void theClientPlaysTheHowlAtItsOwnVolume() throws Exception {
        Files.writeString(gameDir.resolve("config/bww-client.json"), "{\"howlVolume\": 0.5}");
        FabricBwwClientConfig.load();
        BwwConfigData config = Game.packs(1);
        config.fullMoonHowlChance = 1.0D;
        config.fullMoonHowlRange = 64;
        ServerPlayer player = Game.player(13000L);
        Game.tick(player);
        assertEquals(4.0F, Game.level(player).sounds.get(0).volume());
        assertEquals(2.0F, player.client.sounds.get(0).volume());
        Files.writeString(gameDir.resolve("config/bww-client.json"), "{\"howlVolume\": 0}");
        FabricBwwClientConfig.load();
        SoundEvent other = SoundEvent.createVariableRangeEvent(ResourceLocation.parse("bww:other"));
        Game.level(player).playSound(null, BlockPos.containing(0, 64, 0), other, SoundSource.NEUTRAL, 0.7F, 1.0F);
        Game.tick(player);
        assertEquals(0.7F, player.client.sounds.get(1).volume());
        assertEquals(0.0F, player.client.sounds.get(2).volume());
    }
}
