// Stand-in for Minecraft 1.20.1: GuiGraphics drawing fills and text into an image that can be saved as PNG.
package net.minecraft.client.gui;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import javax.imageio.ImageIO;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;

public class GuiGraphics {
    static {
        if (System.getProperty("java.awt.headless") == null) System.setProperty("java.awt.headless", "true");
    }
    private static final java.awt.Font AWT_FONT = new java.awt.Font(java.awt.Font.MONOSPACED, java.awt.Font.PLAIN, 10);

    public final BufferedImage standinImage;
    /** Every string drawn, in order. */
    public final List<String> standinTexts = new ArrayList<>();
    private final Graphics2D g;
    private int dx, dy;

    public GuiGraphics(int width, int height) {
        standinImage = new BufferedImage(width, height, BufferedImage.TYPE_INT_ARGB);
        g = standinImage.createGraphics();
        g.setColor(Color.BLACK);
        g.fillRect(0, 0, width, height);
        g.setFont(AWT_FONT);
        g.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_OFF);
    }

    public int m_280182_() { return standinImage.getWidth(); }
    public int m_280206_() { return standinImage.getHeight(); }

    /** Moves the origin, as pose().translate does for container labels. */
    public void standinTranslate(int x, int y) { dx += x; dy += y; }

    /** fill: solid ARGB rectangle between the two corners. */
    public void m_280509_(int x1, int y1, int x2, int y2, int argb) {
        g.setColor(new Color(argb, true));
        g.fillRect(Math.min(x1, x2) + dx, Math.min(y1, y2) + dy, Math.abs(x2 - x1), Math.abs(y2 - y1));
    }

    /** drawCenteredString, with shadow. */
    public void m_280137_(Font font, String text, int centerX, int y, int color) {
        text(font, text, centerX - font.m_92895_(text) / 2, y, color, true);
    }

    /** drawString, with shadow. */
    public int m_280488_(Font font, String text, int x, int y, int color) { return text(font, text, x, y, color, true); }

    /**
     * Only the component's plain text is drawn and its style, such as colour or bold, is ignored,
     * unlike Minecraft, which renders the styled text.
     */
    public int m_280614_(Font font, Component text, int x, int y, int color, boolean shadow) {
        return text(font, text.getString(), x, y, color, shadow);
    }

    /** blit: no textures are loaded, so the blitted region is outlined in grey. */
    public void m_280163_(ResourceLocation texture, int x, int y, float u, float v, int w, int h, int texW, int texH) {
        g.setColor(new Color(0xFF8B8B8B, true));
        g.drawRect(x + dx, y + dy, w - 1, h - 1);
    }

    private int text(Font font, String text, int x, int y, int color, boolean shadow) {
        if (text == null) text = "null";
        standinTexts.add(text);
        if ((color & 0xFC000000) == 0) color |= 0xFF000000;
        if (shadow) {
            g.setColor(new Color((color & 0xFF000000) | (color & 0xFCFCFC) >> 2, true));
            g.drawString(text, x + dx + 1, y + dy + 9);
        }
        g.setColor(new Color(color, true));
        g.drawString(text, x + dx, y + dy + 8);
        return x + font.m_92895_(text) + (shadow ? 1 : 0);
    }

    /** Host: writes the image as a PNG. */
    public void standinSave(Path png) {
        try {
            if (png.getParent() != null) Files.createDirectories(png.getParent());
            ImageIO.write(standinImage, "png", png.toFile());
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
