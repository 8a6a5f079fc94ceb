package com.alvolor.bww.neoforge.client;

import net.neoforged.fml.ModContainer;
import net.neoforged.neoforge.client.gui.ConfigurationScreen;
import net.neoforged.neoforge.client.gui.IConfigScreenFactory;

/**
 * Registers the client-only in-game config screen for the mod. Only called
 * on the physical client (the call site checks {@code FMLEnvironment.dist}).
 */
public final class NeoForgeConfigScreen {
    private NeoForgeConfigScreen() {
    }

    /**
     * The factory builds NeoForge's generic screen from this mod's registered specs, so it needs
     * no per-option code.
     */
    public static void register(ModContainer container) {
        container.registerExtensionPoint(IConfigScreenFactory.class,
            (modContainer, parent) -> new ConfigurationScreen(modContainer, parent));
    }
}
