package net.minecraft.world.entity.ai.targeting;

import java.util.function.Predicate;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;

/** Stand-in for Minecraft's TargetingConditions for combat. */
public class TargetingConditions {
    private double range;
    private Predicate<LivingEntity> selector;

    public static TargetingConditions forCombat() {
        return new TargetingConditions();
    }

    public TargetingConditions range(double range) {
        this.range = range;
        return this;
    }

    public TargetingConditions selector(Predicate<LivingEntity> selector) {
        this.selector = selector;
        return this;
    }

    public boolean test(LivingEntity attacker, LivingEntity target) {
        // Unlike Minecraft, there is no alliance or canAttack check, and the range is not scaled
        // by the target's visibility.
        return attacker != target && target.isAlive() && !target.isSpectator() && !(target instanceof Player player && player.isCreative())
            && (this.selector == null || this.selector.test(target)) && attacker.distanceToSqr(target) <= this.range * this.range && attacker.hasLineOfSight(target);
    }
}
