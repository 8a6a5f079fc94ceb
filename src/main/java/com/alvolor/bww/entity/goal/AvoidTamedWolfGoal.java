/*
 * Makes a wolf flee from tamed alpha wolves within 12 blocks, at walk modifier 1.3 and sprint
 * modifier 1.5. The goal only starts or keeps running while the fleeing wolf is in a night state,
 * either ACTIVE or INACTIVE.
 */
package com.alvolor.bww.entity.goal;

import com.alvolor.bww.entity.NightWolf;
import com.alvolor.bww.entity.NightWolfState;

import net.minecraft.world.entity.ai.goal.AvoidEntityGoal;
import net.minecraft.world.entity.animal.Wolf;

/** A night wolf flees from tamed alpha wolves. */
public class AvoidTamedWolfGoal extends AvoidEntityGoal<Wolf> {
    private static final float FEAR_DISTANCE = 12.0F;
    private static final double WALK_SPEED = 1.3D;
    private static final double SPRINT_SPEED = 1.5D;

    private final NightWolf nightWolf;

    public AvoidTamedWolfGoal(Wolf mob) {
        // The predicate casts each candidate wolf to NightWolf, which holds because the mixin adds
        // that interface to every wolf.
        super(mob, Wolf.class, FEAR_DISTANCE, WALK_SPEED, SPRINT_SPEED,
                other -> other instanceof Wolf wolf && wolf.isTame() && ((NightWolf) wolf).bww$isAlpha());
        this.nightWolf = (NightWolf) mob;
    }

    private boolean isNightWolf() {
        return this.nightWolf.bww$getNightWolfState() != NightWolfState.NEVER;
    }

    @Override
    public boolean canUse() {
        // The state check comes first, so normal wolves skip the vanilla nearby-entity search
        // entirely.
        return this.isNightWolf() && super.canUse();
    }

    @Override
    public boolean canContinueToUse() {
        return this.isNightWolf() && super.canContinueToUse();
    }
}
