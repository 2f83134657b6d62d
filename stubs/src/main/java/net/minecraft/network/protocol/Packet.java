// Stand-in for Minecraft 1.20.1: a network packet (only its type is used).
package net.minecraft.network.protocol;

import net.minecraft.network.PacketListener;

public interface Packet<T extends PacketListener> {
}
