// Stand-in for Minecraft 1.20.1: MobEffect (category, colour, attribute modifiers, per-tick behaviour).
package net.minecraft.world.effect;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;

public class MobEffect {
    private final MobEffectCategory category;
    private final int color;
    private final Map<Attribute, AttributeModifier> attributeModifiers = new LinkedHashMap<>();
    /** Registry name, set when registered. */
    public ResourceLocation standinId;

    protected MobEffect(MobEffectCategory category, int color) {
        this.category = category;
        this.color = color;
    }

    public MobEffectCategory getCategory() { return category; }
    public int getColor() { return color; }
    public Map<Attribute, AttributeModifier> getAttributeModifiers() { return Collections.unmodifiableMap(attributeModifiers); }
    public String getDescriptionId() { return standinId == null ? "effect.unregistered" : "effect." + standinId.toString().replace(':', '.'); }

    public MobEffect m_19472_(Attribute attribute, String uuid, double amount, AttributeModifier.Operation operation) {
        // The name is fixed now, so the effects in MobEffects keep effect.unregistered here;
        // Minecraft reads the description id lazily.
        attributeModifiers.put(attribute, new AttributeModifier(UUID.fromString(uuid), getDescriptionId(), amount, operation));
        return this;
    }

    /** Whether applyEffectTick runs at this remaining duration (vanilla: regeneration every 50 >> amplifier ticks). */
    public boolean m_6584_(int duration, int amplifier) {
        // Only regeneration is periodic here; Minecraft also ticks poison, wither and other such
        // effects.
        if (this == MobEffects.f_19605_) {
            int k = 50 >> amplifier;
            return k <= 0 || duration % k == 0;
        }
        return false;
    }

    public void m_6742_(LivingEntity entity, int amplifier) {
        if (this == MobEffects.f_19605_ && entity.m_21223_() < entity.getMaxHealth()) entity.m_5634_(1.0F);
    }

    protected double getAttributeModifierValue(int amplifier, AttributeModifier modifier) {
        return modifier.getAmount() * (amplifier + 1);
    }

    public void addAttributeModifiers(LivingEntity entity, int amplifier) {
        attributeModifiers.forEach((attribute, modifier) -> {
            AttributeInstance instance = entity.m_21051_(attribute);
            if (instance == null) return;
            instance.removeModifier(modifier);
            instance.m_22125_(new AttributeModifier(modifier.getId(), getDescriptionId() + " " + amplifier,
                    getAttributeModifierValue(amplifier, modifier), modifier.getOperation()));
        });
    }

    public void removeAttributeModifiers(LivingEntity entity) {
        attributeModifiers.forEach((attribute, modifier) -> {
            AttributeInstance instance = entity.m_21051_(attribute);
            if (instance != null) instance.removeModifier(modifier);
        });
    }
}
