// Stand-in for Minecraft 1.20.1: AttributeInstance (base value plus modifiers, computed as Minecraft does).
package net.minecraft.world.entity.ai.attributes;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

public class AttributeInstance {
    private final Attribute attribute;
    private double baseValue;
    private final Map<UUID, AttributeModifier> modifiers = new LinkedHashMap<>();

    public AttributeInstance(Attribute attribute, double baseValue) {
        this.attribute = attribute;
        this.baseValue = baseValue;
    }

    public Attribute getAttribute() { return attribute; }
    public double getBaseValue() { return baseValue; }
    public void setBaseValue(double value) { baseValue = value; }
    public AttributeModifier getModifier(UUID id) { return modifiers.get(id); }
    public Collection<AttributeModifier> getModifiers() { return new ArrayList<>(modifiers.values()); }
    public boolean hasModifier(AttributeModifier modifier) { return modifiers.containsKey(modifier.getId()); }

    private void addModifier(AttributeModifier modifier) {
        if (modifiers.putIfAbsent(modifier.getId(), modifier) != null)
            throw new IllegalArgumentException("Modifier is already applied on this attribute!");
    }
    public void addTransientModifier(AttributeModifier modifier) { addModifier(modifier); }
    public void m_22125_(AttributeModifier modifier) { addModifier(modifier); }
    public void m_22120_(UUID id) { modifiers.remove(id); }
    public void removeModifier(AttributeModifier modifier) { m_22120_(modifier.getId()); }

    /**
     * Recomputed on each call with no cache; Minecraft caches it and notifies the owning attribute
     * map whenever base or modifiers change.
     */
    public double m_22135_() {
        double base = baseValue;
        for (AttributeModifier m : modifiers.values()) if (m.getOperation() == AttributeModifier.Operation.ADDITION) base += m.getAmount();
        double value = base;
        for (AttributeModifier m : modifiers.values()) if (m.getOperation() == AttributeModifier.Operation.MULTIPLY_BASE) value += base * m.getAmount();
        for (AttributeModifier m : modifiers.values()) if (m.getOperation() == AttributeModifier.Operation.MULTIPLY_TOTAL) value *= 1.0 + m.getAmount();
        return attribute.sanitizeValue(value);
    }
}
