// Stand-in for Minecraft 1.20.1: VillagerModel.
package net.minecraft.client.model;

import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.world.entity.Entity;

/**
 * Lacks Minecraft's head and leg parts.
 */
public class VillagerModel<T extends Entity> extends EntityModel<T> {
    public VillagerModel(ModelPart root) { super(root); }
}
