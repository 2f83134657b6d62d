/*
 * Shows a fixed, text-only quest board panel with a single Back button that opens a new
 * EvolutionMainScreen. Setup registers the button, and the draw method paints the background, a
 * centred 300x250 panel and static lines before the superclass draws the registered widgets. No
 * quest data is read or changed here.
 */
package com.garnorio.tvduevolution.client;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;

public class QuestBoardScreen extends Screen {
    public QuestBoardScreen() {
        super(Component.m_237113_("Dynamic Quests"));
    }

    @Override
    protected void m_7856_() {
        // The 180-wide Back button is centred horizontally, 42 above the bottom edge; it is placed
        // during setup, so its position comes from the size at that time.
        this.m_142416_(Button.m_253074_(Component.m_237113_("Back"), b -> f_96541_.m_91152_(new EvolutionMainScreen()))
                .m_252987_(f_96543_ / 2 - 90, f_96544_ - 42, 180, 20).m_253136_());
    }

    @Override
    public void m_88315_(GuiGraphics g, int mouseX, int mouseY, float partialTick) {
        // Background first, then the panel, then the text.
        m_280273_(g);
        // The panel extends 150 to each side of the centre and 125 above and below it, so it is
        // 300x250 whatever the window size.
        int left = f_96543_ / 2 - 150;
        int top = f_96544_ / 2 - 125;
        int right = f_96543_ / 2 + 150;
        int bottom = f_96544_ / 2 + 125;
        g.m_280509_(left, top, right, bottom, 0xee09070d);
        g.m_280509_(left + 2, top + 2, right - 2, top + 28, 0xff30200e);
        g.m_280137_(f_96547_, "DYNAMIC QUEST BOARD", f_96543_ / 2, top + 9, 0xffffe8be);

        g.m_280488_(f_96547_, "Hunt contracts • evolution objectives • faction missions", left + 22, top + 55, 0xffe8d8be);
        g.m_280488_(f_96547_, "Progress persists through the existing quest data system.", left + 22, top + 82, 0xffd4c4a8);
        g.m_280488_(f_96547_, "Commands: Evolution contracts are available as the RPG system expands.", left + 22, top + 118, 0xffffe8be);
        g.m_280137_(f_96547_, "More contracts unlock as the RPG world expands.", f_96543_ / 2, bottom - 42, 0xffd4c4a8);
        // The superclass call comes last so the Back button is drawn over the panel.
        super.m_88315_(g, mouseX, mouseY, partialTick);
    }

    @Override
    public boolean m_7043_() { return false; }
}
