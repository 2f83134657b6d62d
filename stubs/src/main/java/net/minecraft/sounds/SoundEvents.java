// Stand-in for Minecraft 1.20.1: the vanilla sounds the mod plays.
package net.minecraft.sounds;

import net.minecraft.resources.ResourceLocation;

/**
 * Built without registering, unlike Minecraft's SoundEvents, which registers each event in the
 * sound event registry.
 */
public class SoundEvents {
    public static final SoundEvent f_11862_ = SoundEvent.m_262824_(new ResourceLocation("entity.evoker.cast_spell"));
    public static final SoundEvent f_11887_ = SoundEvent.m_262824_(new ResourceLocation("block.enchantment_table.use"));
    public static final SoundEvent f_12549_ = SoundEvent.m_262824_(new ResourceLocation("entity.witch.celebrate"));
}
