/*
 * Carries no payload: encode writes nothing and decode builds a fresh instance, so the message
 * only prompts the server to answer. On the server work queue, the handler reads the sender's
 * vampire data and sends an EvolutionSyncMessage back to that player alone. Its last three fields
 * are an empty string and two zeros, unlike those filled in by EvolutionUpgradeMessage.sendSync.
 */
package com.garnorio.tvduevolution.network;

import com.garnorio.tvduevolution.capability.VampireData;
import com.garnorio.tvduevolution.capability.VampireDataProvider;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.NetworkEvent;
import net.minecraftforge.network.PacketDistributor;

public class EvolutionRequestMessage
{
    public static void encode(EvolutionRequestMessage m, FriendlyByteBuf b) {}
    public static EvolutionRequestMessage decode(FriendlyByteBuf b) { return new EvolutionRequestMessage(); }

    public static void handle(EvolutionRequestMessage m, Supplier<NetworkEvent.Context> ctx)
    {
        // The sender is captured before enqueueWork and null-checked inside the queued task; a
        // null sender or a missing capability means no reply is sent.
        ServerPlayer player = ctx.get().getSender();

        ctx.get().enqueueWork(() ->
        {
            if (player == null) return;

            player.getCapability(VampireDataProvider.CAPABILITY).ifPresent(data ->
            {
                VampireNetwork.CHANNEL.send(
                        PacketDistributor.PLAYER.with(() -> player),
                        new EvolutionSyncMessage(
                                data.getEvolutionPoints(),
                                data.getPhysicalLevel(),
                                data.getResistanceLevel(),
                                data.getBloodCapacityLevel(),
                                data.getBloodEfficiencyLevel(),
                                data.getAdaptationLevel(),
                                data.getBloodReserve(),
                                data.getBloodMax(),
                                data.getSpecies(),
                                data.getVampireType(),
                                evolutionLevel(data),
                                "",
                                0,
                                0
                        )
                );
            });
        });

        ctx.get().setPacketHandled(true);
    }

    /**
     * Sum of the five skill levels, for example 3 + 2 + 1 + 0 + 4 = 10; EvolutionUpgradeMessage
     * computes the same sum for its sync.
     */
    private static int evolutionLevel(VampireData data)
    {
        return data.getPhysicalLevel()
                + data.getResistanceLevel()
                + data.getBloodCapacityLevel()
                + data.getBloodEfficiencyLevel()
                + data.getAdaptationLevel();
    }
}
