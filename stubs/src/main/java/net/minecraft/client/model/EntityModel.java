// Stand-in for Minecraft 1.20.1: EntityModel (no geometry; keeps the baked root part).
package net.minecraft.client.model;

import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.world.entity.Entity;

public abstract class EntityModel<T extends Entity> {
    protected final ModelPart standinRoot;

    protected EntityModel(ModelPart root) { this.standinRoot = root; }

    public ModelPart standinRoot() { return standinRoot; }
}
