package net.minecraft.world.entity;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.level.Level;

/** Stand-in for Minecraft's LivingEntity. */
public abstract class LivingEntity extends Entity {
    private final Map<Attribute, AttributeInstance> attributes = new HashMap<>();
    private float health;
    private LivingEntity lastHurtByMob;

    protected LivingEntity(EntityType<? extends LivingEntity> type, Level level) {
        super(type, level);
        this.health = this.getMaxHealth();
    }

    public AttributeInstance getAttribute(Attribute attribute) {
        // Created on demand here; Minecraft gives null for an attribute the entity lacks.
        return this.attributes.computeIfAbsent(attribute, AttributeInstance::new);
    }

    public double getAttributeValue(Attribute attribute) {
        return this.getAttribute(attribute).getValue();
    }

    public float getMaxHealth() {
        return (float) this.getAttributeValue(Attributes.MAX_HEALTH);
    }

    public void setHealth(float health) {
        this.health = Math.max(0.0F, Math.min(this.getMaxHealth(), health));
    }

    public boolean isAlive() {
        return !this.isRemoved() && this.health > 0.0F;
    }
    public LivingEntity getLastHurtByMob() {
        return this.lastHurtByMob;
    }

    public void setLastHurtByMob(LivingEntity attacker) {
        this.lastHurtByMob = attacker;
    }

    public float getVoicePitch() {
        // Fixed here; Minecraft varies it randomly around 1.0, higher for babies.
        return 1.0F;
    }

    /** Only the 128-block limit hides an entity over the flat ground. */
    public boolean hasLineOfSight(Entity other) {
        return other.level() == this.level() && this.distanceToSqr(other) < 128.0D * 128.0D;
    }
}
