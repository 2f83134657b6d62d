/*
 * Shows a fixed text panel that points to the /tvduclan rankings command, with a Back button that
 * opens EvolutionMainScreen; it reads no ranking data.
 */
package com.garnorio.tvduevolution.client;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;

public class ClanRankingScreen extends Screen {
    public ClanRankingScreen() { super(Component.m_237113_("Clan Rankings")); }

    @Override protected void m_7856_() {
        // Back is placed 42 pixels above the bottom edge of the window, while the panel is
        // centered on the window.
        m_142416_(Button.m_253074_(Component.m_237113_("Back"), b -> f_96541_.m_91152_(new EvolutionMainScreen())).m_252987_(f_96543_ / 2 - 90, f_96544_ - 42, 180, 20).m_253136_());
    }

    @Override public void m_88315_(GuiGraphics g, int mx, int my, float pt) {
        m_280273_(g);
        // The panel is 300 by 230 pixels, centered on the window's midpoint.
        int left = f_96543_ / 2 - 150, top = f_96544_ / 2 - 115, right = f_96543_ / 2 + 150, bottom = f_96544_ / 2 + 115;
        g.m_280509_(left, top, right, bottom, 0xEE09070D);
        g.m_280509_(left + 2, top + 2, right - 2, top + 28, 0xFF3A1028);
        g.m_280137_(f_96547_, "CLAN RANKINGS", f_96543_ / 2, top + 9, 0xFFF3D9E8);
        g.m_280488_(f_96547_, "Rankings combine territory control, war victories and active wars.", left + 18, top + 48, 0xFFC9B8C6);
        g.m_280488_(f_96547_, "Live ranking data is server-authoritative.", left + 18, top + 70, 0xFFB6A4B3);
        g.m_280488_(f_96547_, "Use /tvduclan rankings for the current server list.", left + 18, top + 102, 0xFFE8D9F4);
        super.m_88315_(g, mx, my, pt);
    }

    @Override public boolean m_7043_() { return false; }
}
