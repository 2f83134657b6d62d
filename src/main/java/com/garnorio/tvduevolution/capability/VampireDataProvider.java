/*
 * Attaches one VampireData to an entity under CAPABILITY and saves it with the entity's NBT. Forge
 * calls register during RegisterCapabilitiesEvent on the mod bus, and CAPABILITY only resolves to
 * a working capability once that has run. serializeNBT writes the data into a new tag through
 * save, and deserializeNBT reads a tag back into the same instance through load.
 */
package com.garnorio.tvduevolution.capability;

import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.common.capabilities.Capability;
import net.minecraftforge.common.capabilities.CapabilityManager;
import net.minecraftforge.common.capabilities.CapabilityToken;
import net.minecraftforge.common.capabilities.ICapabilitySerializable;
import net.minecraftforge.common.capabilities.RegisterCapabilitiesEvent;
import net.minecraftforge.common.util.LazyOptional;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Attaches one VampireData to a living entity and stores it with the entity through
 * VampireData.save and load.
 */
@Mod.EventBusSubscriber(modid = "tvduevolution", bus = Mod.EventBusSubscriber.Bus.MOD)
public class VampireDataProvider implements ICapabilitySerializable<CompoundTag> {
    public static final ResourceLocation ID = new ResourceLocation("tvduevolution", "vampire_data");
    /**
     * The token's type argument, VampireData, picks the capability, and it is the same class that
     * register hands to the event.
     */
    public static final Capability<VampireData> CAPABILITY = CapabilityManager.get(new CapabilityToken<>() {});

    private final VampireData data = new VampireData();
    /**
     * Every lookup on this provider is served this one instance, so changes made through it are
     * what serializeNBT later saves.
     */
    private final LazyOptional<VampireData> optional = LazyOptional.of(() -> data);

    @SubscribeEvent
    public static void register(RegisterCapabilitiesEvent event) {
        event.register(VampireData.class);
    }

    @Override
    public <T> LazyOptional<T> getCapability(Capability<T> cap, Direction side) {
        // orEmpty returns the optional only when cap is CAPABILITY and an empty LazyOptional for
        // any other capability; side is not consulted.
        return CAPABILITY.orEmpty(cap, optional);
    }

    @Override
    public CompoundTag serializeNBT() {
        CompoundTag tag = new CompoundTag();
        data.save(tag);
        return tag;
    }

    @Override
    public void deserializeNBT(CompoundTag tag) {
        // Loads into the existing instance rather than replacing it, so optionals handed out
        // earlier still point at the loaded values.
        data.load(tag);
    }
}
