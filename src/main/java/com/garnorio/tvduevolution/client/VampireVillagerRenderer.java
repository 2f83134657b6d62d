/*
 * Draws the vampire villager entity with the standard villager model, baked from the vanilla
 * villager layer, and one fixed texture.
 */
package com.garnorio.tvduevolution.client;

import com.garnorio.tvduevolution.entity.VampireVillagerEntity;

import net.minecraft.client.model.VillagerModel;
import net.minecraft.client.model.geom.ModelLayers;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.MobRenderer;
import net.minecraft.resources.ResourceLocation;

/**
 * Renderer для вампира-жителя. Использует ванильный VillagerModel со своей текстурой.
 */
public class VampireVillagerRenderer extends MobRenderer<VampireVillagerEntity, VillagerModel<VampireVillagerEntity>> {

    private static final ResourceLocation TEXTURE = new ResourceLocation("tvduevolution", "textures/entity/vampire_villager.png");

    public VampireVillagerRenderer(EntityRendererProvider.Context context) {
        // The 0.5F passed to MobRenderer is the shadow radius.
        super(context, new VillagerModel<>(context.m_174023_(ModelLayers.f_171210_)), 0.5F);
    }

    @Override
    public ResourceLocation m_5478_(VampireVillagerEntity entity) {
        // The same texture is returned for every entity, whatever its state.
        return TEXTURE;
    }
}
