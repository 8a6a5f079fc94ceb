package net.minecraft.world.entity.ai.attributes;

/** Stand-in for Minecraft's Attributes, with a mob's defaults. */
public final class Attributes {
    public static final Attribute FOLLOW_RANGE = new Attribute("attribute.name.generic.follow_range", 16.0D);
    public static final Attribute MAX_HEALTH = new Attribute("attribute.name.generic.max_health", 20.0D);
    public static final Attribute SCALE = new Attribute("attribute.name.generic.scale", 1.0D);

    private Attributes() {
    }
}
