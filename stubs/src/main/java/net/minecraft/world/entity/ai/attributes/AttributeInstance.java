// Stand-in for Minecraft's AttributeInstance: a base value (the stand-in has no modifiers).
package net.minecraft.world.entity.ai.attributes;

import net.minecraft.core.Holder;

public class AttributeInstance {
    private final Holder<Attribute> attribute;
    private double baseValue;

    public AttributeInstance(Holder<Attribute> attribute, double baseValue) {
        this.attribute = attribute;
        this.baseValue = baseValue;
    }

    public double getValue() {
        return this.attribute.value().sanitizeValue(this.baseValue);
    }

    public Holder<Attribute> getAttribute() {
        return this.attribute;
    }

    public double getBaseValue() {
        return this.baseValue;
    }

    public void setBaseValue(double baseValue) {
        // No dirty flag or change callback is fired here, unlike Minecraft's instance.
        this.baseValue = baseValue;
    }
}
