// Stand-in for Minecraft 1.20.1: the server side of a level (entities by UUID, saved data, particles, ticking).
package net.minecraft.server.level;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.storage.DimensionDataStorage;

public class ServerLevel extends Level {
    private final DimensionDataStorage dataStorage = new DimensionDataStorage();

    public ServerLevel(MinecraftServer server, ResourceKey<Level> dimension) {
        super(false);
        this.server = server;
        this.dimension = dimension;
    }

    @Override public MinecraftServer m_7654_() { return server; }

    public Entity m_8791_(UUID id) { // getEntity(UUID)
        for (Entity e : standinEntities()) if (e.m_20148_().equals(id) && !e.m_213877_()) return e;
        return null;
    }

    public DimensionDataStorage m_8895_() { return dataStorage; }

    /**
     * Always true here; Minecraft returns false when the entity cannot be added.
     */
    @Override public boolean m_7967_(Entity entity) {
        super.m_7967_(entity);
        if (entity instanceof ServerPlayer p && server != null && !server.m_6846_().m_11314_().contains(p)) server.m_6846_().m_11314_().add(p);
        return true;
    }

    @Override public List<ServerPlayer> m_6907_() { // players
        List<ServerPlayer> out = new ArrayList<>();
        for (Entity e : standinEntities()) if (e instanceof ServerPlayer p && !p.m_213877_()) out.add(p);
        return out;
    }

    public <T extends ParticleOptions> int m_8767_(T type, double x, double y, double z, int count, double dx, double dy, double dz, double speed) {
        standinParticles += count; // sendParticles: counted only
        // Counts every player in the level, with no distance check, unlike Minecraft.
        return m_6907_().size();
    }
}
