// Stand-in for Minecraft 1.20.1: Button (+ Builder, OnPress); drawn as a flat box with its label.
package net.minecraft.client.gui.components;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;

public class Button extends AbstractWidget {
    protected final OnPress f_93717_;

    protected Button(int x, int y, int width, int height, Component message, OnPress onPress) {
        super(x, y, width, height, message);
        this.f_93717_ = onPress;
    }

    public static Builder m_253074_(Component message, OnPress onPress) { return new Builder(message, onPress); }

    /** onPress */
    public void m_5691_() { f_93717_.onPress(this); }

    @Override public void m_5716_(double mouseX, double mouseY) { m_5691_(); }

    /** Host: a left click in the middle of the button (nothing happens when inactive or hidden). */
    public boolean standinClick() {
        return m_6375_(m_252754_() + f_93618_ / 2.0, m_252907_() + f_93619_ / 2.0, 0);
    }

    @Override
    public boolean m_7933_(int keyCode, int scanCode, int modifiers) {
        if (!m_142518_() || (keyCode != 257 && keyCode != 32 && keyCode != 335)) return false;
        // No sound plays here either, while Minecraft plays the button click sound before onPress
        // on Enter, Space or keypad Enter.
        m_5691_();
        return true;
    }

    @Override
    protected void m_87963_(GuiGraphics g, int mouseX, int mouseY, float partialTick) {
        int x = m_252754_(), y = m_252907_();
        g.m_280509_(x, y, x + f_93618_, y + f_93619_, 0xFF000000);
        g.m_280509_(x + 1, y + 1, x + f_93618_ - 1, y + f_93619_ - 1,
                !f_93623_ ? 0xFF2C2C2C : f_93622_ || m_93696_() ? 0xFF7E88BF : 0xFF6F6F6F);
        g.m_280137_(Minecraft.m_91087_().f_91062_, m_6035_().getString(), x + f_93618_ / 2, y + (f_93619_ - 8) / 2,
                f_93623_ ? 0xFFFFFF : 0xA0A0A0);
    }

    public interface OnPress {
        void onPress(Button button);
    }

    public static class Builder {
        private final Component message;
        private final OnPress onPress;
        private int x, y, width = 150, height = 20;

        public Builder(Component message, OnPress onPress) { this.message = message; this.onPress = onPress; }

        public Builder m_252987_(int x, int y, int width, int height) {
            this.x = x; this.y = y; this.width = width; this.height = height;
            return this;
        }

        public Button m_253136_() { return new Button(x, y, width, height, message, onPress); }
    }
}
