// Stand-in for Minecraft 1.20.1: GuiEventListener (mouse, key and focus events; all default to unhandled).
package net.minecraft.client.gui.components.events;

public interface GuiEventListener {
    default boolean m_6375_(double mouseX, double mouseY, int button) { return false; }
    default boolean m_7933_(int keyCode, int scanCode, int modifiers) { return false; }
    default boolean m_5534_(char c, int modifiers) { return false; }
    default boolean m_5953_(double mouseX, double mouseY) { return false; }
    void m_93692_(boolean focused);
    boolean m_93696_();
}
