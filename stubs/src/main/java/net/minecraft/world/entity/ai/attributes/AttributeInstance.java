package net.minecraft.world.entity.ai.attributes;

/** Stand-in for Minecraft's AttributeInstance. */
public class AttributeInstance {
    private double baseValue;

    public AttributeInstance(Attribute attribute) {
        this.baseValue = attribute.defaultValue();
    }

    public double getBaseValue() {
        return this.baseValue;
    }

    public void setBaseValue(double baseValue) {
        this.baseValue = baseValue;
    }

    public double getValue() {
        // Modifiers are not applied here, unlike Minecraft.
        return this.baseValue;
    }
}
