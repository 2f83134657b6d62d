// Stand-in for Minecraft 1.20.1: RenderSystem (render state calls are no-ops; there is no GL here).
package com.mojang.blaze3d.systems;

public class RenderSystem {
    public static void setShaderColor(float r, float g, float b, float a) {
    }
}
