package com.alvolor.bww.mixin;

import com.alvolor.bww.config.BwwClientConfig;
import com.alvolor.bww.sound.BwwSounds;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.sounds.SoundEvent;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.ModifyVariable;

@Mixin(ClientLevel.class)
public abstract class ClientLevelMixin {
    // Scales the howl by the player's own howl volume on its way to the sound engine; other sounds
    // keep their volume.
    @ModifyVariable(method = "playSound(DDDLnet/minecraft/sounds/SoundEvent;Lnet/minecraft/sounds/SoundSource;FFZJ)V",
            at = @At("HEAD"), ordinal = 0, argsOnly = true)
    private float bww$scaleHowlVolume(float volume, double x, double y, double z, SoundEvent sound) {
        return sound == BwwSounds.WOLF_HOWL.get() ? volume * (float) BwwClientConfig.get().howlVolume : volume;
    }
}
