/*
 * Declares the two advancement triggers, one for taming a night wolf and one for taming an alpha
 * wolf, in a deferred register under the mod id. init hands that register to the platform so the
 * entries are actually created.
 */
package com.alvolor.bww.advancement;

import com.alvolor.bww.Bww;

import dev.architectury.registry.registries.DeferredRegister;
import dev.architectury.registry.registries.RegistrySupplier;

import net.minecraft.advancements.CriterionTrigger;
import net.minecraft.core.registries.Registries;

/** Registers the advancement criterion triggers. */
public final class BwwCriteria {
    public static final DeferredRegister<CriterionTrigger<?>> TRIGGERS =
            DeferredRegister.create(Bww.MOD_ID, Registries.TRIGGER_TYPE);

    /**
     * WolfMixin.tame reads this through get() when a former night wolf is tamed.
     */
    public static final RegistrySupplier<TameWolfTrigger> TAME_NIGHT_WOLF =
            TRIGGERS.register("tame_night_wolf", TameWolfTrigger::new);

    public static final RegistrySupplier<TameWolfTrigger> TAME_ALPHA_WOLF =
            TRIGGERS.register("tame_alpha_wolf", TameWolfTrigger::new);

    private BwwCriteria() {
    }

    public static void init() {
        TRIGGERS.register();
    }
}
