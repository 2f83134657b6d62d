// Stand-in for Minecraft 1.20.1: Screen (widgets, focus, mouse/key dispatch, render, close).
package net.minecraft.client.gui.screens;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Renderable;
import net.minecraft.client.gui.components.events.GuiEventListener;
import net.minecraft.client.gui.narration.NarratableEntry;
import net.minecraft.network.chat.Component;

public abstract class Screen implements Renderable, GuiEventListener {
    protected final Component f_96539_;
    protected Minecraft f_96541_;
    public int f_96543_, f_96544_;
    protected Font f_96547_;
    private final List<Renderable> renderables = new ArrayList<>();
    private final List<GuiEventListener> children = new ArrayList<>();
    private GuiEventListener focused;

    protected Screen(Component title) { this.f_96539_ = title; }

    /** Host: whether a shift key is held (tests set it around a shift-click). */
    public static boolean standinShiftDown;

    public static boolean m_96638_() { return standinShiftDown; } // hasShiftDown

    public Component m_96636_() { return f_96539_; }

    /** init(Minecraft, width, height): widgets are rebuilt by m_7856_. */
    public void standinInit(Minecraft minecraft, int width, int height) {
        f_96541_ = minecraft;
        f_96547_ = minecraft.f_91062_;
        f_96543_ = width;
        f_96544_ = height;
        renderables.clear();
        children.clear();
        m_7522_(null);
        m_7856_();
    }

    protected void m_7856_() {
    }

    public void m_7861_() {
    }

    public boolean m_7043_() { return true; }

    public boolean m_6913_() { return true; }

    /** onClose */
    public void m_7379_() { f_96541_.m_91152_(null); }

    protected <T extends GuiEventListener & Renderable & NarratableEntry> T m_142416_(T widget) {
        renderables.add(widget);
        children.add(widget);
        return widget;
    }

    protected void m_264313_(GuiEventListener listener) { m_7522_(listener); }

    public List<? extends GuiEventListener> m_6702_() { return children; }

    public GuiEventListener m_7222_() { return focused; }

    public void m_7522_(GuiEventListener listener) {
        if (focused != null) focused.m_93692_(false);
        if (listener != null) listener.m_93692_(true);
        focused = listener;
    }

    @Override public boolean m_93696_() { return false; }
    @Override public void m_93692_(boolean focused) {
    }

    @Override
    public void m_88315_(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        for (Renderable r : List.copyOf(renderables)) r.m_88315_(graphics, mouseX, mouseY, partialTick);
    }

    /**
     * This is one flat fill, while Minecraft's renderBackground draws a vertical gradient when a
     * world is loaded and a dirt texture when none is.
     */
    public void m_280273_(GuiGraphics graphics) {
        graphics.m_280509_(0, 0, f_96543_, f_96544_, 0xC0101010);
    }

    @Override
    public boolean m_6375_(double mouseX, double mouseY, int button) {
        for (GuiEventListener child : List.copyOf(children)) {
            if (child.m_6375_(mouseX, mouseY, button)) {
                m_7522_(child);
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean m_7933_(int keyCode, int scanCode, int modifiers) {
        if (keyCode == 256 && m_6913_()) {
            m_7379_();
            return true;
        }
        // A key the focused widget does not take stops here, while Minecraft's screen goes on to
        // move focus with Tab and the arrow keys.
        return focused != null && focused.m_7933_(keyCode, scanCode, modifiers);
    }

    @Override
    public boolean m_5534_(char c, int modifiers) { return focused != null && focused.m_5534_(c, modifiers); }
}
