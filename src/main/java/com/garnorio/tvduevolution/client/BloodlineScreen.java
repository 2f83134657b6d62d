/*
 * Static information screen that draws a dark centred panel with fixed text lines and one Back
 * button, which replaces this screen with a new EvolutionMainScreen.
 */
package com.garnorio.tvduevolution.client;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;

public class BloodlineScreen extends Screen {
    public BloodlineScreen() { super(Component.m_237113_("Bloodline & Sireline")); }

    @Override
    protected void m_7856_() {
        // The button is 200 wide at f_96543_ / 2 - 100, so it is centred. Its top at f_96544_ / 2
        // + 78 plus its height of 20 ends it at + 98, two units above the panel's bottom edge at +
        // 100.
        m_142416_(Button.m_253074_(Component.m_237113_("Back"), b -> f_96541_.m_91152_(new EvolutionMainScreen()))
                .m_252987_(f_96543_ / 2 - 100, f_96544_ / 2 + 78, 200, 20).m_253136_());
    }

    @Override
    public void m_88315_(GuiGraphics g, int mx, int my, float pt) {
        m_280273_(g);
        int x = f_96543_ / 2 - 160;
        int y = f_96544_ / 2 - 105;
        // Alpha 0xEE keeps the panel nearly opaque. The box spans 320 across, from centre - 160 to
        // centre + 160, and 205 down.
        g.m_280509_(x, y, x + 320, y + 205, 0xEE0B0B10);
        g.m_280137_(f_96547_, "BLOODLINE & SIRELINE", f_96543_ / 2, y + 12, 0xFFEADCF5);
        g.m_280137_(f_96547_, "Your Evolution bloodline is linked to TVDU data.", f_96543_ / 2, y + 50, 0xFFD6C4DE);
        g.m_280137_(f_96547_, "Future expansion: family tree, descendants,", f_96543_ / 2, y + 78, 0xFFB6A1BE);
        g.m_280137_(f_96547_, "sire powers and bloodline reputation.", f_96543_ / 2, y + 96, 0xFFB6A1BE);
        // super runs after the panel and text, so the widget added in m_7856_ is drawn over them
        // rather than hidden beneath.
        super.m_88315_(g, mx, my, pt);
    }

    @Override public boolean m_7043_() { return false; }
}
