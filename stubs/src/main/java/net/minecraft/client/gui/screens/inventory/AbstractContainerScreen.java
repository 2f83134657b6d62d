// Stand-in for Minecraft 1.20.1: AbstractContainerScreen (centred image; background, widgets, then labels).
package net.minecraft.client.gui.screens.inventory;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.inventory.AbstractContainerMenu;

public abstract class AbstractContainerScreen<T extends AbstractContainerMenu> extends Screen implements MenuAccess<T> {
    protected int f_97726_ = 176, f_97727_ = 166;
    protected int f_97728_ = 8, f_97729_ = 6;
    protected int f_97730_ = 8, f_97731_ = f_97727_ - 94;
    protected final T f_97732_;
    protected final Component f_97733_ = Component.m_237115_("container.inventory");
    protected int f_97735_, f_97736_;

    public AbstractContainerScreen(T menu, Inventory inventory, Component title) {
        super(title);
        this.f_97732_ = menu;
    }

    @Override public T m_6262_() { return f_97732_; }

    @Override
    protected void m_7856_() {
        f_97735_ = (f_96543_ - f_97726_) / 2;
        f_97736_ = (f_96544_ - f_97727_) / 2;
    }

    @Override
    public void m_88315_(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        m_7286_(graphics, partialTick, mouseX, mouseY);
        super.m_88315_(graphics, mouseX, mouseY, partialTick);
        graphics.standinTranslate(f_97735_, f_97736_);
        m_280003_(graphics, mouseX, mouseY);
        graphics.standinTranslate(-f_97735_, -f_97736_);
    }

    protected abstract void m_7286_(GuiGraphics graphics, float partialTick, int mouseX, int mouseY);

    protected void m_280003_(GuiGraphics graphics, int mouseX, int mouseY) {
        graphics.m_280614_(f_96547_, f_96539_, f_97728_, f_97729_, 0x404040, false);
        graphics.m_280614_(f_96547_, f_97733_, f_97730_, f_97731_, 0x404040, false);
    }

    /** renderTooltip: slots and item tooltips are not drawn here. */
    protected void m_280072_(GuiGraphics graphics, int x, int y) {
    }
}
