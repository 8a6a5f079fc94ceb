package dev.architectury.event.events.common;

import dev.architectury.event.Event;
import net.minecraft.server.level.ServerLevel;

/** Stand-in for Architectury's TickEvent. */
public interface TickEvent<T> {
    Event<ServerLevelTick> SERVER_LEVEL_POST = new Event<>(listeners -> level -> listeners.forEach(listener -> listener.tick(level)));

    void tick(T instance);

    interface ServerLevelTick extends TickEvent<ServerLevel> {
    }
}
