// Stand-in for Minecraft 1.20.1: particle type without options; keeps its id for reading.
package net.minecraft.core.particles;

public class SimpleParticleType implements ParticleOptions {
    private final String id;

    public SimpleParticleType(String id) { this.id = id; }

    @Override public String toString() { return "minecraft:" + id; }
}
