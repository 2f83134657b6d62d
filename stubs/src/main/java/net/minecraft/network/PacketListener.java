// Stand-in for Minecraft 1.20.1: handler side of packets.
package net.minecraft.network;

public interface PacketListener {
}
