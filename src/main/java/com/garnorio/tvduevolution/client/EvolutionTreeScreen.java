/*
 * A placeholder screen that, once set up, replaces itself with a new EvolutionMainScreen through
 * f_96541_.m_91152_, so opening it always shows the main panel.
 */
package com.garnorio.tvduevolution.client;

import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;

public final class EvolutionTreeScreen extends Screen {
    public EvolutionTreeScreen() {
        super(Component.m_237113_("TVDU Evolution"));
    }

    @Override
    protected void m_7856_() {
        // The handoff happens during setup, so this screen draws nothing of its own.
        this.f_96541_.m_91152_(new EvolutionMainScreen());
    }

    @Override
    public boolean m_7043_() {
        return false;
    }
}
