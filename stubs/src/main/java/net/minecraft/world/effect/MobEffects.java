// Stand-in for Minecraft 1.20.1: MobEffects (the vanilla effects the mod names, with their vanilla modifiers).
package net.minecraft.world.effect;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;

public class MobEffects {
    /** Slowness: -15% movement speed per level. */
    public static final MobEffect f_19597_ = new MobEffect(MobEffectCategory.HARMFUL, 0x5A6C81)
            .m_19472_(Attributes.f_22279_, "7107DE5E-7CE8-4030-940E-514C1F160890", -0.15F, AttributeModifier.Operation.MULTIPLY_TOTAL);
    /** Strength: +3 attack damage per level. */
    public static final MobEffect f_19600_ = attackDamage(MobEffectCategory.BENEFICIAL, 0x932423, 3.0, "648D7064-6A60-4F59-8ABE-C2C23A6DD7A9");
    /** Nausea: no modifier. */
    public static final MobEffect f_19604_ = new MobEffect(MobEffectCategory.HARMFUL, 0x551D4A);
    /** Regeneration: heals 1 every 50 >> amplifier ticks. */
    public static final MobEffect f_19605_ = new MobEffect(MobEffectCategory.BENEFICIAL, 0xCD5CAB);
    /** Resistance: 20% less damage per level, applied in LivingEntity hurt. */
    public static final MobEffect f_19606_ = new MobEffect(MobEffectCategory.BENEFICIAL, 0x99453A);
    /** Weakness: -4 attack damage per level. */
    public static final MobEffect f_19613_ = attackDamage(MobEffectCategory.HARMFUL, 0x484D48, -4.0, "22653B89-116E-49DC-9B6B-9971489B5BE5");

    static {
        f_19597_.standinId = new ResourceLocation("slowness");
        f_19600_.standinId = new ResourceLocation("strength");
        f_19604_.standinId = new ResourceLocation("nausea");
        f_19605_.standinId = new ResourceLocation("regeneration");
        f_19606_.standinId = new ResourceLocation("resistance");
        f_19613_.standinId = new ResourceLocation("weakness");
    }

    private static MobEffect attackDamage(MobEffectCategory category, int color, double multiplier, String uuid) {
        return new MobEffect(category, color) {
            @Override protected double getAttributeModifierValue(int amplifier, AttributeModifier modifier) { return multiplier * (amplifier + 1); }
        }.m_19472_(Attributes.f_22281_, uuid, 0.0, AttributeModifier.Operation.ADDITION);
    }
}
