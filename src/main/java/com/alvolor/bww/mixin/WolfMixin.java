/*
 * Adds a night-hunter state and an alpha flag to every wolf, keeps both in the wolf's save data,
 * and bends vanilla behaviour around them. Each server AI step moves an untamed hunter to ACTIVE
 * at night and to INACTIVE by day. While ACTIVE, the step re-arms the wolf's anger and its follow
 * range. setTarget limits what a hunter may target, and tame refuses ACTIVE hunters and fires the
 * advancements. Voice pitch and despawning also depend on the flags.
 */
package com.alvolor.bww.mixin;

import com.alvolor.bww.advancement.BwwCriteria;
import com.alvolor.bww.config.BwwConfig;
import com.alvolor.bww.config.BwwConfigData;
import com.alvolor.bww.entity.NightWolf;
import com.alvolor.bww.entity.NightWolfState;
import com.alvolor.bww.entity.goal.AvoidTamedWolfGoal;
import com.alvolor.bww.entity.goal.NightWolfTargetGoal;
import com.alvolor.bww.spawn.WolfSpawner;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.TamableAnimal;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.animal.Wolf;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

import org.jetbrains.annotations.Nullable;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(Wolf.class)
public abstract class WolfMixin extends TamableAnimal implements NightWolf {
    /**
     * The state is written only when it is not NEVER, and the alpha flag only when it is true.
     */
    @Unique private static final String BWW_STATE_TAG = "BwwNightWolf";
    @Unique private static final String BWW_ALPHA_TAG = "BwwAlpha";
    /**
     * Re-applied on every ACTIVE tick, so the anger timer never gets far from this value.
     */
    @Unique private static final int BWW_ANGER_TICKS = 1000;

    @Unique private NightWolfState bww$state = NightWolfState.NEVER;
    @Unique private boolean bww$alpha = false;

    private WolfMixin(EntityType<? extends TamableAnimal> entityType, Level level) {
        super(entityType, level);
    }

    @Override
    public NightWolfState bww$getNightWolfState() {
        return this.bww$state;
    }

    @Override
    public void bww$setNightWolfState(NightWolfState state) {
        this.bww$state = state;
    }

    @Override
    public boolean bww$isAlpha() {
        return this.bww$alpha;
    }

    @Override
    public void bww$setAlpha(boolean alpha) {
        this.bww$alpha = alpha;
    }

    @Override
    public float getVoicePitch() {
        // Alpha is checked first, so an alpha night wolf gets only the alpha factor. For example,
        // base 1.0 and alpha 0.85 gives 0.85, without the night factor as well.
        float pitch = super.getVoicePitch();
        if (this.bww$alpha) {
            return pitch * (float) BwwConfig.get().alphaVoicePitch;
        }
        if (this.bww$state != NightWolfState.NEVER) {
            return pitch * (float) BwwConfig.get().nightWolfVoicePitch;
        }
        return pitch;
    }

    // Appends the night-hunter goals after the vanilla wolf goals.
    @Inject(method = "registerGoals", at = @At("TAIL"))
    private void bww$addHunterGoals(CallbackInfo ci) {
        // Cast through Object because the mixin class is not declared as a Wolf, but at runtime
        // this object is the wolf.
        Wolf self = (Wolf) (Object) this;
        this.goalSelector.addGoal(3, new AvoidTamedWolfGoal(self));
        this.targetSelector.addGoal(3, new NightWolfTargetGoal(self));
    }

    // While a night-hunter is ACTIVE its anger timer is re-armed every server tick, so vanilla anger
    // never runs out; it switches between ACTIVE and INACTIVE with night and day.
    @Override
    protected void customServerAiStep() {
        // Vanilla AI runs first, so the night logic below overrides its anger and targeting on the
        // same tick.
        super.customServerAiStep();

        if (this.bww$state == NightWolfState.NEVER) {
            return;
        }

        // A tamed wolf is a normal wolf from that moment on.
        if (this.isTame()) {
            this.bww$state = NightWolfState.NEVER;
            return;
        }

        // These are two separate ifs, not an else-if, so a wolf switched to INACTIVE here is
        // handled again below on the same tick. By day with no target, its anger is then cleared
        // at once.
        if (this.bww$state == NightWolfState.ACTIVE) {
            boolean day = !this.level().isNight();
            // A non-player target, such as a mob that hit it, does not keep the wolf ACTIVE by
            // day.
            boolean hasPlayerTarget = this.getTarget() instanceof Player;
            if (day && !hasPlayerTarget) {
                // Daytime and no player to chase: it goes back to being a wild wolf.
                this.bww$state = NightWolfState.INACTIVE;
            } else {
                ((Wolf) (Object) this).setRemainingPersistentAngerTime(BWW_ANGER_TICKS);
                // Refreshed on every ACTIVE tick so that a change of moon phase takes effect.
                this.bww$updateSightDistance();
            }
        }

        if (this.bww$state == NightWolfState.INACTIVE) {
            // After a wolf flips back at nightfall, its anger is re-armed on the next tick by the
            // ACTIVE branch.
            if (this.level().isNight()) {
                this.bww$state = NightWolfState.ACTIVE;
            } else if (this.getTarget() == null) {
                // Daytime with nothing to fight: drop any leftover anger.
                Wolf self = (Wolf) (Object) this;
                if (self.getRemainingPersistentAngerTime() > 0) {
                    self.stopBeingAngry();
                }
            }
        }
    }

    // Night-hunters only ever fight back or, while ACTIVE, hunt players. Everything else is blocked
    // from becoming a target.
    @Override
    public void setTarget(@Nullable LivingEntity target) {
        // A null target always passes, so a hunter's target can always be cleared. For example, an
        // INACTIVE wolf may target a skeleton that hurt it, but not a sheep.
        if (this.bww$state != NightWolfState.NEVER && target != null) {
            boolean retaliation = target == this.getLastHurtByMob();
            boolean proactivePlayer = this.bww$state == NightWolfState.ACTIVE && target instanceof Player;
            if (!retaliation && !proactivePlayer) {
                return;
            }
        }
        super.setTarget(target);
    }

    // An ACTIVE night-hunter can't be tamed. Taming drops the night state, and taming a former
    // night-hunter (or an alpha among them) triggers the advancements.
    @Override
    public void tame(Player player) {
        // While ACTIVE, the taming attempt is ignored and the wolf stays wild.
        if (this.bww$state == NightWolfState.ACTIVE) {
            return;
        }
        // Captured before super.tame, because the state is reset to NEVER right after it.
        boolean wasNightWolf = this.bww$state != NightWolfState.NEVER;
        super.tame(player);
        this.bww$state = NightWolfState.NEVER;
        // The advancements fire only for server players, and an alpha fires both triggers.
        if (wasNightWolf && player instanceof ServerPlayer serverPlayer) {
            BwwCriteria.TAME_NIGHT_WOLF.get().trigger(serverPlayer);
            if (this.bww$alpha) {
                BwwCriteria.TAME_ALPHA_WOLF.get().trigger(serverPlayer);
            }
        }
    }

    // Night-hunters may despawn when far from players; other wolves keep vanilla despawn rules.
    @Override
    public boolean removeWhenFarAway(double distanceToClosestPlayer) {
        // Any night state makes the wolf removable when far away; NEVER wolves keep the vanilla
        // rules.
        return this.bww$state != NightWolfState.NEVER || super.removeWhenFarAway(distanceToClosestPlayer);
    }

    @Unique
    private void bww$updateSightDistance() {
        BwwConfigData config = BwwConfig.get();
        // With the defaults, sight is 60 on a full moon and 30 otherwise.
        double sight = WolfSpawner.isFullMoon(this.level()) ? config.fullMoonSightDistance : config.nightSightDistance;
        AttributeInstance follow = this.getAttribute(Attributes.FOLLOW_RANGE);
        // Writes only when the value differs, so the attribute is not reset on every tick.
        if (follow != null && follow.getBaseValue() != sight) {
            follow.setBaseValue(sight);
        }
    }

    @Inject(method = "addAdditionalSaveData", at = @At("TAIL"))
    private void bww$saveState(CompoundTag tag, CallbackInfo ci) {
        if (this.bww$state != NightWolfState.NEVER) {
            // Stored by enum name and read back with fromName.
            tag.putString(BWW_STATE_TAG, this.bww$state.name());
        }
        if (this.bww$alpha) {
            tag.putBoolean(BWW_ALPHA_TAG, true);
        }
    }

    @Inject(method = "readAdditionalSaveData", at = @At("TAIL"))
    private void bww$readState(CompoundTag tag, CallbackInfo ci) {
        // Wolves saved without these tags load as NEVER through fromName's fallback, and as
        // non-alpha.
        this.bww$state = NightWolfState.fromName(tag.getString(BWW_STATE_TAG));
        this.bww$alpha = tag.getBoolean(BWW_ALPHA_TAG);
    }
}
