// Stand-in for Minecraft 1.20.1: AttributeSupplier and its Builder (default attribute base values of an entity type).
package net.minecraft.world.entity.ai.attributes;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

public class AttributeSupplier {
    private final Map<Attribute, Double> baseValues;

    private AttributeSupplier(Map<Attribute, Double> baseValues) { this.baseValues = Collections.unmodifiableMap(new LinkedHashMap<>(baseValues)); }

    public boolean hasAttribute(Attribute attribute) { return baseValues.containsKey(attribute); }
    public double getBaseValue(Attribute attribute) {
        Double value = baseValues.get(attribute);
        if (value == null) throw new IllegalArgumentException("Can't find attribute " + attribute);
        return value;
    }
    public Map<Attribute, Double> attributes() { return baseValues; }
    public AttributeInstance createInstance(Attribute attribute) { return new AttributeInstance(attribute, getBaseValue(attribute)); }

    public static class Builder {
        private final Map<Attribute, Double> baseValues = new LinkedHashMap<>();

        public Builder m_22268_(Attribute attribute, double value) { baseValues.put(attribute, value); return this; }
        public Builder add(Attribute attribute) { return m_22268_(attribute, attribute.getDefaultValue()); }
        public AttributeSupplier m_22265_() { return new AttributeSupplier(baseValues); }
    }
}
