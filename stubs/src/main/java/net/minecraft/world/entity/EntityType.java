// Stand-in for Minecraft 1.20.1: EntityType with Builder and EntityFactory.
package net.minecraft.world.entity;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.npc.Villager;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

public class EntityType<T extends Entity> {
    public static final EntityType<Villager> f_20492_ = new EntityType<>(Villager::new, MobCategory.MISC, 0.6F, 1.95F, "minecraft:villager");
    public static final EntityType<Player> f_20532_ = new EntityType<>(null, MobCategory.MISC, 0.6F, 1.8F, "minecraft:player");
    public static final EntityType<ItemEntity> f_20461_ = new EntityType<>(ItemEntity::new, MobCategory.MISC, 0.25F, 0.25F, "minecraft:item");

    static {
        f_20492_.standinAttributes = Villager.m_35503_().m_22265_();
        f_20532_.standinAttributes = Player.createAttributes().m_22265_();
    }

    private final EntityFactory<T> factory;
    private final MobCategory category;
    private final float width, height;
    private final String buildId;
    /** Default attributes: set by the loader from EntityAttributeCreationEvent (vanilla types fall back in LivingEntity). */
    public AttributeSupplier standinAttributes;
    /** Registry name, set when registered. */
    public ResourceLocation standinId;

    private EntityType(EntityFactory<T> factory, MobCategory category, float width, float height, String buildId) {
        this.factory = factory;
        this.category = category;
        this.width = width;
        this.height = height;
        this.buildId = buildId;
    }

    public T m_20615_(Level level) { return factory == null ? null : factory.create(this, level); }
    public MobCategory getCategory() { return category; }
    public float getWidth() { return width; }
    public float getHeight() { return height; }
    public String getDescriptionId() {
        String id = standinId != null ? standinId.toString() : buildId.contains(":") ? buildId : "minecraft:" + buildId;
        return "entity." + id.replace(':', '.');
    }
    @Override public String toString() { return standinId != null ? standinId.toString() : buildId; }

    @FunctionalInterface
    public interface EntityFactory<T extends Entity> {
        T create(EntityType<T> type, Level level);
    }

    public static class Builder<T extends Entity> {
        private final EntityFactory<T> factory;
        private final MobCategory category;
        private float width = 0.6F, height = 1.8F;

        private Builder(EntityFactory<T> factory, MobCategory category) { this.factory = factory; this.category = category; }

        public static <T extends Entity> Builder<T> m_20704_(EntityFactory<T> factory, MobCategory category) { return new Builder<>(factory, category); }
        public Builder<T> m_20699_(float width, float height) { this.width = width; this.height = height; return this; }
        /**
         * Like the two methods after it, this returns the builder without storing anything, while
         * Minecraft's builder keeps each such setting for the type it builds.
         */
        public Builder<T> m_20702_(int range) { return this; }
        public Builder<T> m_20717_(int interval) { return this; }
        public Builder<T> m_20720_() { return this; }
        public EntityType<T> m_20712_(String id) { return new EntityType<>(factory, category, width, height, id); }
    }
}
