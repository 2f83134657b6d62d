// Stand-in for Forge 47: a capability provider saved with its owner's NBT.
package net.minecraftforge.common.capabilities;

import net.minecraft.nbt.Tag;

public interface ICapabilitySerializable<N extends Tag> extends ICapabilityProvider {
    N serializeNBT();

    void deserializeNBT(N nbt);
}
