// Stand-in for Minecraft 1.20.1: InputConstants (only the input type enum).
package com.mojang.blaze3d.platform;

public class InputConstants {
    public enum Type { KEYSYM, SCANCODE, MOUSE }
}
