package net.neoforged.fml.loading;

import net.neoforged.api.distmarker.Dist;

/** Stand-in for FML's FMLEnvironment. */
public final class FMLEnvironment {
    public static Dist dist = Dist.CLIENT;
}
