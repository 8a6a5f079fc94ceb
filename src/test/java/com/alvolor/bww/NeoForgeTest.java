/*
 * Starts the mod once as NeoForge on the client, with FML's TOML configs: the client file loads in
 * loadMod, the server file at each startServer, and the config screen comes from an extension of
 * the container. Tests share the game folder and the global config, and the reload test edits the
 * file the start wrote.
 */
package com.alvolor.bww;

import static org.junit.jupiter.api.Assertions.*;

import java.nio.file.Files;
import java.nio.file.Path;

import com.alvolor.bww.config.BwwConfig;
import com.alvolor.bww.stubs.Launcher;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.neoforged.neoforge.client.gui.ConfigurationScreen;
import net.neoforged.neoforge.client.gui.IConfigScreenFactory;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** NeoForge's start, its TOML configs and their events, and the config screen. */
class NeoForgeTest {
    @TempDir
    static Path gameDir;

    @BeforeAll
    static void start() throws Exception {
        Game.start("neoforge", true, gameDir);
    }

    @Test
    void startRegistersTheModAndWritesTheSpecsSections() throws Exception {
        assertNotNull(BuiltInRegistries.SOUND_EVENT.get(ResourceLocation.parse("bww:wolf_howl")));
        // Each section must appear as a TOML table header in the written server file.
        String toml = Files.readString(gameDir.resolve("config/bww-server.toml"));
        for (String section : new String[] {"spawning.pack", "spawning.frequency", "spawning.placement", "behavior.nightWolves", "behavior.alpha", "fullMoon"}) {
            assertTrue(toml.contains("[" + section + "]"), section);
        }
        assertTrue(Files.exists(gameDir.resolve("config/bww-client.toml")));
        // 48 is the value the freshly written server file starts with.
        assertEquals(48, BwwConfig.get().spawnMaxDistance);
        Game.packs(1);
        // A pack of one on a full-moon night shows that spawning runs on the loaded spec.
        assertFalse(Game.tick(Game.player(Game.FULL_MOON_NIGHT)).isEmpty());
    }

    @Test
    void aReloadCorrectsOutOfRangeValuesAndAppliesTheOthers() throws Exception {
        Path file = gameDir.resolve("config/bww-server.toml");
        // The replace relies on the file holding "minPackSize = 2" and "maxPackSize = 4" exactly
        // as written; 99 is out of range and 6 is in range.
        Files.writeString(file, Files.readString(file).replace("minPackSize = 2", "minPackSize = 99").replace("maxPackSize = 4", "maxPackSize = 6"));
        // startServer reloads the SERVER configs of the container, so the edit takes effect here:
        // the minimum falls back to 2, the maximum takes 6, and the file is rewritten with 2.
        Game.launcher.startServer();
        assertEquals(2, BwwConfig.get().minPackSize);
        assertEquals(6, BwwConfig.get().maxPackSize);
        assertTrue(Files.readString(file).contains("minPackSize = 2"));
    }

    @Test
    void theConfigScreenIsThereOnTheClientOnly() throws Exception {
        // On the client the mod registers a screen factory as an extension of its container; the
        // screen's entries list each setting as it stands, with the howl volume at 1.0.
        ConfigurationScreen screen = (ConfigurationScreen) Game.launcher.container.getCustomExtension(IConfigScreenFactory.class).orElseThrow()
            .createScreen(Game.launcher.container, null);
        assertTrue(screen.entries.contains("Howl volume: 1.0"), screen.entries::toString);
        // A second launcher with client false sets FMLEnvironment.dist to DEDICATED_SERVER and
        // loads no client config, and the test expects the mod to register no factory then.
        Launcher server = new Launcher("neoforge", false);
        server.loadMod();
        assertTrue(server.container.getCustomExtension(IConfigScreenFactory.class).isEmpty());
    }
}
