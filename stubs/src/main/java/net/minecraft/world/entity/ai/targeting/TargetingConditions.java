package net.minecraft.world.entity.ai.targeting;

import java.util.function.Predicate;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import org.jetbrains.annotations.Nullable;

/** Stand-in for Minecraft's TargetingConditions for combat: range, selector, alive, no creative or spectator player, in sight. */
public class TargetingConditions {
    private double range = -1.0D;
    @Nullable
    private Predicate<LivingEntity> selector;

    public static TargetingConditions forCombat() {
        return new TargetingConditions();
    }

    public TargetingConditions range(double range) {
        this.range = range;
        return this;
    }

    public TargetingConditions selector(@Nullable Predicate<LivingEntity> selector) {
        this.selector = selector;
        return this;
    }

    public boolean test(@Nullable LivingEntity attacker, LivingEntity target) {
        if (attacker == target || !target.isAlive() || target.isSpectator() || target instanceof Player player && player.isCreative()) {
            return false;
        }
        if (this.selector != null && !this.selector.test(target)) {
            return false;
        }
        return attacker == null || (this.range < 0.0D || attacker.distanceToSqr(target) <= this.range * this.range) && attacker.hasLineOfSight(target);
    }
}
