/*
 * Shows a static text panel about the clan emblem command, with a Back button that opens a new
 * ClanManagementScreen; it reads no clan data.
 */
package com.garnorio.tvduevolution.client;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;

public class ClanIdentityScreen extends Screen {
    public ClanIdentityScreen() { super(Component.m_237113_("Clan Identity")); }
    @Override protected void m_7856_() { m_142416_(Button.m_253074_(Component.m_237113_("Back"), b -> f_96541_.m_91152_(new ClanManagementScreen())).m_252987_(f_96543_ / 2 - 100, f_96544_ / 2 + 95, 200, 20).m_253136_()); }
    @Override public void m_88315_(GuiGraphics g, int mx, int my, float pt) {
        m_280273_(g); int x = f_96543_ / 2 - 180, y = f_96544_ / 2 - 120;
        g.m_280509_(x, y, x + 360, y + 250, 0xEE100A18); g.m_280137_(f_96547_, "CLAN IDENTITY", f_96543_ / 2, y + 15, 0xFFFFD6F4);
        String[] s = {"Emblem and color are persistent clan data.", "", "Current command:", "/tvduclan emblem <symbol> <color>", "", "Planned: visual crest, banner block and territory markers."};
        // Six lines spaced 20 pixels apart; only the line at index 2, "Current command:", uses the
        // highlight color.
        for (int i = 0; i < s.length; i++) g.m_280488_(f_96547_, s[i], x + 28, y + 50 + i * 20, i == 2 ? 0xFFFFA0D8 : 0xFFD9CAD9);
        super.m_88315_(g, mx, my, pt);
    }
    @Override public boolean m_7043_() { return false; }
}
