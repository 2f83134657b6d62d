/*
 * Shows a menu that links to the members, war and identity screens and back to ClanHubScreen,
 * above a panel of fixed text. Each button passes a freshly built screen to f_96541_.m_91152_, so
 * no state moves between screens.
 */
package com.garnorio.tvduevolution.client;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;

public class ClanManagementScreen extends Screen {
    public ClanManagementScreen() { super(Component.m_237113_("Clan Management")); }

    @Override protected void m_7856_() {
        // The three link buttons sit 28 pixels apart, and Back leaves a wider gap at y+98.
        int x = f_96543_ / 2 - 100, y = f_96544_ / 2 - 70;
        m_142416_(Button.m_253074_(Component.m_237113_("Members & Roles"), b -> f_96541_.m_91152_(new ClanMembersScreen())).m_252987_(x, y, 200, 20).m_253136_());
        m_142416_(Button.m_253074_(Component.m_237113_("War Statistics"), b -> f_96541_.m_91152_(new ClanWarScreen())).m_252987_(x, y + 28, 200, 20).m_253136_());
        m_142416_(Button.m_253074_(Component.m_237113_("Emblem & Identity"), b -> f_96541_.m_91152_(new ClanIdentityScreen())).m_252987_(x, y + 56, 200, 20).m_253136_());
        m_142416_(Button.m_253074_(Component.m_237113_("Back"), b -> f_96541_.m_91152_(new ClanHubScreen())).m_252987_(x, y + 98, 200, 20).m_253136_());
    }

    @Override public void m_88315_(GuiGraphics g, int mx, int my, float pt) {
        // The panel and the text are drawn first, and the buttons are drawn by super after them so
        // they stay visible over the panel.
        m_280273_(g); int x = f_96543_ / 2 - 175, y = f_96544_ / 2 - 115;
        g.m_280509_(x, y, x + 350, y + 245, 0xEE100A18); g.m_280137_(f_96547_, "CLAN MANAGEMENT", f_96543_ / 2, y + 14, 0xFFFFD6F4);
        g.m_280488_(f_96547_, "Central interface for clan administration", x + 24, y + 43, 0xFFD8C8D8);
        g.m_280488_(f_96547_, "Leader: transfer leadership \u2022 Officers: manage members", x + 24, y + 177, 0xFFBCAFC4);
        g.m_280488_(f_96547_, "Server actions remain permission-checked by the clan system.", x + 24, y + 197, 0xFF8F8796);
        super.m_88315_(g, mx, my, pt);
    }
    @Override public boolean m_7043_() { return false; }
}
