// Stand-in for Minecraft 1.20.1: EditBox (one-line text field: typing, backspace/delete, cursor keys, max length).
package net.minecraft.client.gui.components;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;

/**
 * A click focuses the box through the screen but leaves the cursor where it was, while Minecraft's
 * EditBox moves the cursor to the clicked character.
 */
public class EditBox extends AbstractWidget {
    private final Font font;
    private String value = "";
    private int maxLength = 32;
    private int cursor;

    public EditBox(Font font, int x, int y, int width, int height, Component message) {
        super(x, y, width, height, message);
        this.font = font;
    }

    /** setMaxLength: a longer value is cut. */
    public void m_94199_(int max) {
        maxLength = max;
        if (value.length() > max) { value = value.substring(0, max); cursor = Math.min(cursor, max); }
    }

    /** setValue: cut to the max length, cursor to the end. */
    public void m_94144_(String text) {
        value = text.length() > maxLength ? text.substring(0, maxLength) : text;
        cursor = value.length();
    }

    public String m_94155_() { return value; }

    /** insertText at the cursor: disallowed characters are dropped, the rest cut to the room left. */
    public void m_94164_(String text) {
        StringBuilder ok = new StringBuilder();
        for (char c : text.toCharArray()) if (allowed(c)) ok.append(c);
        String s = ok.length() > maxLength - value.length() ? ok.substring(0, Math.max(0, maxLength - value.length())) : ok.toString();
        value = value.substring(0, cursor) + s + value.substring(cursor);
        cursor += s.length();
    }

    private static boolean allowed(char c) { return c != '\u00a7' && c >= ' ' && c != 127; }

    private boolean canConsumeInput() { return f_93624_ && m_93696_(); }

    @Override
    public boolean m_5534_(char c, int modifiers) {
        if (!canConsumeInput() || !allowed(c)) return false;
        m_94164_(Character.toString(c));
        return true;
    }

    @Override
    public boolean m_7933_(int keyCode, int scanCode, int modifiers) {
        if (!canConsumeInput()) return false;
        // Modifiers are ignored, so Ctrl with Backspace, Delete or an arrow acts on one character
        // rather than a word as in Minecraft, and there is no selection or clipboard.
        switch (keyCode) {
            case 259 -> { if (cursor > 0) { value = value.substring(0, cursor - 1) + value.substring(cursor); cursor--; } }
            case 261 -> { if (cursor < value.length()) value = value.substring(0, cursor) + value.substring(cursor + 1); }
            case 262 -> cursor = Math.min(value.length(), cursor + 1);
            case 263 -> cursor = Math.max(0, cursor - 1);
            case 268 -> cursor = 0;
            case 269 -> cursor = value.length();
            default -> { return false; }
        }
        return true;
    }

    @Override
    protected void m_87963_(GuiGraphics g, int mouseX, int mouseY, float partialTick) {
        int x = m_252754_(), y = m_252907_();
        g.m_280509_(x - 1, y - 1, x + f_93618_ + 1, y + f_93619_ + 1, m_93696_() ? 0xFFFFFFFF : 0xFFA0A0A0);
        g.m_280509_(x, y, x + f_93618_, y + f_93619_, 0xFF000000);
        int ty = y + (f_93619_ - 8) / 2;
        g.m_280488_(font, value, x + 4, ty, 0xE0E0E0);
        if (m_93696_()) {
            int cx = x + 4 + font.m_92895_(value.substring(0, cursor));
            g.m_280509_(cx, ty - 1, cx + 1, ty + 9, 0xFFD0D0D0);
        }
    }
}
