package dev.architectury.event.events.common;

import dev.architectury.event.Event;
import net.minecraft.server.level.ServerLevel;

/** Stand-in for Architectury's TickEvent: the post-tick of each server level. */
public interface TickEvent<T> {
    Event<ServerLevelTick> SERVER_LEVEL_POST = new Event<>(ServerLevelTick.class);

    void tick(T instance);

    interface ServerLevelTick extends TickEvent<ServerLevel> {
    }
}
