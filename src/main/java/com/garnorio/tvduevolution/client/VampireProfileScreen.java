/*
 * Shows a read-only profile panel filled from the static fields of ClientEvolutionState, which are
 * read again on every draw, so it always shows their current values. A fixed 420 by 220 panel is
 * centred on the screen, holding a title, the upper-cased type and four label/value rows.
 */
package com.garnorio.tvduevolution.client;

import java.util.Locale;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;
import org.lwjgl.glfw.GLFW;

public final class VampireProfileScreen extends Screen {
    public VampireProfileScreen() { super(Component.m_237113_("TVDU Evolution Profile")); }

    @Override
    protected void m_7856_() {
    }

    @Override
    public void m_88315_(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        m_280273_(graphics);
        int x = f_96543_ / 2 - 210;
        int y = f_96544_ / 2 - 110;
        graphics.m_280509_(x, y, x + 420, y + 220, 0xF20E1019);
        graphics.m_280137_(f_96547_, "TVDU EVOLUTION", f_96543_ / 2, y + 18, 0xFFECEAF3);
        graphics.m_280137_(f_96547_, ClientEvolutionState.type.toUpperCase(Locale.ROOT), f_96543_ / 2, y + 45, 0xFFE6C77A);
        row(graphics, x, y + 82, "Species", ClientEvolutionState.species, 0xFFECEAF3);
        // The stored level is shown plus one, so a stored 0 displays as 1.
        row(graphics, x, y + 108, "Evolution Level", String.valueOf(ClientEvolutionState.playerLevel + 1), 0xFF9D70E8);
        // Locale.ROOT keeps the decimal point a dot under any system locale, and each value is
        // rounded to one place, so 12.34 and 20 become "12.3 / 20.0".
        row(graphics, x, y + 134, "Blood Reserve", String.format(Locale.ROOT, "%.1f / %.1f", ClientEvolutionState.blood, ClientEvolutionState.bloodMax), 0xFFD33D67);
        row(graphics, x, y + 160, "Evolution Points", String.valueOf(ClientEvolutionState.points), 0xFFE6C77A);
        graphics.m_280137_(f_96547_, "Press V to return to the Evolution Matrix", f_96543_ / 2, y + 194, 0xFF6F778C);
        super.m_88315_(graphics, mouseX, mouseY, partialTick);
    }
    /**
     * Labels start 28 pixels in and values 160 pixels in, so every value lines up in one column
     * whatever the label length.
     */
    private void row(GuiGraphics graphics, int x, int y, String label, String value, int valueColor) { graphics.m_280488_(f_96547_, label, x + 28, y, 0xFF8D94A8); graphics.m_280488_(f_96547_, value, x + 160, y, valueColor); }
    /**
     * Escape closes the screen and consumes the event, and all other keys go to the default
     * handling.
     */
    @Override public boolean m_7933_(int keyCode, int scanCode, int modifiers) { if (keyCode == GLFW.GLFW_KEY_ESCAPE) { m_7379_(); return true; } return super.m_7933_(keyCode, scanCode, modifiers); }
    @Override public boolean m_7043_() { return false; }
}
