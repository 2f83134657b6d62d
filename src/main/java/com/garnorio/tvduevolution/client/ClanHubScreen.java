/*
 * Shows a client-side information panel with four tab buttons and a Back button that opens
 * EvolutionMainScreen. The tab buttons only change the tab field, and the drawing method chooses
 * which block of text lines to show from that field on every frame. The screen reads no clan data;
 * its text lists the /tvduclan commands that do the real work on the server.
 */
package com.garnorio.tvduevolution.client;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;

public class ClanHubScreen extends Screen {
    /**
     * Values 0 to 2 pick the Overview, Members and Wars texts; any other value falls into the
     * default branch, which shows Identity.
     */
    private int tab = 0;
    public ClanHubScreen() { super(Component.m_237113_("Clan Command Center")); }

    @Override protected void m_7856_() {
        // Four 72-pixel buttons placed 76 pixels apart span 3*76+72 = 300 pixels, so starting at
        // width/2-150 centers the row.
        int x = f_96543_ / 2 - 150, y = f_96544_ / 2 - 118;
        m_142416_(Button.m_253074_(Component.m_237113_("Overview"), b -> tab = 0).m_252987_(x, y, 72, 20).m_253136_());
        m_142416_(Button.m_253074_(Component.m_237113_("Members"), b -> tab = 1).m_252987_(x + 76, y, 72, 20).m_253136_());
        m_142416_(Button.m_253074_(Component.m_237113_("Wars"), b -> tab = 2).m_252987_(x + 152, y, 72, 20).m_253136_());
        m_142416_(Button.m_253074_(Component.m_237113_("Identity"), b -> tab = 3).m_252987_(x + 228, y, 72, 20).m_253136_());
        // Back builds a new EvolutionMainScreen, so the chosen tab is not kept when this screen is
        // opened again.
        m_142416_(Button.m_253074_(Component.m_237113_("Back"), b -> f_96541_.m_91152_(new EvolutionMainScreen())).m_252987_(f_96543_ / 2 - 100, f_96544_ / 2 + 108, 200, 20).m_253136_());
    }

    @Override public void m_88315_(GuiGraphics g, int mx, int my, float pt) {
        // The background, the panel, the header band and the text are drawn before super, so the
        // buttons drawn by super appear on top.
        m_280273_(g);
        int x = f_96543_ / 2 - 170, y = f_96544_ / 2 - 145, w = 340;
        g.m_280509_(x, y, x + w, y + 275, 0xF20A0810);
        g.m_280509_(x + 2, y + 2, x + w - 2, y + 34, 0xFF311027);
        g.m_280137_(f_96547_, "CLAN COMMAND CENTER", f_96543_ / 2, y + 12, 0xFFF1DDF6);
        String[] rows = switch (tab) {
            case 0 -> new String[]{"CLAN OVERVIEW", "Create your bloodline, choose its identity and build its reputation.", "", "Quick actions", "/tvduclan create <name>", "/tvduclan info", "", "Clan hierarchy:  Leader  \u2022  Officer  \u2022  Member"};
            case 1 -> new String[]{"MEMBER MANAGEMENT", "Leader: promote, kick and transfer leadership.", "Officer: invite and manage members.", "", "Commands", "/tvduclan invite <player>", "/tvduclan promote <player>", "/tvduclan kick <player>", "/tvduclan transfer <player>"};
            case 2 -> new String[]{"CLAN WARS", "Active wars now score kills between enemy clan members.", "Scores are stored in world data.", "", "Declare war", "/tvduclan war <clan>", "", "Future expansion: war timer, victory target, rewards and territory."};
            default -> new String[]{"CLAN IDENTITY", "Give your clan a recognizable emblem and color.", "", "Command", "/tvduclan emblem <symbol> <color>", "", "Examples: BAT PURPLE   WOLF RED   CROWN GOLD", "Identity is persistent and shared by the whole clan."};
        };
        // Rows sit 21 pixels apart starting at y+62, with row 0 highlighted as the heading; the
        // longest tab, with nine rows, ends at y+230, above the footer line at y+250.
        for (int i = 0; i < rows.length; i++) g.m_280488_(f_96547_, rows[i], x + 22, y + 62 + i * 21, i == 0 ? 0xFFFFC9F0 : 0xFFD9C9DF);
        g.m_280488_(f_96547_, "Use the V menu as your Evolution control center.", x + 22, y + 250, 0xFF9D8BA7);
        super.m_88315_(g, mx, my, pt);
    }
    @Override public boolean m_7043_() { return false; }
}
