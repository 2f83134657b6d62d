/*
 * Static helpers that open a screen through the client instance: either the evolution main menu or
 * a naming screen for a given entity id.
 */
package com.garnorio.tvduevolution.client;

import net.minecraft.client.Minecraft;

public final class ClientScreens {
    private ClientScreens() {
    }

    public static void openEvolutionMenu() {
        Minecraft.m_91087_().m_91152_(new EvolutionMainScreen());
    }

    public static void openName(int entityId) {
        Minecraft.m_91087_().m_91152_(new VillagerNameScreen(entityId));
    }
}
