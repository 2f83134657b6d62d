// Stand-in for Minecraft 1.20.1: NarratableEntry (marker; no narrator here).
package net.minecraft.client.gui.narration;

public interface NarratableEntry {
}
