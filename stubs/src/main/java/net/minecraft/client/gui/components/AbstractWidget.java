// Stand-in for Minecraft 1.20.1: AbstractWidget (bounds, message, active/visible, focus, click at its bounds).
package net.minecraft.client.gui.components;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.events.GuiEventListener;
import net.minecraft.client.gui.narration.NarratableEntry;
import net.minecraft.network.chat.Component;

public abstract class AbstractWidget implements Renderable, GuiEventListener, NarratableEntry {
    protected int f_93618_, f_93619_;
    private int x, y;
    private Component message;
    protected boolean f_93622_;
    public boolean f_93623_ = true, f_93624_ = true;
    private boolean focused;

    protected AbstractWidget(int x, int y, int width, int height, Component message) {
        this.x = x; this.y = y; this.f_93618_ = width; this.f_93619_ = height; this.message = message;
    }

    public int m_252754_() { return x; }
    public int m_252907_() { return y; }
    public int m_5711_() { return f_93618_; }
    public int m_93694_() { return f_93619_; }
    public Component m_6035_() { return message; }
    public void m_93666_(Component message) { this.message = message; }
    public boolean m_142518_() { return f_93624_ && f_93623_; }
    @Override public boolean m_93696_() { return focused; }
    @Override public void m_93692_(boolean focused) { this.focused = focused; }

    @Override
    public void m_88315_(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        if (!f_93624_) return;
        // Hover here also needs the widget to be active, so an inactive widget never shows as
        // hovered, while Minecraft's render tests only the bounds.
        f_93622_ = m_93680_(mouseX, mouseY);
        m_87963_(graphics, mouseX, mouseY, partialTick);
    }

    protected abstract void m_87963_(GuiGraphics graphics, int mouseX, int mouseY, float partialTick);

    public void m_5716_(double mouseX, double mouseY) {
    }

    protected boolean m_93680_(double mx, double my) {
        return f_93623_ && f_93624_ && mx >= x && my >= y && mx < x + f_93618_ && my < y + f_93619_;
    }

    @Override public boolean m_5953_(double mx, double my) { return m_93680_(mx, my); }

    @Override
    public boolean m_6375_(double mouseX, double mouseY, int button) {
        if (button != 0 || !m_93680_(mouseX, mouseY)) return false;
        // No click sound plays here, unlike Minecraft, which plays the button sound before
        // onClick.
        m_5716_(mouseX, mouseY);
        return true;
    }
}
