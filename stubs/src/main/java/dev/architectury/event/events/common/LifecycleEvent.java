package dev.architectury.event.events.common;

import dev.architectury.event.Event;
import net.minecraft.server.MinecraftServer;

/** Stand-in for Architectury's LifecycleEvent. */
public interface LifecycleEvent {
    Event<ServerState> SERVER_STARTING = new Event<>(listeners -> server -> listeners.forEach(listener -> listener.stateChanged(server)));

    interface ServerState {
        void stateChanged(MinecraftServer server);
    }
}
