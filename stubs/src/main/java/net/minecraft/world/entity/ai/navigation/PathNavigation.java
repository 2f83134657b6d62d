// Stand-in for Minecraft 1.20.1: PathNavigation (records the requested destination and speed; moves nothing).
package net.minecraft.world.entity.ai.navigation;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.Mob;

public class PathNavigation {
    protected final Mob mob;
    private boolean hasPath;
    private Entity targetEntity;
    private double wantedX, wantedY, wantedZ, speed;

    public PathNavigation(Mob mob) { this.mob = mob; }

    public boolean m_5624_(Entity entity, double speed) {
        if (entity == null) return false;
        targetEntity = entity;
        return set(entity.m_20185_(), entity.m_20186_(), entity.m_20189_(), speed);
    }

    public boolean m_26519_(double x, double y, double z, double speed) {
        targetEntity = null;
        return set(x, y, z, speed);
    }

    private boolean set(double x, double y, double z, double speed) {
        wantedX = x; wantedY = y; wantedZ = z;
        this.speed = speed;
        hasPath = true;
        return true;
    }

    public void m_26573_() { hasPath = false; targetEntity = null; }
    /**
     * This turns true only after m_26573_, since no path is followed; in Minecraft it also turns
     * true when the mob reaches the end of its path.
     */
    public boolean isDone() { return !hasPath; }
    public Entity getTargetEntity() { return targetEntity; }
    public double getWantedX() { return wantedX; }
    public double getWantedY() { return wantedY; }
    public double getWantedZ() { return wantedZ; }
    public double getSpeedModifier() { return speed; }
}
