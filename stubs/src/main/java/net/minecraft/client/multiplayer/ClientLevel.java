package net.minecraft.client.multiplayer;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.player.Player;

/** Stand-in for Minecraft's ClientLevel: playSound hands sounds to the engine, here a record. */
public class ClientLevel {
    public final List<ServerLevel.PlayedSound> sounds = new ArrayList<>();

    /**
     * The player is ignored here; Minecraft plays the sound only for the local player.
     */
    public void playSeededSound(Player player, double x, double y, double z, SoundEvent sound, SoundSource source, float volume, float pitch, long seed) {
        this.playSound(x, y, z, sound, source, volume, pitch, false, seed);
    }

    private void playSound(double x, double y, double z, SoundEvent sound, SoundSource source, float volume, float pitch, boolean distanceDelay, long seed) {
        this.sounds.add(new ServerLevel.PlayedSound(sound, BlockPos.containing(x, y, z), source, volume, pitch));
    }
}
