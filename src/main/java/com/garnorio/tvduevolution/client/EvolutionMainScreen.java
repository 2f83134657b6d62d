/*
 * Draws one evolution panel from the static fields of ClientEvolutionState: a header with
 * identity, EP and level, a grid of branch cards, a details pane for the selected branch, and a
 * short-lived upgrade toast. Opening the screen asks VampireNetwork for a sync. Drawing and click
 * handling both rebuild the same Layout from the current size, so what is drawn and what is
 * hit-tested stay aligned. A left click on a card changes the selected id, and a click on the
 * details button sends an EvolutionUpgradeMessage for that id when the local level and EP check
 * passes.
 */
package com.garnorio.tvduevolution.client;

import com.garnorio.tvduevolution.network.EvolutionUpgradeMessage;
import com.garnorio.tvduevolution.network.VampireNetwork;

import java.util.Locale;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;
import net.minecraft.util.Mth;
import org.lwjgl.glfw.GLFW;

public final class EvolutionMainScreen extends Screen {
    /**
     * Packed colours with the top byte as alpha, the same form drawBackgroundGlow builds with
     * alpha << 24; 0xff is opaque, while BG is slightly translucent.
     */
    private static final int BG = 0xf8060910;
    private static final int PANEL = 0xff111521;
    private static final int CARD = 0xff171c29;
    private static final int CARD_HOVER = 0xff222a3b;
    private static final int CARD_SELECTED = 0xff2b2140;
    private static final int BORDER = 0xff30384a;
    private static final int TEXT = 0xfff1eef7;
    private static final int MUTED = 0xff9299aa;
    private static final int PURPLE = 0xff9d70e8;
    private static final int PURPLE_DARK = 0xff6b479e;
    private static final int GOLD = 0xffe6c77a;
    private static final int BLOOD = 0xffd33d67;
    private static final int GREEN = 0xff72c89a;

    /**
     * Array order fixes grid placement: index i goes to column i % columns and row i / columns, so
     * with two columns the fifth node sits alone on the third row. Each id must match a case in
     * getLevel and upgradeCost, or its card shows level 0 and a cost of 999.
     */
    private static final Node[] NODES = {
            new Node("physical", "Physical Power", "Increase direct attack damage", "+5% damage / level", PURPLE),
            new Node("resistance", "Resistance", "Reduce incoming damage", "Up to 45% reduction", 0xff6fa8dc),
            new Node("blood_capacity", "Blood Capacity", "Increase Evolution blood reserve", "+2 reserve / level", BLOOD),
            new Node("blood_efficiency", "Blood Efficiency", "Reduce reserve consumption", "6% less / level", 0xffb57edc),
            new Node("adaptation", "Adaptation", "Improve rare survival traits", "Radiation mitigation", GOLD)
    };

    /**
     * Id of the branch shown in the details pane and highlighted in the grid; only card clicks
     * change it, and find falls back to the first node if it matches none.
     */
    private String selected = "physical";

    public EvolutionMainScreen() {
        super(Component.m_237113_("TVDU Evolution"));
    }

    @Override
    protected void m_7856_() {
        // Requests fresh values when the screen opens; until they arrive the panel shows whatever
        // ClientEvolutionState already holds.
        VampireNetwork.requestEvolutionSync();
    }

    /**
     * Derives all geometry from the current size and floors each span so a tiny window still gives
     * positive widths. Example for 1000x600: the panel is 920x540 with left 40, top 30, right 960
     * and bottom 570. A usable width of 892 gives a 300-wide details pane at x 646. The grid then
     * runs from 54 to 632 (578 wide), giving two 285-wide cards with gap 8, card height 76, grid
     * top 122 and footer 556.
     */
    private Layout layout() {
        int available = Math.max(160, this.f_96543_ - 16);
        int availableHeight = Math.max(180, this.f_96544_ - 16);
        int w = Math.min(920, available);
        int h = Math.min(540, availableHeight);
        int left = Math.max(8, (this.f_96543_ - w) / 2);
        int top = Math.max(8, (this.f_96544_ - h) / 2);
        int right = Math.min(this.f_96543_ - 8, left + w);
        int bottom = Math.min(this.f_96544_ - 8, top + h);

        int usable = Math.max(110, right - left - 28);
        // Details width steps down as room shrinks: 300 from a usable width of 680, 250 from 500,
        // otherwise half the usable width but at least 120.
        int detailsW = usable >= 680 ? 300 : usable >= 500 ? 250 : Math.max(120, usable / 2);
        int leftContent = left + 14;
        int detailsLeft = Math.max(leftContent + 70, right - detailsW - 14);
        int rightContent = Math.max(leftContent + 70, detailsLeft - 14);
        int gridW = Math.max(70, rightContent - leftContent);
        int columns = gridW >= 360 ? 2 : 1;
        int gap = gridW >= 330 ? 8 : 5;
        int cardW = columns == 1 ? gridW : Math.max(60, (gridW - gap) / 2);
        int cardH = h >= 420 ? 76 : 62;
        // The grid starts 92 below the panel top unless that would bring the first card row within
        // 20 of the bottom.
        int gridTop = Math.min(bottom - cardH - 20, top + 92);
        int footerY = bottom - 14;
        return new Layout(left, top, right, bottom, leftContent, rightContent, detailsLeft, detailsW, gridTop, gap,
                cardW, cardH, columns, footerY);
    }

    @Override
    public void m_88315_(GuiGraphics gui, int mouseX, int mouseY, float partial) {
        gui.m_280509_(0, 0, this.f_96543_, this.f_96544_, BG);
        Layout l = layout();
        drawBackgroundGlow(gui, l);

        gui.m_280509_(l.left, l.top, l.right, l.bottom, PANEL);
        gui.m_280509_(l.left, l.top, l.right, l.top + 58, 0xff151a25);
        gui.m_280509_(l.left, l.top + 56, l.right, l.top + 58, PURPLE);

        gui.m_280488_(this.f_96547_, "TVDU EVOLUTION", l.left + 16, l.top + 11, TEXT);
        gui.m_280488_(this.f_96547_, identity(), l.left + 16, l.top + 31, MUTED);
        gui.m_280488_(this.f_96547_, "EVOLUTION MATRIX", l.left + 16, l.top + 69, TEXT);

        // Negative synced values are shown as 0.
        String points = "EP " + Math.max(0, ClientEvolutionState.points);
        String level = "LEVEL " + Math.max(0, ClientEvolutionState.playerLevel);
        gui.m_280488_(this.f_96547_, points, l.right - this.f_96547_.m_92895_(points) - 16, l.top + 11, GOLD);
        gui.m_280488_(this.f_96547_, level, l.right - this.f_96547_.m_92895_(level) - 16, l.top + 31, MUTED);
        // The hint appears only when cards are wide enough for full text, the same 110 threshold
        // drawCard uses.
        if (l.cardWidth >= 110) {
            gui.m_280488_(this.f_96547_, "Choose a branch to inspect and upgrade.", l.gridLeft, l.top + 78, MUTED);
        }

        // This is the same column and row arithmetic as the click handler; changing one without
        // the other makes clicks land on the wrong card.
        for (int i = 0; i < NODES.length; i++) {
            int col = i % l.columns;
            int row = i / l.columns;
            int x = l.gridLeft + col * (l.cardWidth + l.gap);
            int y = l.gridTop + row * (l.cardHeight + l.gap);
            drawCard(gui, NODES[i], x, y, l.cardWidth, l.cardHeight, mouseX, mouseY);
        }

        // The details pane spans from 74 below the panel top to 30 above its bottom;
        // detailsButtonY assumes exactly these offsets.
        drawDetails(gui, l.detailLeft, l.top + 74, l.right - 14, l.bottom - 30);
        gui.m_280137_(this.f_96547_, "V  menu  •  ESC  close  •  Upgrades are server-authoritative", this.f_96543_ / 2, l.footerY, MUTED);
        drawToast(gui);
        // The super call comes last so anything it draws lies over the custom panel.
        super.m_88315_(gui, mouseX, mouseY, partial);
    }

    private void drawBackgroundGlow(GuiGraphics gui, Layout l) {
        // The phase repeats every 2400 ms and is scaled to a full turn in radians; the resulting
        // alpha runs from 20 to 38 and is combined with a fixed purple RGB.
        float pulse = 0.5F + 0.5F * Mth.m_14031_((System.currentTimeMillis() % 2400L) / 2400F * (float) Math.PI * 2F);
        int alpha = 20 + (int) (pulse * 18F);
        int glow = (alpha << 24) | 0x5a3a7a;
        gui.m_280509_(Math.max(0, l.left - 10), Math.max(0, l.top - 10), Math.min(this.f_96543_, l.right + 10), Math.min(this.f_96544_, l.bottom + 10), glow);
    }

    private String identity() {
        String type = ClientEvolutionState.type;
        String species = ClientEvolutionState.species;
        // Type is used unless it is null, blank or "Unknown" in any letter case; otherwise species
        // is used, and "VAMPIRE" when both are empty. Locale.ROOT keeps the upper-casing
        // independent of the default locale.
        String value = type != null && !type.isBlank() && !type.equalsIgnoreCase("Unknown") ? type : species;
        if (value == null || value.isBlank()) value = "VAMPIRE";
        return value.toUpperCase(Locale.ROOT);
    }

    private void drawCard(GuiGraphics gui, Node n, int x, int y, int w, int h, int mouseX, int mouseY) {
        // Half-open bounds match the click test, so adjacent cards never both claim the same
        // pixel.
        boolean hover = mouseX >= x && mouseX < x + w && mouseY >= y && mouseY < y + h;
        boolean active = selected.equals(n.id);
        // Selection outranks hover.
        int color = active ? CARD_SELECTED : hover ? CARD_HOVER : CARD;
        gui.m_280509_(x, y, x + w, y + h, color);
        gui.m_280509_(x, y, x + 3, y + h, active ? n.accent : BORDER);

        // Narrow cards drop all text and show only the level number, centred.
        if (w < 110) {
            gui.m_280137_(this.f_96547_, Integer.toString(getLevel(n.id)), x + w / 2, y + h / 2 - 4, n.accent);
            return;
        }

        gui.m_280488_(this.f_96547_, n.title, x + 11, y + 9, TEXT);
        gui.m_280488_(this.f_96547_, n.description, x + 11, y + 27, MUTED);
        gui.m_280488_(this.f_96547_, n.benefit, x + 11, y + 45, n.accent);

        int level = getLevel(n.id);
        int barX = x + 11;
        int barY = y + h - 13;
        int barW = w - 22;
        gui.m_280509_(barX, barY, barX + barW, barY + 4, 0xff292e3a);
        // The fill is proportional to the level out of 10; for example, a 263-wide bar at level 3
        // fills 78 pixels.
        int fill = (int) (barW * (level / 10.0));
        if (fill > 0) gui.m_280509_(barX, barY, barX + fill, barY + 4, n.accent);
        String levelText = level + "/10";
        gui.m_280488_(this.f_96547_, levelText, x + w - 11 - this.f_96547_.m_92895_(levelText), y + h - 29, active ? n.accent : GOLD);
    }

    private void drawDetails(GuiGraphics gui, int left, int top, int right, int bottom) {
        // Skips the whole pane when it is 40 wide or less, or 100 tall or less.
        if (right <= left + 40 || bottom <= top + 100) return;
        gui.m_280509_(left, top, right, bottom, 0xff0d111a);
        Node n = find(selected);
        int level = getLevel(n.id);
        // The cost is for the next level; for example, physical at level 3 costs 2 + 3*2 = 8 EP.
        // Buyable also needs the level to be below 10.
        int cost = upgradeCost(n.id, level);
        boolean buyable = level < 10 && ClientEvolutionState.points >= cost;

        gui.m_280509_(left, top, right, top + 3, n.accent);
        gui.m_280488_(this.f_96547_, "SELECTED BRANCH", left + 12, top + 14, MUTED);
        gui.m_280488_(this.f_96547_, n.title, left + 12, top + 34, TEXT);
        gui.m_280488_(this.f_96547_, n.description, left + 12, top + 53, MUTED);
        gui.m_280488_(this.f_96547_, n.benefit, left + 12, top + 69, n.accent);

        // These vertical steps (98, 24, 24, 34, then 14 for the bar) are repeated in
        // detailsButtonY and must stay in step with it.
        int y = top + 98;
        drawStat(gui, left, right, y, "LEVEL", level >= 10 ? "10 / 10" : level + " / 10", n.accent);
        y += 24;
        drawStat(gui, left, right, y, "NEXT COST", level >= 10 ? "MAX" : cost + " EP", GOLD);
        y += 24;
        drawStat(gui, left, right, y, "EVOLUTION", ClientEvolutionState.playerLevel + " total", PURPLE);
        y += 34;

        gui.m_280488_(this.f_96547_, "BLOOD RESERVE", left + 12, y, MUTED);
        // bloodMax is floored at 0.1 here and in the ratio below, which avoids dividing by zero
        // when the maximum is 0.
        String blood = String.format(Locale.ROOT, "%.1f / %.1f", Math.max(0, ClientEvolutionState.blood), Math.max(.1, ClientEvolutionState.bloodMax));
        gui.m_280488_(this.f_96547_, blood, right - this.f_96547_.m_92895_(blood) - 12, y, BLOOD);
        int bx1 = left + 12;
        int bx2 = Math.max(bx1 + 1, right - 12);
        int yy = y + 14;
        gui.m_280509_(bx1, yy, bx2, yy + 7, 0xff292e3a);
        // The ratio is passed to Mth.m_14008_ with bounds 0 and 1; for example, 6 of 12 fills half
        // the bar.
        double ratio = Mth.m_14008_(ClientEvolutionState.blood / Math.max(.1, ClientEvolutionState.bloodMax), 0D, 1D);
        int bw = (int) ((bx2 - bx1) * ratio);
        if (bw > 0) gui.m_280509_(bx1, yy, bx1 + bw, yy + 7, BLOOD);

        // The button sits 52 above the pane bottom, but never closer than 24 below the blood bar.
        int buttonY = Math.max(yy + 24, bottom - 52);
        gui.m_280509_(left + 12, buttonY, right - 12, buttonY + 32, buyable ? n.accent : 0xff303541);
        gui.m_280509_(left + 14, buttonY + 2, right - 14, buttonY + 30, buyable ? PURPLE_DARK : 0xff1b1f29);
        String buttonText = level >= 10 ? "MAX LEVEL" : buyable ? "UPGRADE  •  " + cost + " EP" : "NOT ENOUGH EP";
        gui.m_280137_(this.f_96547_, buttonText, (left + right) / 2, buttonY + 11, buyable ? TEXT : MUTED);

        if (!buyable && level < 10) {
            gui.m_280137_(this.f_96547_, "Earn EP through evolution progression.", (left + right) / 2, buttonY - 16, MUTED);
        }
    }

    private void drawStat(GuiGraphics gui, int left, int right, int y, String label, String value, int color) {
        gui.m_280488_(this.f_96547_, label, left + 12, y, MUTED);
        gui.m_280488_(this.f_96547_, value, right - this.f_96547_.m_92895_(value) - 12, y, color);
    }

    private void drawToast(GuiGraphics gui) {
        if (ClientEvolutionState.lastUpgrade == null || ClientEvolutionState.lastUpgrade.isBlank()) return;
        // The toast shows for 2400 ms after the recorded upgrade time; a negative age, where that
        // time is ahead of the local clock, also hides it.
        long age = System.currentTimeMillis() - ClientEvolutionState.lastUpgradeTime;
        if (age < 0 || age > 2400) return;
        // The toast is 20 narrower than the screen, held between 180 and 330.
        int w = Math.min(330, Math.max(180, this.f_96543_ - 20));
        int x = this.f_96543_ / 2 - w / 2;
        int y = Math.max(8, this.f_96544_ - 68);
        gui.m_280509_(x, y, x + w, y + 40, 0xee151922);
        gui.m_280509_(x, y, x + 3, y + 40, PURPLE);
        gui.m_280488_(this.f_96547_, "UPGRADED: " + ClientEvolutionState.lastUpgrade, x + 12, y + 7, TEXT);
        gui.m_280488_(this.f_96547_, "LEVEL " + ClientEvolutionState.lastLevel + "  •  -" + ClientEvolutionState.lastGain + " EP", x + 12, y + 23, MUTED);
    }

    private int getLevel(String id) {
        // Negative synced levels read as 0, and an unknown id gives 0.
        return switch (id) {
            case "physical" -> Math.max(0, ClientEvolutionState.physical);
            case "resistance" -> Math.max(0, ClientEvolutionState.resistance);
            case "blood_capacity" -> Math.max(0, ClientEvolutionState.bloodCapacity);
            case "blood_efficiency" -> Math.max(0, ClientEvolutionState.bloodEfficiency);
            case "adaptation" -> Math.max(0, ClientEvolutionState.adaptation);
            default -> 0;
        };
    }

    private int upgradeCost(String id, int level) {
        // The level is passed with bounds 0 and 10 before pricing. Physical and resistance cost 2
        // + 2l, the two blood branches cost 4 + 3l, and adaptation costs 5 + 4l; unknown ids cost
        // 999.
        int l = Mth.m_14045_(level, 0, 10);
        return switch (id) {
            case "physical", "resistance" -> 2 + l * 2;
            case "blood_capacity", "blood_efficiency" -> 4 + l * 3;
            case "adaptation" -> 5 + l * 4;
            default -> 999;
        };
    }

    private Node find(String id) {
        for (Node n : NODES) if (n.id.equals(id)) return n;
        return NODES[0];
    }

    // Mirrors the button position computed in drawDetails
    private int detailsButtonY(Layout l) {
        // With top = l.top + 74, the steps reach yy = top + 194, matching drawDetails, whose
        // bottom argument is l.bottom - 30. Example: l.top 30 and l.bottom 570 give max(322, 488)
        // = 488.
        int top = l.top + 74;
        int y = top + 98;
        y += 24;
        y += 24;
        y += 34;
        int yy = y + 14;
        return Math.max(yy + 24, l.bottom - 30 - 52);
    }

    @Override
    public boolean m_6375_(double mx, double my, int button) {
        // Only button 0 is handled here; any other button goes straight to the superclass.
        if (button != 0) return super.m_6375_(mx, my, button);
        Layout l = layout();
        for (int i = 0; i < NODES.length; i++) {
            int col = i % l.columns;
            int row = i / l.columns;
            int x = l.gridLeft + col * (l.cardWidth + l.gap);
            int y = l.gridTop + row * (l.cardHeight + l.gap);
            if (mx >= x && mx < x + l.cardWidth && my >= y && my < y + l.cardHeight) {
                // A card hit consumes the click and only changes the selection.
                selected = NODES[i].id;
                return true;
            }
        }

        // These horizontal bounds match the drawn button, because drawDetails receives right =
        // l.right - 14 and insets the button by 12 on each side. Edges are inclusive here.
        int x1 = l.detailLeft + 12;
        int x2 = l.right - 14 - 12;
        Node n = find(selected);
        int level = getLevel(n.id);
        int cost = upgradeCost(n.id, level);
        int buttonY = detailsButtonY(l);
        if (mx >= x1 && mx <= x2 && my >= buttonY && my <= buttonY + 32) {
            // The local check only decides whether to send; the message carries just the branch
            // id. A click inside the button area is consumed even when nothing is sent.
            if (level < 10 && cost > 0 && ClientEvolutionState.points >= cost) {
                VampireNetwork.CHANNEL.sendToServer(new EvolutionUpgradeMessage(n.id));
            }
            return true;
        }
        return super.m_6375_(mx, my, button);
    }

    @Override
    public boolean m_7933_(int keyCode, int scanCode, int modifiers) {
        // Escape is consumed here and calls m_7379_ directly instead of being passed to the
        // superclass.
        if (keyCode == GLFW.GLFW_KEY_ESCAPE) {
            this.m_7379_();
            return true;
        }
        return super.m_7933_(keyCode, scanCode, modifiers);
    }

    @Override
    public boolean m_7043_() {
        return false;
    }

    /**
     * id is the key for getLevel, upgradeCost and the selected field; accent tints the card
     * stripe, progress bar and benefit text.
     */
    private record Node(String id, String title, String description, String benefit, int accent) {}
    private record Layout(int left, int top, int right, int bottom, int gridLeft, int gridRight, int detailLeft,
                          int detailWidth, int gridTop, int gap, int cardWidth, int cardHeight, int columns, int footerY) {}
}
