/*
 * Renders ElenaGilbertEntity with a standard humanoid model and one fixed texture.
 */
package com.garnorio.tvduevolution.client;

import com.garnorio.tvduevolution.entity.ElenaGilbertEntity;

import net.minecraft.client.model.HumanoidModel;
import net.minecraft.client.model.geom.ModelLayers;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.HumanoidMobRenderer;
import net.minecraft.resources.ResourceLocation;

public class ElenaGilbertRenderer extends HumanoidMobRenderer<ElenaGilbertEntity, HumanoidModel<ElenaGilbertEntity>> {
    private static final ResourceLocation TEXTURE = new ResourceLocation("tvduevolution", "textures/entity/elena_gilbert.png");

    public ElenaGilbertRenderer(EntityRendererProvider.Context context) {
        // 0.5F is the shadow radius that HumanoidMobRenderer takes.
        super(context, new HumanoidModel<>(context.m_174023_(ModelLayers.f_171162_)), 0.5F);
    }

    @Override
    public ResourceLocation m_5478_(ElenaGilbertEntity entity) {
        // The same texture is returned for every instance, whatever the entity's state.
        return TEXTURE;
    }
}
