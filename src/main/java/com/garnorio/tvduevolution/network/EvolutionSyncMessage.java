/*
 * Carries a snapshot of evolution points, the five skill levels, blood reserve and maximum,
 * species, type, the summed level and the last-upgrade details from server to client. On receipt,
 * the values go unchanged to ClientEvolutionState.apply. encode and decode must keep the same
 * field order and the same string limits, or every field after a mismatch is read from the wrong
 * bytes.
 */
package com.garnorio.tvduevolution.network;

import com.garnorio.tvduevolution.client.ClientEvolutionState;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraftforge.network.NetworkEvent;

public record EvolutionSyncMessage(
        int points,
        int physical,
        int resistance,
        int bloodCapacity,
        int bloodEfficiency,
        int adaptation,
        double blood,
        double bloodMax,
        String species,
        String type,
        int playerLevel,
        String lastUpgrade,
        int lastLevel,
        int lastGain
)
{
    public static void encode(EvolutionSyncMessage m, FriendlyByteBuf b)
    {
        b.writeInt(m.points);
        b.writeInt(m.physical);
        b.writeInt(m.resistance);
        b.writeInt(m.bloodCapacity);
        b.writeInt(m.bloodEfficiency);
        b.writeInt(m.adaptation);
        b.writeDouble(m.blood);
        b.writeDouble(m.bloodMax);
        // String caps are 64 for species and type and 32 for lastUpgrade, and decode uses the same
        // caps; the display names sent by EvolutionUpgradeMessage are at most 16 characters
        // ("Blood Efficiency"), so they fit.
        b.m_130072_(m.species, 64);
        b.m_130072_(m.type, 64);
        b.writeInt(m.playerLevel);
        b.m_130072_(m.lastUpgrade, 32);
        b.writeInt(m.lastLevel);
        b.writeInt(m.lastGain);
    }

    public static EvolutionSyncMessage decode(FriendlyByteBuf b)
    {
        return new EvolutionSyncMessage(
                b.readInt(),
                b.readInt(),
                b.readInt(),
                b.readInt(),
                b.readInt(),
                b.readInt(),
                b.readDouble(),
                b.readDouble(),
                b.m_130136_(64),
                b.m_130136_(64),
                b.readInt(),
                b.m_130136_(32),
                b.readInt(),
                b.readInt()
        );
    }

    /**
     * The work is enqueued, so apply runs on the client's main thread rather than on the network
     * thread; the packet is marked handled right away.
     */
    public static void handle(EvolutionSyncMessage m, Supplier<NetworkEvent.Context> c)
    {
        c.get().enqueueWork(() ->
                ClientEvolutionState.apply(
                        m.points,
                        m.physical,
                        m.resistance,
                        m.bloodCapacity,
                        m.bloodEfficiency,
                        m.adaptation,
                        m.blood,
                        m.bloodMax,
                        m.species,
                        m.type,
                        m.playerLevel,
                        m.lastUpgrade,
                        m.lastLevel,
                        m.lastGain
                )
        );

        c.get().setPacketHandled(true);
    }
}
