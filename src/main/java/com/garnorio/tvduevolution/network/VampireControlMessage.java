/*
 * Sets the control mode of a vampire villager from a client command. The server-queued handler
 * needs a sender, an id resolving in the sender's level to a VampireVillagerEntity, an m_20280_
 * value of at most 256.0, vampire data, and a sire that is unset or the sender. It then accepts
 * FOLLOW, STAY or GUARD and stores the mode, records a guard position for GUARD, and reports the
 * mode back to the sender.
 */
package com.garnorio.tvduevolution.network;

import com.garnorio.tvduevolution.capability.VampireData;
import com.garnorio.tvduevolution.capability.VampireDataProvider;
import com.garnorio.tvduevolution.entity.VampireVillagerEntity;

import java.util.Locale;
import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraftforge.network.NetworkEvent;

public record VampireControlMessage(int entityId, String mode)
{
    public static void encode(VampireControlMessage msg, FriendlyByteBuf buf)
    {
        buf.writeInt(msg.entityId);
        // Mode strings are limited to 16 characters in both directions.
        buf.m_130072_(msg.mode, 16);
    }

    public static VampireControlMessage decode(FriendlyByteBuf buf)
    {
        return new VampireControlMessage(buf.readInt(), buf.m_130136_(16));
    }

    public static void handle(VampireControlMessage msg, Supplier<NetworkEvent.Context> ctx)
    {
        ServerPlayer sender = ctx.get().getSender();

        ctx.get().enqueueWork(() ->
        {
            if (sender == null)
            {
                return;
            }

            Entity e = sender.m_284548_().m_6815_(msg.entityId);

            if (!(e instanceof VampireVillagerEntity vampire))
            {
                return;
            }

            // This bound is larger than the 64.0 used by SetVillagerNameMessage for the same
            // m_20280_ check.
            if (sender.m_20280_(vampire) > 256.0D)
            {
                return;
            }

            VampireData data = vampire.getCapability(VampireDataProvider.CAPABILITY).orElse(null);

            if (data == null || !data.isVampire())
            {
                return;
            }

            if (data.getSire() != null && !sender.m_20148_().equals(data.getSire()))
            {
                return;
            }

            // Case is folded with Locale.ROOT, so "guard" becomes GUARD; a null mode becomes
            // FOLLOW, and any other value is dropped without a reply.
            String mode = msg.mode == null ? "FOLLOW" : msg.mode.toUpperCase(Locale.ROOT);

            if (!mode.equals("FOLLOW") && !mode.equals("STAY") && !mode.equals("GUARD"))
            {
                return;
            }

            data.setControlMode(mode);

            // GUARD posts the vampire where it stands when the command arrives.
            if (mode.equals("GUARD"))
            {
                data.setGuardPosition(vampire.m_20185_(), vampire.m_20186_(), vampire.m_20189_());
            }

            sender.m_5661_(Component.m_237113_("Vampire command: " + mode), true);
        });

        ctx.get().setPacketHandled(true);
    }
}
