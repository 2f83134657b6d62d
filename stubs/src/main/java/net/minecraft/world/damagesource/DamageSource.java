// Stand-in for Minecraft 1.20.1: DamageSource (type key, causing entity, direct entity).
package net.minecraft.world.damagesource;

import net.minecraft.resources.ResourceKey;
import net.minecraft.world.entity.Entity;

public class DamageSource {
    private final ResourceKey<DamageType> type;
    private final Entity directEntity, causingEntity;

    public DamageSource(ResourceKey<DamageType> type, Entity directEntity, Entity causingEntity) {
        this.type = type;
        this.directEntity = directEntity;
        this.causingEntity = causingEntity;
    }
    public DamageSource(ResourceKey<DamageType> type, Entity entity) { this(type, entity, entity); }
    public DamageSource(ResourceKey<DamageType> type) { this(type, null, null); }

    public Entity m_7639_() { return causingEntity; }
    public Entity m_7640_() { return directEntity; }
    public ResourceKey<DamageType> typeKey() { return type; }
    public boolean m_276093_(ResourceKey<DamageType> key) { return type.equals(key); }
    /**
     * Built from the type key here, where Minecraft gives the DamageType's own message id.
     */
    public String getMsgId() { return type.m_135782_().toString(); }
    @Override public String toString() { return "DamageSource (" + getMsgId() + ")"; }
}
