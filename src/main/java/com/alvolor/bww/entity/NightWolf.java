package com.alvolor.bww.entity;

/** Duck interface exposed on every wolf by the mixin, used by goals that need our flags. */
public interface NightWolf {
    /**
     * Goals cast any Wolf to this interface; WolfMixin implements it on every wolf.
     */
    NightWolfState bww$getNightWolfState();

    void bww$setNightWolfState(NightWolfState state);

    boolean bww$isAlpha();

    void bww$setAlpha(boolean alpha);
}
