// Stand-in for Minecraft 1.20.1: KeyMapping (a key binding whose presses a host queues).
package net.minecraft.client;

import com.mojang.blaze3d.platform.InputConstants;

public class KeyMapping {
    private final String name;
    private final InputConstants.Type type;
    private final int keyCode;
    private final String category;
    private int clickCount;

    public KeyMapping(String name, InputConstants.Type type, int keyCode, String category) {
        this.name = name;
        this.type = type;
        this.keyCode = keyCode;
        this.category = category;
    }

    /** consumeClick: true once for each queued press. */
    public boolean m_90859_() {
        if (clickCount == 0) return false;
        clickCount--;
        return true;
    }

    /** Host: queue one press of this key, as the keyboard handler would. */
    public void standinPress() { clickCount++; }

    public String getName() { return name; }
    public String getCategory() { return category; }
    public InputConstants.Type standinType() { return type; }
    public int standinKeyCode() { return keyCode; }
}
