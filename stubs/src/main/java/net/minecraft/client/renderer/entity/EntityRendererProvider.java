// Stand-in for Minecraft 1.20.1: EntityRendererProvider (+ Context that bakes model layers).
package net.minecraft.client.renderer.entity;

import net.minecraft.client.model.geom.ModelLayerLocation;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.world.entity.Entity;

/**
 * bakeLayer returns an empty part; Minecraft's builds it from loaded models.
 */
@FunctionalInterface
public interface EntityRendererProvider<T extends Entity> {
    EntityRenderer<T> create(Context context);

    class Context {
        /** bakeLayer */
        public ModelPart m_174023_(ModelLayerLocation layer) { return new ModelPart(layer); }
    }
}
