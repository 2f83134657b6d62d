// Stand-in for Minecraft 1.20.1: the integrated server: levels, player list and the tick loop.
package net.minecraft.server;

import java.util.LinkedHashMap;
import java.util.Map;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.players.PlayerList;
import net.minecraft.world.level.Level;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;

public class MinecraftServer {
    private final Map<ResourceKey<Level>, ServerLevel> levels = new LinkedHashMap<>();
    private final PlayerList playerList = new PlayerList();
    private int tickCount;

    public MinecraftServer() { levels.put(Level.f_46428_, new ServerLevel(this, Level.f_46428_)); }

    public ServerLevel m_129783_() { return levels.get(Level.f_46428_); } // overworld
    public Iterable<ServerLevel> m_129785_() { return levels.values(); } // getAllLevels
    public PlayerList m_6846_() { return playerList; }
    public int m_129921_() { return tickCount; }

    /** One server tick as MinecraftServer.tickServer: START event, count, each level, END event. */
    public void tick() {
        MinecraftForge.EVENT_BUS.post(new TickEvent.ServerTickEvent(TickEvent.Phase.START, this));
        tickCount++;
        for (ServerLevel level : levels.values().toArray(new ServerLevel[0])) level.tick();
        MinecraftForge.EVENT_BUS.post(new TickEvent.ServerTickEvent(TickEvent.Phase.END, this));
    }
}
