/*
 * Registers a key mapping that opens the evolution menu, with V as its default key under the mod's
 * own key category. The outer class registers the mapping on the mod bus. The nested handler,
 * subscribed without a bus argument and so on the Forge event bus, polls the mapping once per
 * client tick.
 */
package com.garnorio.tvduevolution.client;

import com.mojang.blaze3d.platform.InputConstants;

import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.RegisterKeyMappingsEvent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import org.lwjgl.glfw.GLFW;

@Mod.EventBusSubscriber(modid = "tvduevolution", bus = Mod.EventBusSubscriber.Bus.MOD, value = Dist.CLIENT)
public final class EvolutionClientKey {
    public static final KeyMapping MENU = new KeyMapping(
            "key.tvduevolution.menu",
            InputConstants.Type.KEYSYM,
            GLFW.GLFW_KEY_V,
            "key.categories.tvduevolution"
    );

    private EvolutionClientKey() {
    }

    @SubscribeEvent
    public static void registerKeys(RegisterKeyMappingsEvent event) {
        event.register(MENU);
    }

    @Mod.EventBusSubscriber(modid = "tvduevolution", value = Dist.CLIENT)
    public static final class EvolutionKeyHandler {
        private EvolutionKeyHandler() {
        }

        @SubscribeEvent
        public static void tick(TickEvent.ClientTickEvent event) {
            // ClientTickEvent fires in both START and END phases, and returning on START keeps the
            // polling to one pass per tick.
            if (event.phase != TickEvent.Phase.END) {
                return;
            }

            // The loop repeats once for each press that m_90859_ reports. Two presses queued in
            // one tick open two new screens in turn, and the second replaces the first.
            while (MENU.m_90859_()) {
                Minecraft.m_91087_().m_91152_(new EvolutionMainScreen());
            }
        }
    }
}
