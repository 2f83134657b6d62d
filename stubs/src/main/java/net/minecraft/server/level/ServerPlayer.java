// Stand-in for Minecraft 1.20.1: ServerPlayer (the first one made is also the client's player).
package net.minecraft.server.level;

import com.mojang.authlib.GameProfile;
import net.minecraft.world.entity.player.Player;

public class ServerPlayer extends Player {
    /** The client's player: the first ServerPlayer made (tests may reset it). */
    public static ServerPlayer standinClientPlayer;
    public final ServerPlayerGameMode f_8941_ = new ServerPlayerGameMode(this); // gameMode

    public ServerPlayer(ServerLevel level, GameProfile profile) {
        super(level, profile);
        if (standinClientPlayer == null) standinClientPlayer = this;
    }

    public ServerLevel m_284548_() { return (ServerLevel) m_9236_(); }

    /** tick: as Player's, then the open menu's changes go to the client (broadcastChanges). */
    @Override public void tick() { super.tick(); if (containerMenu != null) containerMenu.m_38946_(); }
}
