// Stand-in for Minecraft 1.20.1: a sound event id.
package net.minecraft.sounds;

import net.minecraft.resources.ResourceLocation;

public class SoundEvent {
    private final ResourceLocation location;

    public SoundEvent(ResourceLocation location) { this.location = location; }

    public static SoundEvent m_262824_(ResourceLocation location) { return new SoundEvent(location); } // createVariableRangeEvent

    public ResourceLocation m_11660_() { return location; } // getLocation

    @Override public String toString() { return location.toString(); }
}
