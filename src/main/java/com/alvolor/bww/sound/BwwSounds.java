/*
 * Registers one sound event, a variable-range wolf howl in the bww namespace, through a deferred
 * register. init must run before WOLF_HOWL is read, because the register only submits its entries
 * when register() is called on it.
 */
package com.alvolor.bww.sound;

import dev.architectury.registry.registries.DeferredRegister;
import dev.architectury.registry.registries.RegistrySupplier;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;

public final class BwwSounds {
	public static final DeferredRegister<SoundEvent> SOUNDS = DeferredRegister.create("bww", Registries.SOUND_EVENT);

	public static final RegistrySupplier<SoundEvent> WOLF_HOWL = SOUNDS.register("wolf_howl", () ->
		SoundEvent.createVariableRangeEvent(ResourceLocation.fromNamespaceAndPath("bww", "wolf_howl"))
	);

	private BwwSounds() {
	}

	public static void init() {
		SOUNDS.register();
	}
}
