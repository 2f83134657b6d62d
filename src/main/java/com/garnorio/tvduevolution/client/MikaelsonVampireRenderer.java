/*
 * Renders MikaelsonVampireEntity with a humanoid model and picks its texture from the entity's
 * profile name. Each profile needs a matching image file under the mod's textures/entity folder.
 */
package com.garnorio.tvduevolution.client;

import com.garnorio.tvduevolution.entity.MikaelsonVampireEntity;

import java.util.Locale;

import net.minecraft.client.model.HumanoidModel;
import net.minecraft.client.model.geom.ModelLayers;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.HumanoidMobRenderer;
import net.minecraft.resources.ResourceLocation;

public class MikaelsonVampireRenderer extends HumanoidMobRenderer<MikaelsonVampireEntity, HumanoidModel<MikaelsonVampireEntity>> {
    public MikaelsonVampireRenderer(EntityRendererProvider.Context context) {
        super(context, new HumanoidModel<>(context.m_174023_(ModelLayers.f_171162_)), 0.5F);
    }

    @Override
    public ResourceLocation m_5478_(MikaelsonVampireEntity entity) {
        // The profile name is lower-cased with Locale.ROOT and given the suffix "_mikaelson.png";
        // for example, a name ABC maps to textures/entity/abc_mikaelson.png. A new
        // ResourceLocation is built on every call.
        return new ResourceLocation("tvduevolution",
                "textures/entity/" + entity.getProfile().name().toLowerCase(Locale.ROOT) + "_mikaelson.png");
    }
}
