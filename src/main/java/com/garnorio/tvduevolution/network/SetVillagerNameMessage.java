/*
 * Renames a vampire villager on the server at a client's request. The handler runs on the server
 * queue and stops silently unless every check passes: the sender exists, and the id resolves in
 * the sender's level to a Villager. The m_20280_ value must be at most 64.0, the villager's data
 * must mark it a vampire, and the sire must be unset or equal to the sender. Only then is the
 * requested name trimmed, defaulted and shortened before being applied.
 */
package com.garnorio.tvduevolution.network;

import com.garnorio.tvduevolution.capability.VampireData;
import com.garnorio.tvduevolution.capability.VampireDataProvider;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.npc.Villager;
import net.minecraftforge.network.NetworkEvent;

public record SetVillagerNameMessage(int entityId, String name)
{
    public static void encode(SetVillagerNameMessage msg, FriendlyByteBuf buf)
    {
        buf.writeInt(msg.entityId);
        // Names of up to 64 characters travel over the wire; handle later cuts them to 32.
        buf.m_130072_(msg.name, 64);
    }

    public static SetVillagerNameMessage decode(FriendlyByteBuf buf)
    {
        return new SetVillagerNameMessage(buf.readInt(), buf.m_130136_(64));
    }

    public static void handle(SetVillagerNameMessage msg, Supplier<NetworkEvent.Context> ctx)
    {
        ServerPlayer sender = ctx.get().getSender();

        ctx.get().enqueueWork(() ->
        {
            if (sender == null)
            {
                return;
            }

            Entity entity = sender.m_284548_().m_6815_(msg.entityId);

            if (!(entity instanceof Villager villager))
            {
                return;
            }

            if (sender.m_20280_(villager) > 64.0D)
            {
                return;
            }

            VampireData data = villager.getCapability(VampireDataProvider.CAPABILITY).orElse(null);

            if (data == null || !data.isVampire())
            {
                return;
            }

            // A villager with no sire can be renamed by any sender that passes the earlier checks.
            if (data.getSire() != null && !sender.m_20148_().equals(data.getSire()))
            {
                return;
            }

            // For example, "  Count  " becomes "Count", a null or blank name becomes "Vampire
            // Villager", and a 40-character name keeps its first 32 characters.
            String clean = msg.name == null ? "" : msg.name.trim();

            if (clean.isEmpty())
            {
                clean = "Vampire Villager";
            }

            if (clean.length() > 32)
            {
                clean = clean.substring(0, 32);
            }

            villager.m_6593_(Component.m_237113_(clean));
            villager.m_20340_(true);
            villager.m_21530_();
        });

        ctx.get().setPacketHandled(true);
    }
}
