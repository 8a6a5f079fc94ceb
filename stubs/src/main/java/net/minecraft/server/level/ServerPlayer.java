package net.minecraft.server.level;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.PlayerAdvancements;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.GameType;

/** Stand-in for Minecraft's ServerPlayer. */
public class ServerPlayer extends Player {
    public ClientLevel client;
    private final PlayerAdvancements advancements;
    private GameType gameMode = GameType.SURVIVAL;

    public ServerPlayer(MinecraftServer server, ServerLevel level) {
        super(level);
        this.advancements = new PlayerAdvancements(server);
    }

    public PlayerAdvancements getAdvancements() {
        return this.advancements;
    }

    public boolean setGameMode(GameType gameMode) {
        this.gameMode = gameMode;
        // Always true here; Minecraft returns false when the mode is already set.
        return true;
    }

    @Override
    public boolean isSpectator() {
        return this.gameMode == GameType.SPECTATOR;
    }

    @Override
    public boolean isCreative() {
        return this.gameMode == GameType.CREATIVE;
    }
}
