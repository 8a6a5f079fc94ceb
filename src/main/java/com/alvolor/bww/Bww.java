/*
 * Common startup that registers the mod's sounds and advancement triggers, then hooks the wolf
 * spawner to run after each server level tick.
 */
package com.alvolor.bww;

import com.alvolor.bww.advancement.BwwCriteria;
import com.alvolor.bww.sound.BwwSounds;
import com.alvolor.bww.spawn.WolfSpawner;

import dev.architectury.event.events.common.TickEvent;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class Bww {
    public static final String MOD_ID = "bww";
    public static final Logger LOGGER = LoggerFactory.getLogger("Better With Wolves");

    public static void init() {
        BwwSounds.init();
        BwwCriteria.init();
        TickEvent.SERVER_LEVEL_POST.register(WolfSpawner::onLevelTick);
    }
}
