/*
 * Renders TVDUCharacterEntity with a humanoid model and takes its texture from the profile's
 * textureId. Every profile therefore needs a same-named PNG under textures/entity/characters.
 */
package com.garnorio.tvduevolution.client;

import com.garnorio.tvduevolution.entity.TVDUCharacterEntity;

import net.minecraft.client.model.HumanoidModel;
import net.minecraft.client.model.geom.ModelLayers;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.HumanoidMobRenderer;
import net.minecraft.resources.ResourceLocation;

public class TVDUCharacterRenderer extends HumanoidMobRenderer<TVDUCharacterEntity, HumanoidModel<TVDUCharacterEntity>> {
    public TVDUCharacterRenderer(EntityRendererProvider.Context context) {
        super(context, new HumanoidModel<>(context.m_174023_(ModelLayers.f_171162_)), 0.5F);
    }

    @Override
    public ResourceLocation m_5478_(TVDUCharacterEntity entity) {
        // textureId is used unchanged with ".png" appended; unlike the Mikaelson renderer, no
        // lower-casing is applied, so the id must already be a valid resource path.
        return new ResourceLocation("tvduevolution",
                "textures/entity/characters/" + entity.getProfile().textureId() + ".png");
    }
}
