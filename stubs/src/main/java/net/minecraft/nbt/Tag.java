// Stand-in for Minecraft 1.20.1: NBT tag (ids: 1 byte .. 6 double, 7 byte[], 8 string, 9 list, 10 compound, 11 int[], 12 long[]).
package net.minecraft.nbt;

public interface Tag {
    byte m_7060_();   // getId

    Tag m_6426_();    // copy
}
