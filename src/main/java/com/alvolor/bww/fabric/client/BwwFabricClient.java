/*
 * Fabric client entry point that only loads the client config file during client initialization.
 */
package com.alvolor.bww.fabric.client;

import com.alvolor.bww.fabric.config.FabricBwwClientConfig;

import net.fabricmc.api.ClientModInitializer;

public final class BwwFabricClient implements ClientModInitializer {
    @Override
    public void onInitializeClient() {
        FabricBwwClientConfig.load();
    }
}
