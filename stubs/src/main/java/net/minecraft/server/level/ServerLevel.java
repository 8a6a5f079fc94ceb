package net.minecraft.server.level;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.server.MinecraftServer;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.DifficultyInstance;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.ServerLevelAccessor;
import net.minecraft.world.level.dimension.DimensionType;
import net.minecraft.world.level.levelgen.Heightmap;

/** Stand-in for Minecraft's ServerLevel: flat ground loaded near players, and a record of its sounds, passed on to clients in range. */
public class ServerLevel extends Level implements ServerLevelAccessor {
    public static final int GROUND = 64;
    public final List<PlayedSound> sounds = new ArrayList<>();
    private final List<ServerPlayer> players = new ArrayList<>();

    public ServerLevel(MinecraftServer server, DimensionType dimensionType) {
        super(dimensionType);
    }

    @Override
    public ServerLevel getLevel() {
        return this;
    }

    @Override
    public List<ServerPlayer> players() {
        return this.players;
    }

    public void addNewPlayer(ServerPlayer player) {
        this.players.add(player);
        this.entities.add(player);
    }

    public boolean addFreshEntity(Entity entity) {
        return this.entities.add(entity);
    }

    public void tick() {
        this.tickTime();
        // Discarded entities stay in the list and keep ticking here; Minecraft drops removed
        // entities.
        List.copyOf(this.entities).forEach(Entity::tick);
    }

    @Override
    public int getHeight(Heightmap.Types type, int x, int z) {
        return GROUND;
    }

    public boolean isLoaded(BlockPos pos) {
        return this.players.stream().anyMatch(player -> Math.max(Math.abs(pos.getX() - player.getX()), Math.abs(pos.getZ() - player.getZ())) < 128);
    }

    public boolean noCollision(Entity entity) {
        // Only the ground counts here; Minecraft also checks blocks and other entities.
        return entity.getBoundingBox().minY() >= GROUND;
    }

    public DifficultyInstance getCurrentDifficultyAt(BlockPos pos) {
        return new DifficultyInstance();
    }

    public void playSound(Player except, BlockPos pos, SoundEvent sound, SoundSource source, float volume, float pitch) {
        double x = pos.getX() + 0.5D;
        double y = pos.getY() + 0.5D;
        double z = pos.getZ() + 0.5D;
        this.sounds.add(new PlayedSound(sound, pos, source, volume, pitch));
        double range = volume > 1.0F ? 16.0D * volume : 16.0D;
        for (ServerPlayer player : this.players) {
            if (player != except && player.client != null && player.distanceToSqr(x, y, z) < range * range) {
                player.client.playSeededSound(player, x, y, z, sound, source, volume, pitch, this.random.nextLong());
            }
        }
    }

    public record PlayedSound(SoundEvent sound, BlockPos pos, SoundSource source, float volume, float pitch) {
    }
}
