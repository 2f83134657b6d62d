/*
 * Lets the player type a name for the entity whose id was given at construction, and sends it to
 * the server. Confirming sends a SetVillagerNameMessage over VampireNetwork.CHANNEL and then
 * closes the screen, while Escape closes it without sending anything.
 */
package com.garnorio.tvduevolution.client;

import com.garnorio.tvduevolution.network.SetVillagerNameMessage;
import com.garnorio.tvduevolution.network.VampireNetwork;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;
import org.lwjgl.glfw.GLFW;

public class VillagerNameScreen extends Screen {
    private final int entityId;
    private EditBox nameBox;

    public VillagerNameScreen(int entityId) {
        super(Component.m_237113_("Name your vampire"));
        this.entityId = entityId;
    }

    @Override protected void m_7856_() {
        // Both widgets share the 220-pixel width and left edge x, so they stack centred, with the
        // box just above the middle and the button just below.
        int w = 220; int x = (this.f_96543_ - w) / 2;
        this.nameBox = new EditBox(this.f_96547_, x, this.f_96544_ / 2 - 18, w, 20, Component.m_237113_("Name"));
        this.nameBox.m_94199_(32); this.nameBox.m_94144_("Vampire Villager"); m_142416_(this.nameBox);
        m_142416_(Button.m_253074_(Component.m_237113_("Confirm"), b -> confirm()).m_252987_(x, this.f_96544_ / 2 + 12, w, 20).m_253136_());
        m_264313_(this.nameBox);
    }
    /**
     * Input is trimmed, and a blank result falls back to the default name, so "  Rex  " is sent as
     * "Rex" and "   " as "Vampire Villager".
     */
    private void confirm() { String name = this.nameBox.m_94155_().trim(); if (name.isEmpty()) name = "Vampire Villager"; VampireNetwork.CHANNEL.sendToServer(new SetVillagerNameMessage(entityId, name)); m_7379_(); }
    /**
     * The panel spans 270 by 142 pixels around the centre, with a header strip inset by 2 pixels,
     * and the base draw runs last so the widgets appear over it.
     */
    @Override public void m_88315_(GuiGraphics g, int mx, int my, float pt) { m_280273_(g); int left=f_96543_/2-135, top=f_96544_/2-78, right=f_96543_/2+135, bottom=f_96544_/2+64; g.m_280509_(left,top,right,bottom,0xEE0B0B10); g.m_280509_(left+2,top+2,right-2,top+34,0xFF24101B); g.m_280137_(this.f_96547_,"VAMPIRE",f_96543_/2,top+9,0xFFE0E0E0); g.m_280137_(this.f_96547_,"Give your new vampire a name",f_96543_/2,top+45,0xFFB9B0B8); super.m_88315_(g,mx,my,pt); }
    @Override public boolean m_7933_(int keyCode, int scanCode, int modifiers) { if (keyCode == GLFW.GLFW_KEY_ESCAPE) { m_7379_(); return true; } return super.m_7933_(keyCode,scanCode,modifiers); }
    @Override public boolean m_7043_() { return false; }
}
