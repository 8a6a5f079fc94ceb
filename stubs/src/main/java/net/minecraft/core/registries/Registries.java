package net.minecraft.core.registries;

import net.minecraft.advancements.CriterionTrigger;
import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;

/** Stand-in for Minecraft's Registries. */
public final class Registries {
    public static final ResourceKey<Registry<SoundEvent>> SOUND_EVENT = new ResourceKey<>(ResourceLocation.withDefaultNamespace("sound_event"));
    public static final ResourceKey<Registry<CriterionTrigger<?>>> TRIGGER_TYPE = new ResourceKey<>(ResourceLocation.withDefaultNamespace("trigger_type"));
}
