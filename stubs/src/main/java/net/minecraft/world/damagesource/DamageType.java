// Stand-in for Minecraft 1.20.1: DamageType (record; only its message id is kept).
package net.minecraft.world.damagesource;

public record DamageType(String msgId) {}
