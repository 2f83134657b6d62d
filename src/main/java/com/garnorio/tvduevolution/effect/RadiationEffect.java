/*
 * A harmful effect that lowers one attribute and, on each call of m_6742_, renews two short
 * effects and sometimes deals damage.
 */
package com.garnorio.tvduevolution.effect;

import java.util.UUID;

import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectCategory;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;

public final class RadiationEffect extends MobEffect {
    private static final UUID WEAKNESS_UUID = UUID.fromString("a7b9f4a1-8c2d-4c70-9e55-100000000001");
    /**
     * MULTIPLY_TOTAL with -0.45 multiplies the final value by 0.55.
     */
    public RadiationEffect() { super(MobEffectCategory.HARMFUL, 0x79FF35); m_19472_(Attributes.f_22281_, WEAKNESS_UUID.toString(), -0.45D, AttributeModifier.Operation.MULTIPLY_TOTAL); }
    @Override public boolean m_6584_(int duration, int amplifier) { return true; }
    /**
     * The second effect's amplifier is capped at 1. Damage lands only when f_19797_ is a multiple
     * of 40, so amplifier 2 deals 1.0 + 2 × 0.5 = 2.0.
     */
    @Override public void m_6742_(LivingEntity entity, int amplifier) { entity.m_7292_(new MobEffectInstance(MobEffects.f_19604_, 25, 0, true, false, false)); entity.m_7292_(new MobEffectInstance(MobEffects.f_19613_, 25, Math.min(1, amplifier), true, false, false)); if (entity.f_19797_ % 40 == 0) entity.m_6469_(entity.m_269291_().m_269425_(), 1.0F + amplifier * 0.5F); }
}
