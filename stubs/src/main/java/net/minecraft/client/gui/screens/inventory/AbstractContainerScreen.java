// Stand-in for Minecraft 1.20.1: AbstractContainerScreen (centred image; background, widgets, then labels).
package net.minecraft.client.gui.screens.inventory;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.ClickType;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;

/**
 * Filled slots are drawn as coloured squares with their counts, and tooltips draw nothing, whereas
 * Minecraft renders the item models, their decorations, the slot hover highlight and item
 * tooltips.
 */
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
        for (Slot slot : f_97732_.f_38839_) { // items are not rendered: a filled square (colour from the item id) and the count
            if (!slot.m_6657_()) continue;
            ItemStack stack = slot.m_7993_();
            graphics.m_280509_(slot.f_40220_, slot.f_40221_, slot.f_40220_ + 16, slot.f_40221_ + 16, 0xFF000000 | String.valueOf(stack.m_41720_()).hashCode() & 0xFFFFFF);
            if (stack.m_41613_() > 1) graphics.m_280488_(f_96547_, String.valueOf(stack.m_41613_()), slot.f_40220_ + 17 - f_96547_.m_92895_(String.valueOf(stack.m_41613_())), slot.f_40221_ + 9, 0xFFFFFF);
        }
        m_280003_(graphics, mouseX, mouseY);
        graphics.standinTranslate(-f_97735_, -f_97736_);
    }

    /** mouseClicked: a click on a slot (QUICK_MOVE with shift held, else PICKUP) or outside the image (-999) goes to the menu. */
    @Override
    public boolean m_6375_(double mouseX, double mouseY, int button) {
        if (super.m_6375_(mouseX, mouseY, button)) return true;
        double x = mouseX - f_97735_, y = mouseY - f_97736_;
        int id = x < 0 || y < 0 || x >= f_97726_ || y >= f_97727_ ? -999 : -1;
        for (Slot s : f_97732_.f_38839_) if (x >= s.f_40220_ - 1 && x < s.f_40220_ + 17 && y >= s.f_40221_ - 1 && y < s.f_40221_ + 17) id = s.f_40219_;
        if (id == -1) return false;
        // Minecraft also sends CLONE, PICKUP_ALL, drag and throw clicks and passes each click
        // through the game mode to the server, while this stub clicks the menu directly with a
        // static player.
        f_97732_.m_150399_(id, button, id != -999 && m_96638_() ? ClickType.QUICK_MOVE : ClickType.PICKUP, ServerPlayer.standinClientPlayer);
        return true;
    }

    /** onClose: the player closes the menu (the server menu's removed runs), then the screen closes. */
    @Override
    public void m_7379_() {
        if (ServerPlayer.standinClientPlayer != null) ServerPlayer.standinClientPlayer.closeContainer();
        super.m_7379_();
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
