// Stand-in for Minecraft's AttributeMap: an entity's attribute instances, made from its supplier when first asked.
package net.minecraft.world.entity.ai.attributes;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.core.Holder;

public class AttributeMap {
    private final AttributeSupplier supplier;
    private final Map<Holder<Attribute>, AttributeInstance> instances = new HashMap<>();

    public AttributeMap(AttributeSupplier supplier) {
        this.supplier = supplier;
    }

    public AttributeInstance getInstance(Holder<Attribute> attribute) {
        return !this.supplier.hasAttribute(attribute) ? null
                : this.instances.computeIfAbsent(attribute, key -> new AttributeInstance(key, this.supplier.getBaseValue(key)));
    }

    public boolean hasAttribute(Holder<Attribute> attribute) {
        return this.supplier.hasAttribute(attribute);
    }

    public double getValue(Holder<Attribute> attribute) {
        AttributeInstance instance = this.getInstance(attribute);
        return instance != null ? instance.getValue() : this.supplier.getBaseValue(attribute);
    }

    public double getBaseValue(Holder<Attribute> attribute) {
        AttributeInstance instance = this.getInstance(attribute);
        return instance != null ? instance.getBaseValue() : this.supplier.getBaseValue(attribute);
    }
}
