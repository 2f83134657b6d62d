/*
 * Registers the single radiation mob effect through a deferred register. The RadiationEffect::new
 * supplier runs only when Forge fires the effect registry event, so RADIATION resolves after that.
 */
package com.garnorio.tvduevolution.registry;

import com.garnorio.tvduevolution.effect.RadiationEffect;

import net.minecraft.world.effect.MobEffect;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public final class ModEffects {

    public static final DeferredRegister<MobEffect> EFFECTS =
            DeferredRegister.create(ForgeRegistries.MOB_EFFECTS, "tvduevolution");

    public static final RegistryObject<MobEffect> RADIATION =
            EFFECTS.register("radiation", RadiationEffect::new);

    private ModEffects() {}
}
