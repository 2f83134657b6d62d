// Stand-in for Minecraft 1.20.1: registry type (only used as the type argument of registry keys).
package net.minecraft.core;

public interface Registry<T> {
}
