/*
 * Shows a fixed reputation panel listing four faction names, each followed by the same line of
 * standing tiers, plus a Back button to a new EvolutionMainScreen. It follows the same
 * setup-then-draw pattern and the same centred 300x250 panel geometry as the quest board, with a
 * different header colour. Nothing is read from game state.
 */
package com.garnorio.tvduevolution.client;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;

public class ReputationScreen extends Screen {
    public ReputationScreen() {
        super(Component.m_237113_("Supernatural Reputation"));
    }

    @Override
    protected void m_7856_() {
        // The Back button is placed at setup time: 180 wide, centred, 42 above the bottom edge.
        this.m_142416_(Button.m_253074_(Component.m_237113_("Back"), b -> f_96541_.m_91152_(new EvolutionMainScreen()))
                .m_252987_(f_96543_ / 2 - 90, f_96544_ - 42, 180, 20).m_253136_());
    }

    @Override
    public void m_88315_(GuiGraphics g, int mouseX, int mouseY, float partialTick) {
        m_280273_(g);
        int left = f_96543_ / 2 - 150;
        int top = f_96544_ / 2 - 125;
        int right = f_96543_ / 2 + 150;
        int bottom = f_96544_ / 2 + 125;
        g.m_280509_(left, top, right, bottom, 0xee09070d);
        g.m_280509_(left + 2, top + 2, right - 2, top + 28, 0xff18301f);
        g.m_280137_(f_96547_, "SUPERNATURAL REPUTATION", f_96543_ / 2, top + 9, 0xffe0f2e5);

        String[] groups = {"Vampires", "Werewolves", "Witches", "Hunters"};
        // Rows are 28 apart starting 55 below the panel top, so the four groups land at offsets
        // 55, 83, 111 and 139.
        for (int i = 0; i < groups.length; i++) {
            g.m_280488_(f_96547_, groups[i] + "  —  Hunted / Distrusted / Neutral / Allied / Legend", left + 22, top + 55 + i * 28, 0xffd2ddd5);
        }
        g.m_280137_(f_96547_, "Your actions will drive faction standing and future quests.", f_96543_ / 2, bottom - 42, 0xffb8c9bd);
        // Drawn last so the Back button appears over the panel.
        super.m_88315_(g, mouseX, mouseY, partialTick);
    }

    @Override
    public boolean m_7043_() { return false; }
}
