/*
 * Renders SalvatoreVampireEntity with a humanoid model and chooses one of three textures. These
 * textures are built once as constants and shared by every entity.
 */
package com.garnorio.tvduevolution.client;

import com.garnorio.tvduevolution.entity.SalvatoreVampireEntity;

import net.minecraft.client.model.HumanoidModel;
import net.minecraft.client.model.geom.ModelLayers;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.HumanoidMobRenderer;
import net.minecraft.resources.ResourceLocation;

public class SalvatoreVampireRenderer extends HumanoidMobRenderer<SalvatoreVampireEntity, HumanoidModel<SalvatoreVampireEntity>> {

    private static final ResourceLocation DAMON =
            new ResourceLocation("tvduevolution", "textures/entity/damon_salvatore.png");

    private static final ResourceLocation STEFAN =
            new ResourceLocation("tvduevolution", "textures/entity/stefan_salvatore.png");

    private static final ResourceLocation KATHERINE =
            new ResourceLocation("tvduevolution", "textures/entity/kathrine_pierce.png");

    public SalvatoreVampireRenderer(EntityRendererProvider.Context context) {
        super(context, new HumanoidModel<>(context.m_174023_(ModelLayers.f_171162_)), 0.5F);
    }

    @Override
    public ResourceLocation m_5478_(SalvatoreVampireEntity entity) {
        // The KATHERINE profile is checked first, so it wins regardless of isDamon. Any other
        // profile uses DAMON when isDamon is true and STEFAN otherwise.
        if (entity.getProfile() == SalvatoreVampireEntity.Profile.KATHERINE) return KATHERINE;
        return entity.isDamon() ? DAMON : STEFAN;
    }
}
