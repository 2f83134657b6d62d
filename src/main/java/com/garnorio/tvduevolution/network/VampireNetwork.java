/*
 * Owns the mod's single SimpleChannel and gives each message type its id from the order of the
 * registerMessage calls, from 0 for OpenVillagerNameScreenMessage to 5 for
 * EvolutionRequestMessage. Client and server must run the same register sequence, since swapping
 * two calls swaps their ids.
 */
package com.garnorio.tvduevolution.network;

import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.network.NetworkRegistry;
import net.minecraftforge.network.simple.SimpleChannel;

public final class VampireNetwork
{
    private VampireNetwork() {}

    private static final String PROTOCOL = "1";

    /**
     * The version supplier and both acceptance tests use PROTOCOL, so a peer reporting any other
     * version string is not accepted.
     */
    public static final SimpleChannel CHANNEL = NetworkRegistry.newSimpleChannel(
            new ResourceLocation("tvduevolution", "main"),
            () -> PROTOCOL,
            PROTOCOL::equals,
            PROTOCOL::equals
    );

    /**
     * Static counter that is never reset, so a second call to register would continue numbering
     * from 6.
     */
    private static int id = 0;

    /**
     * Client-side request for a refresh; EvolutionRequestMessage.handle answers it with an
     * EvolutionSyncMessage sent to the requesting player.
     */
    public static void requestEvolutionSync()
    {
        CHANNEL.sendToServer(new EvolutionRequestMessage());
    }

    public static void register()
    {
        CHANNEL.registerMessage(id++,
                OpenVillagerNameScreenMessage.class,
                OpenVillagerNameScreenMessage::encode,
                OpenVillagerNameScreenMessage::decode,
                OpenVillagerNameScreenMessage::handle);

        CHANNEL.registerMessage(id++,
                SetVillagerNameMessage.class,
                SetVillagerNameMessage::encode,
                SetVillagerNameMessage::decode,
                SetVillagerNameMessage::handle);

        CHANNEL.registerMessage(id++,
                VampireControlMessage.class,
                VampireControlMessage::encode,
                VampireControlMessage::decode,
                VampireControlMessage::handle);

        CHANNEL.registerMessage(id++,
                EvolutionSyncMessage.class,
                EvolutionSyncMessage::encode,
                EvolutionSyncMessage::decode,
                EvolutionSyncMessage::handle);

        CHANNEL.registerMessage(id++,
                EvolutionUpgradeMessage.class,
                EvolutionUpgradeMessage::encode,
                EvolutionUpgradeMessage::decode,
                EvolutionUpgradeMessage::handle);

        CHANNEL.registerMessage(id++,
                EvolutionRequestMessage.class,
                EvolutionRequestMessage::encode,
                EvolutionRequestMessage::decode,
                EvolutionRequestMessage::handle);
    }
}
