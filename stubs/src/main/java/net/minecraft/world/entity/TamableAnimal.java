package net.minecraft.world.entity;

import net.minecraft.world.entity.animal.Animal;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

/** Stand-in for Minecraft's TamableAnimal. */
public abstract class TamableAnimal extends Animal {
    private Player owner;

    protected TamableAnimal(EntityType<? extends TamableAnimal> type, Level level) {
        super(type, level);
    }

    public void tame(Player player) {
        // Only the owner is set; Minecraft also fires the tame-animal trigger.
        this.owner = player;
    }

    public boolean isTame() {
        return this.owner != null;
    }
}
