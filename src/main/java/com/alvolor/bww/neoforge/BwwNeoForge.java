/*
 * NeoForge entry point: the constructor runs the shared Bww.init(), registers both config specs,
 * sends config load and reload events to one shared handler, and adds the config screen only on a
 * physical client.
 */
package com.alvolor.bww.neoforge;

import com.alvolor.bww.Bww;
import com.alvolor.bww.neoforge.client.NeoForgeConfigScreen;
import com.alvolor.bww.neoforge.config.NeoForgeBwwConfig;

import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.common.Mod;
import net.neoforged.fml.config.ModConfig;
import net.neoforged.fml.event.config.ModConfigEvent;
import net.neoforged.fml.loading.FMLEnvironment;

@Mod("bww")
public final class BwwNeoForge {
    public BwwNeoForge(IEventBus modEventBus, ModContainer modContainer) {
        Bww.init();

        // Server-authoritative config, and a per-player client file.
        modContainer.registerConfig(ModConfig.Type.SERVER, NeoForgeBwwConfig.SERVER_SPEC);
        modContainer.registerConfig(ModConfig.Type.CLIENT, NeoForgeBwwConfig.CLIENT_SPEC);

        // Loading and reloading share one handler, which tells the server config from the client
        // config by comparing specs.
        modEventBus.addListener((ModConfigEvent.Loading event) -> NeoForgeBwwConfig.onConfig(event));
        modEventBus.addListener((ModConfigEvent.Reloading event) -> NeoForgeBwwConfig.onConfig(event));

        // Dedicated servers skip the screen registration.
        if (FMLEnvironment.dist.isClient()) {
            NeoForgeConfigScreen.register(modContainer);
        }
    }
}
