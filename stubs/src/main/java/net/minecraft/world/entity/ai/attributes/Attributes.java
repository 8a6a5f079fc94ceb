package net.minecraft.world.entity.ai.attributes;

/** Stand-in for Minecraft's Attributes. */
public final class Attributes {
    /**
     * Minecraft's default is 32.
     */
    public static final Attribute FOLLOW_RANGE = new Attribute("follow_range", 16.0D);
    public static final Attribute MAX_HEALTH = new Attribute("max_health", 20.0D);
    public static final Attribute SCALE = new Attribute("scale", 1.0D);
}
