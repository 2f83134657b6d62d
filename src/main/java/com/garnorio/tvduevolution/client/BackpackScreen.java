/*
 * Client screen for BackpackMenu that draws the vanilla generic_54 chest texture as its backdrop,
 * then the title and an inventory label over it. The constructor sets the size fields that the
 * draw calls later read. m_88315_ fixes the order within each frame: one call runs before super,
 * super's own drawing follows, and the call after super draws on top of both.
 */
package com.garnorio.tvduevolution.client;

import com.mojang.blaze3d.systems.RenderSystem;
import com.garnorio.tvduevolution.menu.BackpackMenu;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.player.Inventory;

public final class BackpackScreen extends AbstractContainerScreen<BackpackMenu> {
    private static final ResourceLocation CHEST_TEXTURE = new ResourceLocation("minecraft", "textures/gui/container/generic_54.png");

    public BackpackScreen(BackpackMenu menu, Inventory inventory, Component title) {
        super(menu, inventory, title);
        // 176 and 222 become the extents of the texture region drawn in m_7286_. 128 is the second
        // coordinate of the inventory label in m_280003_, the slot where the title uses 6.
        this.f_97726_ = 176;
        this.f_97727_ = 222;
        this.f_97731_ = 128;
    }

    @Override
    protected void m_7286_(GuiGraphics graphics, float partialTick, int mouseX, int mouseY) {
        // Resets the shader colour to opaque white, so the chest texture is drawn with its own
        // colours even if earlier rendering left a tint set.
        RenderSystem.setShaderColor(1.0F, 1.0F, 1.0F, 1.0F);
        graphics.m_280163_(CHEST_TEXTURE, f_97735_, f_97736_, 0.0F, 0.0F, f_97726_, f_97727_, 256, 256);
    }

    @Override
    protected void m_280003_(GuiGraphics graphics, int mouseX, int mouseY) {
        // The title sits at a fixed offset of 8, 6. The inventory label uses the position held in
        // f_97730_ and f_97731_. Both are dark grey 0x404040 with the shadow flag false.
        graphics.m_280614_(f_96547_, f_96539_, 8, 6, 0x404040, false);
        graphics.m_280614_(f_96547_, Component.m_237115_("container.inventory"), f_97730_, f_97731_, 0x404040, false);
    }

    @Override
    public void m_88315_(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        m_280273_(graphics);
        super.m_88315_(graphics, mouseX, mouseY, partialTick);
        m_280072_(graphics, mouseX, mouseY);
    }
}
