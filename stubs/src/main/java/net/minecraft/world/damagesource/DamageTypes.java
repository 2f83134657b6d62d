// Stand-in for Minecraft 1.20.1: DamageTypes (resource keys of the damage types in use).
package net.minecraft.world.damagesource;

import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

public interface DamageTypes {
    /**
     * Minecraft keeps this registry key in Registries as DAMAGE_TYPE, not here.
     */
    ResourceKey<Registry<DamageType>> REGISTRY = ResourceKey.m_135788_(new ResourceLocation("damage_type"));
    ResourceKey<DamageType> f_268671_ = ResourceKey.m_135785_(REGISTRY, new ResourceLocation("fall"));
    ResourceKey<DamageType> MAGIC = ResourceKey.m_135785_(REGISTRY, new ResourceLocation("magic"));
    ResourceKey<DamageType> PLAYER_ATTACK = ResourceKey.m_135785_(REGISTRY, new ResourceLocation("player_attack"));
    ResourceKey<DamageType> MOB_ATTACK = ResourceKey.m_135785_(REGISTRY, new ResourceLocation("mob_attack"));
    ResourceKey<DamageType> GENERIC = ResourceKey.m_135785_(REGISTRY, new ResourceLocation("generic"));
}
