/*
 * Runs the mod through the launcher as Fabric on the client side, once for the whole class, then
 * checks registration, how the JSON loaders default, clamp and rewrite bad files, and the client's
 * scaling of the howl. All tests share one game folder and the global configs, so tests set what
 * they rely on before acting. write() is the path for loading a file as the mod would, and the
 * last test reads sounds from the player's client level, which exists only because start passes
 * client true.
 */
package com.alvolor.bww;

import static org.junit.jupiter.api.Assertions.*;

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

/** Fabric's start and JSON configs, and the client's howl volume. */
class FabricTest {
    @TempDir
    static Path gameDir;

    @BeforeAll
    static void start() throws Exception {
        // Client true makes the launcher run Fabric's client entry points and give each joined
        // player a ClientLevel, which the howl test reads.
        Game.start("fabric", true, gameDir);
    }

    /** Writes a config file, loads it as the mod does and gives what the mod rewrote. */
    private static String write(String file, String text) throws Exception {
        // The config folder must already exist, since writeString does not create it; the mod's
        // start writes both files there.
        Path path = gameDir.resolve("config").resolve(file);
        Files.writeString(path, text);
        // Only bww.json goes through the common loader; any other name is loaded as the client
        // file.
        if (file.equals("bww.json")) {
            FabricBwwConfig.load();
        } else {
            FabricBwwClientConfig.load();
        }
        // Reading the file back after load shows what the loader rewrote, such as the full set of
        // defaults written over an empty file.
        return Files.readString(path);
    }

    @Test
    void startRegistersTheModAndWritesItsConfigs() throws Exception {
        assertNotNull(BuiltInRegistries.SOUND_EVENT.get(ResourceLocation.parse("bww:wolf_howl")));
        for (String trigger : new String[] {"bww:tame_night_wolf", "bww:tame_alpha_wolf"}) {
            assertNotNull(BuiltInRegistries.TRIGGER_TYPES.get(ResourceLocation.parse(trigger)));
        }
        // Both files exist right after start with every key written out, so a key name can be
        // searched for in the text.
        assertTrue(Files.readString(gameDir.resolve("config/bww-client.json")).contains("howlVolume"));
        assertTrue(Files.readString(gameDir.resolve("config/bww.json")).contains("spawnMaxDistance"));
    }

    @Test
    void anEditedFileReachesTheNextServerStartSanitized() throws Exception {
        // minPackSize 50 with no maxPackSize: the test expects the maximum to be raised to 50, and
        // spawnMaxDistance 10 to become 21.
        Files.writeString(gameDir.resolve("config/bww.json"), "{\"minPackSize\": 50, \"spawnMaxDistance\": 10}");
        // On Fabric the launcher's startServer loads no config itself, since its container is set
        // only for NeoForge, so this checks that the mod rereads bww.json when a server starts.
        Game.launcher.startServer();
        assertEquals(50, BwwConfig.get().maxPackSize);
        assertEquals(21, BwwConfig.get().spawnMaxDistance);
    }

    @Test
    void badFilesGiveTheDefaultsAndAreRewritten() throws Exception {
        // An empty file and broken JSON both load as defaults, here spawnIntervalTicks 200, and
        // are written back in full.
        assertTrue(write("bww.json", "").contains("\"spawnIntervalTicks\": 200"));
        assertTrue(write("bww.json", "{ not json").contains("\"spawnIntervalTicks\": 200"));
        // A howlVolume of 3.5 is clamped to 2.0.
        write("bww-client.json", "{\"howlVolume\": 3.5}");
        assertEquals(2.0D, BwwClientConfig.get().howlVolume);
        // The key nightSightDistance is still read, and its value lands in fullMoonSightDistance.
        write("bww.json", "{\"nightSightDistance\": 100}");
        assertEquals(100.0D, BwwConfig.get().fullMoonSightDistance);
    }

    @Test
    void theClientPlaysTheHowlAtItsOwnVolume() throws Exception {
        // The level plays the full-moon howl at 4.0 with these settings (see WorldTest), so at 0.5
        // the client gets 4.0 × 0.5 = 2.0.
        write("bww-client.json", "{\"howlVolume\": 0.5}");
        BwwConfigData config = Game.packs(1);
        config.fullMoonHowlChance = 1.0D;
        config.fullMoonHowlRange = 64;
        ServerPlayer player = Game.player(Game.FULL_MOON_NIGHT);
        Game.tick(player);
        assertEquals(2.0F, player.client.sounds.get(0).volume());
        write("bww-client.json", "{\"howlVolume\": 0}");
        // A sound other than the howl keeps its 0.7 even at howlVolume 0, because the mixin
        // compares against the howl event only; index 1 is this sound and index 2 the howl of the
        // second tick, at 4.0 × 0 = 0.
        SoundEvent other = SoundEvent.createVariableRangeEvent(ResourceLocation.parse("bww:other"));
        Game.level(player).playSound(null, BlockPos.containing(0, 64, 0), other, SoundSource.NEUTRAL, 0.7F, 1.0F);
        Game.tick(player);
        assertEquals(0.7F, player.client.sounds.get(1).volume());
        assertEquals(0.0F, player.client.sounds.get(2).volume());
    }
}
