// Stand-in for Minecraft 1.20.1: the client singleton (open screen, shared font).
package net.minecraft.client;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;

public class Minecraft {
    public static final int STANDIN_WIDTH = 427, STANDIN_HEIGHT = 240;
    private static Minecraft instance;
    public final Font f_91062_ = new Font();
    private Screen screen;

    public static Minecraft m_91087_() {
        if (instance == null) instance = new Minecraft();
        return instance;
    }

    /** setScreen: the old screen is removed, the new one (if any) is initialised at the window size. */
    public void m_91152_(Screen next) {
        Screen old = screen;
        if (old != null && next != old) old.m_7861_();
        screen = next;
        if (next != null) next.standinInit(this, STANDIN_WIDTH, STANDIN_HEIGHT);
    }

    public Screen standinScreen() { return screen; }

    /** Host: draws the open screen (mouse at x, y) into a new image; null when no screen is open. */
    public GuiGraphics standinRender(int mouseX, int mouseY) {
        if (screen == null) return null;
        GuiGraphics g = new GuiGraphics(screen.f_96543_, screen.f_96544_);
        screen.m_88315_(g, mouseX, mouseY, 0.0F);
        return g;
    }
}
