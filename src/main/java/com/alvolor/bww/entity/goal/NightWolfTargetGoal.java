package com.alvolor.bww.entity.goal;

import com.alvolor.bww.entity.NightWolf;
import com.alvolor.bww.entity.NightWolfState;

import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.target.NearestAttackableTargetGoal;
import net.minecraft.world.entity.animal.Wolf;
import net.minecraft.world.entity.player.Player;

/** An ACTIVE wolf hunts: it targets players within follow-range-sized awareness. */
public class NightWolfTargetGoal extends NearestAttackableTargetGoal<Player> {
    public NightWolfTargetGoal(Wolf wolf) {
        // Line of sight is required. The predicate ignores the candidate player and only tests
        // whether this wolf is ACTIVE.
        super(wolf, Player.class, 10, true, false,
                living -> ((NightWolf) wolf).bww$getNightWolfState() == NightWolfState.ACTIVE);
    }

    @Override
    protected void findTarget() {
        // Keep the targeting range in sync with the wolf's (configurable) night sight distance.
        this.targetConditions.range(this.mob.getAttributeValue(Attributes.FOLLOW_RANGE));
        super.findTarget();
    }
}
