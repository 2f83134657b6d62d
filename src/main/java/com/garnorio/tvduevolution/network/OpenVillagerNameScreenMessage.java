/*
 * Tells a client to call ClientScreens.openName for the entity id carried in a single int, doing
 * so only on the client distribution and on the client work queue.
 */
package com.garnorio.tvduevolution.network;

import com.garnorio.tvduevolution.client.ClientScreens;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.DistExecutor;
import net.minecraftforge.network.NetworkEvent;

public record OpenVillagerNameScreenMessage(int entityId)
{
    public static void encode(OpenVillagerNameScreenMessage msg, FriendlyByteBuf buf)
    {
        buf.writeInt(msg.entityId);
    }

    public static OpenVillagerNameScreenMessage decode(FriendlyByteBuf buf)
    {
        return new OpenVillagerNameScreenMessage(buf.readInt());
    }

    public static void handle(OpenVillagerNameScreenMessage msg, Supplier<NetworkEvent.Context> ctx)
    {
        // DistExecutor keeps the ClientScreens call from running outside the client distribution,
        // yet the packet is marked handled on either side.
        DistExecutor.unsafeRunWhenOn(Dist.CLIENT, () -> () ->
                ctx.get().enqueueWork(() -> ClientScreens.openName(msg.entityId)));

        ctx.get().setPacketHandled(true);
    }
}
