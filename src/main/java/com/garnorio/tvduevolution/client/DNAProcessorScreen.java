/*
 * Renders the DNA processor screen from the state exposed by f_97732_: its mode picks the title
 * key and input label, its progress and max progress drive a 36-pixel bar and a percentage, and
 * its block entity feeds the status text and colour. The constructor sets f_97726_ and f_97727_ to
 * 176 and 166, and these spans, offset from f_97735_ and f_97736_, bound every background panel.
 * m_7286_ draws the backdrop and bar, m_280003_ the labels, and m_88315_ wraps the superclass call
 * between m_280273_ and m_280072_.
 */
package com.garnorio.tvduevolution.client;

import com.garnorio.tvduevolution.block.DNAProcessingBlock;
import com.garnorio.tvduevolution.menu.DNAProcessorMenu;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.player.Inventory;

public class DNAProcessorScreen extends AbstractContainerScreen<DNAProcessorMenu> {
    private static final ResourceLocation GUI = new ResourceLocation("textures/gui/container/generic_54.png");

    public DNAProcessorScreen(DNAProcessorMenu menu, Inventory inventory, Component title) {
        super(menu, inventory, title);
        this.f_97726_ = 176;
        this.f_97727_ = 166;
        // 166 - 94 = 72, the y position later passed for the "container.inventory" label in
        // m_280003_.
        this.f_97731_ = this.f_97727_ - 94;
    }

    @Override
    protected void m_7286_(GuiGraphics graphics, float partialTick, int mouseX, int mouseY) {
        int x = this.f_97735_;
        int y = this.f_97736_;

        graphics.m_280509_(x, y, x + this.f_97726_, y + this.f_97727_, 0xFF171A20);
        // The three inner bands are inset 4 pixels from each side and split vertically at y 4–28,
        // 31–72 and 77 to f_97727_ - 4, which leaves room for the separator at y 75.
        graphics.m_280509_(x + 4, y + 4, x + this.f_97726_ - 4, y + 28, 0xFF242A33);
        graphics.m_280509_(x + 4, y + 31, x + this.f_97726_ - 4, y + 72, 0xFF20252D);
        graphics.m_280509_(x + 4, y + 77, x + this.f_97726_ - 4, y + this.f_97727_ - 4, 0xFF20252D);

        // The bar track spans x 62 to 98, exactly the 36 pixels used as the full-scale width
        // below.
        graphics.m_280509_(x + 62, y + 45, x + 98, y + 49, 0xFF0D0F12);
        // Clamping to at least 1 keeps the division below defined when the max progress is 0.
        int total = Math.max(1, this.f_97732_.getMaxProgressValue());
        // The multiply happens in float before the division and the cast, so progress 50 of 200
        // gives 36 * 50 / 200 = 9.0, that is 9 pixels.
        int progressWidth = (int)(36.0F * this.f_97732_.getProgressValue() / total);
        // A zero width means no progress or a fraction too small to reach one pixel after
        // truncation, so no fill is drawn.
        if (progressWidth > 0) {
            graphics.m_280509_(x + 62, y + 45, x + 62 + progressWidth, y + 49, 0xFF61C7FF);
        }

        graphics.m_280509_(x + 8, y + 75, x + 168, y + 76, 0xFF343B46);
    }

    @Override
    protected void m_280003_(GuiGraphics graphics, int mouseX, int mouseY) {
        DNAProcessingBlock.Mode mode = this.f_97732_.getMode();
        // The translation key comes from the lower-cased enum name, so mode MIXER gives
        // "gui.tvduevolution.mixer".
        graphics.m_280614_(this.f_96547_, Component.m_237115_("gui.tvduevolution." + mode.name().toLowerCase()), 8, 10, 0xFFFFFF, false);

        // PROCESSING is shown only while progress is strictly between 0 and max; at 0 or at max
        // the text falls back to READY when the block entity has output and otherwise to IDLE.
        String status = this.f_97732_.getProgressValue() > 0 && this.f_97732_.getProgressValue() < this.f_97732_.getMaxProgressValue()
                ? "PROCESSING"
                : this.f_97732_.blockEntity.hasOutput() ? "READY" : "IDLE";
        // The colour follows blockEntity.isProcessing() rather than the status string chosen
        // above.
        graphics.m_280614_(this.f_96547_, Component.m_237113_(status), 118, 11, this.f_97732_.blockEntity.isProcessing() ? 0x61C7FF : 0xA8E6A3, false);

        graphics.m_280614_(this.f_96547_, Component.m_237113_(mode == DNAProcessingBlock.Mode.MIXER ? "DNA A / DNA B" : "INPUT"), 34, 24, 0xB8C0CC, false);
        graphics.m_280614_(this.f_96547_, Component.m_237113_("OUTPUT"), 108, 24, 0xB8C0CC, false);
        if (this.f_97732_.getProgressValue() > 0) {
            // Integer percentage capped at 100, with the same guard against a zero max; progress
            // 150 of 200 gives 75%.
            int percent = Math.min(100, this.f_97732_.getProgressValue() * 100 / Math.max(1, this.f_97732_.getMaxProgressValue()));
            graphics.m_280614_(this.f_96547_, Component.m_237113_(percent + "%"), 82, 53, 0xFFFFFF, false);
        }

        graphics.m_280614_(this.f_96547_, Component.m_237115_("container.inventory"), this.f_97730_, this.f_97731_, 0xFFFFFF, false);
    }

    @Override
    public void m_88315_(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        m_280273_(graphics);
        super.m_88315_(graphics, mouseX, mouseY, partialTick);
        m_280072_(graphics, mouseX, mouseY);
    }
}
