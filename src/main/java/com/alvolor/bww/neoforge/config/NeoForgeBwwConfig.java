/*
 * Declares the mod's server and client config trees with NeoForge's ModConfigSpec and copies their
 * values into loader-neutral holders. The static block fills one builder per side through the
 * ServerValues and ClientValues constructors, which keep a handle for each entry, and only then
 * builds the two specs. When NeoForge fires a load or reload event, onConfig compares the event's
 * spec to SERVER_SPEC or CLIENT_SPEC by identity and calls applyServer or applyClient. Those read
 * each handle's current value into a fresh data object and pass it to BwwConfig.set or
 * BwwClientConfig.set.
 */
package com.alvolor.bww.neoforge.config;

import com.alvolor.bww.config.BwwClientConfig;
import com.alvolor.bww.config.BwwClientConfigData;
import com.alvolor.bww.config.BwwConfig;
import com.alvolor.bww.config.BwwConfigData;

import net.neoforged.fml.event.config.ModConfigEvent;
import net.neoforged.neoforge.common.ModConfigSpec;

/**
 * ModConfigSpec definitions for the server and client configs.
 *
 * <p>When a config is loaded or reloaded, its values are copied into the
 * loader-neutral {@link BwwConfig} or {@link BwwClientConfig} holder.
 */
public final class NeoForgeBwwConfig {
    /**
     * Handed to registerConfig by the mod class and later matched by reference in onConfig, so
     * these exact instances must be the ones registered.
     */
    public static final ModConfigSpec SERVER_SPEC;
    public static final ModConfigSpec CLIENT_SPEC;

    // Server-authoritative values, copied into the BwwConfig holder.
    private static final ServerValues SERVER;
    // Per-player client values, copied into the BwwClientConfig holder.
    private static final ClientValues CLIENT;

    static {
        // build() must come after the values constructor, so the spec contains every entry defined
        // there.
        ModConfigSpec.Builder serverBuilder = new ModConfigSpec.Builder();
        SERVER = new ServerValues(serverBuilder);
        SERVER_SPEC = serverBuilder.build();

        ModConfigSpec.Builder clientBuilder = new ModConfigSpec.Builder();
        CLIENT = new ClientValues(clientBuilder);
        CLIENT_SPEC = clientBuilder.build();
    }

    private NeoForgeBwwConfig() {
    }

    /** Called when a config is loaded or reloaded. */
    public static void onConfig(ModConfigEvent e) {
        // Reference comparison against the two specs built here picks the side; an event for any
        // other spec matches neither branch and changes nothing.
        if (e.getConfig().getSpec() == SERVER_SPEC) {
            applyServer();
        } else if (e.getConfig().getSpec() == CLIENT_SPEC) {
            applyClient();
        }
    }

    /** Server-authoritative values → {@link BwwConfig}. */
    private static void applyServer() {
        // A new data object is filled on every load or reload and handed over whole through a
        // single set call, rather than being edited field by field.
        BwwConfigData data = new BwwConfigData();
        // Each get() reads the value currently held by the loaded server config for that entry.
        data.minPackSize = SERVER.minPackSize.get();
        data.maxPackSize = SERVER.maxPackSize.get();
        data.spawnIntervalTicks = SERVER.spawnIntervalTicks.get();
        data.spawnChancePerPlayer = SERVER.spawnChancePerPlayer.get();
        data.maxWolvesPerPlayer = SERVER.maxWolvesPerPlayer.get();
        data.spawnMinDistance = SERVER.spawnMinDistance.get();
        data.spawnMaxDistance = SERVER.spawnMaxDistance.get();
        data.nightSightDistance = SERVER.nightSightDistance.get();
        data.nightWolfSpawnScale = SERVER.nightWolfSpawnScale.get();
        data.nightWolfHealthBonus = SERVER.nightWolfHealthBonus.get();
        data.nightWolfVoicePitch = SERVER.nightWolfVoicePitch.get();
        data.alphaWolvesEnabled = SERVER.alphaWolvesEnabled.get();
        data.alphaSizeBonus = SERVER.alphaSizeBonus.get();
        data.alphaHealthBonus = SERVER.alphaHealthBonus.get();
        data.alphaVoicePitch = SERVER.alphaVoicePitch.get();
        data.fullMoonEnabled = SERVER.fullMoonEnabled.get();
        data.fullMoonSightDistance = SERVER.fullMoonSightDistance.get();
        data.fullMoonHowlChance = SERVER.fullMoonHowlChance.get();
        data.fullMoonHowlRange = SERVER.fullMoonHowlRange.get();
        BwwConfig.set(data);
    }

    /** Client-only values → {@link BwwClientConfig}. */
    private static void applyClient() {
        // Only howlVolume lives in the client file, so the client data is built from that one
        // entry.
        BwwClientConfigData data = new BwwClientConfigData();
        data.howlVolume = CLIENT.howlVolume.get();
        BwwClientConfig.set(data);
    }

    /**
     * Keeps the handle returned by each define call; applyServer reads the handles later, not at
     * construction.
     */
    private static final class ServerValues {
        final ModConfigSpec.IntValue minPackSize;
        final ModConfigSpec.IntValue maxPackSize;
        final ModConfigSpec.IntValue spawnIntervalTicks;
        final ModConfigSpec.DoubleValue spawnChancePerPlayer;
        final ModConfigSpec.IntValue maxWolvesPerPlayer;
        final ModConfigSpec.IntValue spawnMinDistance;
        final ModConfigSpec.IntValue spawnMaxDistance;
        final ModConfigSpec.DoubleValue nightSightDistance;
        final ModConfigSpec.DoubleValue nightWolfSpawnScale;
        final ModConfigSpec.DoubleValue nightWolfHealthBonus;
        final ModConfigSpec.DoubleValue nightWolfVoicePitch;
        final ModConfigSpec.BooleanValue alphaWolvesEnabled;
        final ModConfigSpec.DoubleValue alphaSizeBonus;
        final ModConfigSpec.DoubleValue alphaHealthBonus;
        final ModConfigSpec.DoubleValue alphaVoicePitch;
        final ModConfigSpec.BooleanValue fullMoonEnabled;
        final ModConfigSpec.DoubleValue fullMoonSightDistance;
        final ModConfigSpec.DoubleValue fullMoonHowlChance;
        final ModConfigSpec.IntValue fullMoonHowlRange;

        /**
         * push and pop nest entries into sections, so keys end up at paths such as
         * spawning.pack.minPackSize or behavior.alpha.alphaVoicePitch; each push must be matched
         * by a pop before the next top-level section, or later entries would nest under the wrong
         * one.
         */
        ServerValues(ModConfigSpec.Builder b) {
            b.comment("Where, how often, and how many wolves spawn")
                .translation("bww.configuration.spawning")
                .push("spawning");

            b.comment("Pack size for hostile night-wolf spawns")
                .translation("bww.configuration.pack")
                .push("pack");
            // defineInRange takes the key, default, minimum and maximum: here the default is 2
            // within 1 to 12; comment and translation attach to the entry being defined.
            minPackSize = b.comment("Smallest number of wolves in a pack")
                .translation("bww.configuration.minPackSize")
                .defineInRange("minPackSize", 2, 1, 12);
            maxPackSize = b.comment("Largest number of wolves in a pack")
                .translation("bww.configuration.maxPackSize")
                .defineInRange("maxPackSize", 4, 1, 12);
            b.pop();

            b.comment("How often and how many wolves spawn")
                .translation("bww.configuration.frequency")
                .push("frequency");
            // The default of 200 ticks is 10 seconds at the 20 ticks per second noted in the entry
            // comment.
            spawnIntervalTicks = b.comment("Ticks between spawn attempts per level (20 = 1s)")
                .translation("bww.configuration.spawnIntervalTicks")
                .defineInRange("spawnIntervalTicks", 200, 1, 100000);
            // The default of 0.12 reads as a 12% chance per attempt; the 0.0 to 1.0 range keeps it
            // a valid probability.
            spawnChancePerPlayer = b.comment("Chance (0-1) per attempt, per player, to spawn a pack")
                .translation("bww.configuration.spawnChancePerPlayer")
                .defineInRange("spawnChancePerPlayer", 0.12, 0.0, 1.0);
            maxWolvesPerPlayer = b.comment("Cap on mod-spawned wolves near one player")
                .translation("bww.configuration.maxWolvesPerPlayer")
                .defineInRange("maxWolvesPerPlayer", 8, 0, 1000);
            b.pop();

            b.comment("Where packs spawn relative to the player")
                .translation("bww.configuration.placement")
                .push("placement");
            // Defaults are 24 and 48 blocks; the maximum's range runs from 2 to 512, while the
            // minimum's stops at 256.
            spawnMinDistance = b.comment("Minimum horizontal spawn distance from the player")
                .translation("bww.configuration.spawnMinDistance")
                .defineInRange("spawnMinDistance", 24, 1, 256);
            spawnMaxDistance = b.comment("Maximum horizontal spawn distance from the player")
                .translation("bww.configuration.spawnMaxDistance")
                .defineInRange("spawnMaxDistance", 48, 2, 512);
            b.pop();
            // This second pop closes the spawning section opened at the top, so behavior becomes a
            // sibling of spawning rather than a child of it.
            b.pop();

            b.comment("Night-wolf behavior and appearance")
                .translation("bww.configuration.behavior")
                .push("behavior");

            b.comment("Normal night-wolf properties")
                .translation("bww.configuration.nightWolves")
                .push("nightWolves");
            nightSightDistance = b.comment("How far (blocks) an active night wolf can spot a player")
                .translation("bww.configuration.nightSightDistance")
                .defineInRange("nightSightDistance", 24.0, 4.0, 128.0);
            nightWolfSpawnScale = b.comment("Size multiplier applied to spawned night wolves")
                .translation("bww.configuration.nightWolfSpawnScale")
                .defineInRange("nightWolfSpawnScale", 1.15, 1.0, 1.5);
            // The default of 0.25 is +25% per the entry comment; the range allows up to 3.0, that
            // is +300%.
            nightWolfHealthBonus = b.comment("Extra max health for each night wolf (0.25 = +25%)")
                .translation("bww.configuration.nightWolfHealthBonus")
                .defineInRange("nightWolfHealthBonus", 0.25, 0.0, 3.0);
            nightWolfVoicePitch = b.comment("Voice pitch multiplier for night wolves (below 1 = deeper)")
                .translation("bww.configuration.nightWolfVoicePitch")
                .defineInRange("nightWolfVoicePitch", 0.93, 0.5, 2.0);
            b.pop();

            b.comment("Alpha properties (stack on top of the night-wolf values)")
                .translation("bww.configuration.alpha")
                .push("alpha");
            // define with a boolean default creates a BooleanValue with no range.
            alphaWolvesEnabled = b.comment("Add an alpha (larger, tougher lead wolf) to each spawned pack")
                .translation("bww.configuration.alphaWolvesEnabled")
                .define("alphaWolvesEnabled", true);
            alphaSizeBonus = b.comment("Extra size added to an alpha, on top of the spawn scale")
                .translation("bww.configuration.alphaSizeBonus")
                .defineInRange("alphaSizeBonus", 0.1, 0.0, 1.0);
            alphaHealthBonus = b.comment("Extra max health for an alpha, on top of the night-wolf bonus (0.25 = +25%)")
                .translation("bww.configuration.alphaHealthBonus")
                .defineInRange("alphaHealthBonus", 0.25, 0.0, 3.0);
            alphaVoicePitch = b.comment("Voice pitch multiplier for alphas (below 1 = deeper)")
                .translation("bww.configuration.alphaVoicePitch")
                .defineInRange("alphaVoicePitch", 0.85, 0.5, 2.0);
            b.pop();

            // Closes behavior, so fullMoon sits at the top level next to spawning and behavior.
            b.pop();

            b.comment("Full-moon effects")
                .translation("bww.configuration.fullMoon")
                .push("fullMoon");
            fullMoonEnabled = b.comment("Enable full-moon effects (doubled spawn rate + howl)")
                .translation("bww.configuration.fullMoonEnabled")
                .define("fullMoonEnabled", true);
            fullMoonSightDistance = b.comment("Night-wolf sight distance (blocks) while the moon is full")
                .translation("bww.configuration.fullMoonSightDistance")
                .defineInRange("fullMoonSightDistance", 48.0, 4.0, 256.0);
            fullMoonHowlChance = b.comment("Chance (0-1) a full-moon pack triggers a howl")
                .translation("bww.configuration.fullMoonHowlChance")
                .defineInRange("fullMoonHowlChance", 0.20, 0.0, 1.0);
            // Unlike the sight distances this is an IntValue, with a default of 256 within 16 to
            // 8192.
            fullMoonHowlRange = b.comment("How far (blocks) the howl carries in the world")
                .translation("bww.configuration.fullMoonHowlRange")
                .defineInRange("fullMoonHowlRange", 256, 16, 8192);
            b.pop();
        }
    }

    /**
     * Built on its own builder, so the client spec, and hence the client file, holds only the
     * audio section.
     */
    private static final class ClientValues {
        final ModConfigSpec.DoubleValue howlVolume;

        ClientValues(ModConfigSpec.Builder b) {
            b.comment("Personal audio settings")
                .translation("bww.configuration.audio")
                .push("audio");
            // The default of 1.0 within 0.0 to 2.0 fits the muted, normal and louder scale given
            // in the entry comment.
            howlVolume = b.comment("Personal full-moon howl volume (0 = muted, 1 = normal, 2 = louder)")
                .translation("bww.configuration.howlVolume")
                .defineInRange("howlVolume", 1.0, 0.0, 2.0);
            b.pop();
        }
    }
}
