/*
 * Fabric entry point: runs Bww.init, loads the common config at startup, then reloads it each time
 * a server starts.
 */
package com.alvolor.bww.fabric;

import com.alvolor.bww.Bww;
import com.alvolor.bww.fabric.config.FabricBwwConfig;

import dev.architectury.event.events.common.LifecycleEvent;

import net.fabricmc.api.ModInitializer;

public final class BwwFabric implements ModInitializer {
    @Override
    public void onInitialize() {
        Bww.init();
        FabricBwwConfig.load();
        LifecycleEvent.SERVER_STARTING.register(server -> FabricBwwConfig.load());
    }
}
