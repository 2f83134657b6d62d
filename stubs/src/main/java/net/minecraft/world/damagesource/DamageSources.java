// Stand-in for Minecraft 1.20.1: DamageSources (factory of the common damage sources).
package net.minecraft.world.damagesource;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;

public class DamageSources {
    /**
     * New each call; Minecraft reuses single magic, generic and fall sources.
     */
    public DamageSource m_269425_() { return new DamageSource(DamageTypes.MAGIC); }
    public DamageSource m_269075_(Player player) { return new DamageSource(DamageTypes.PLAYER_ATTACK, player); }
    public DamageSource m_269333_(LivingEntity mob) { return new DamageSource(DamageTypes.MOB_ATTACK, mob); }
    public DamageSource generic() { return new DamageSource(DamageTypes.GENERIC); }
    public DamageSource fall() { return new DamageSource(DamageTypes.f_268671_); }
}
