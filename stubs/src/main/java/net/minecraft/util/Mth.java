// Stand-in for Minecraft 1.20.1: math helpers.
package net.minecraft.util;

public final class Mth {
    private Mth() {}

    public static double m_14008_(double v, double min, double max) { return v < min ? min : Math.min(v, max); } // clamp
    public static int m_14045_(int v, int min, int max) { return v < min ? min : Math.min(v, max); }             // clamp
    /**
     * Exact here; Minecraft's sin and cos read a lookup table.
     */
    public static float m_14031_(float v) { return (float) Math.sin(v); }                                        // sin
    public static float m_14089_(float v) { return (float) Math.cos(v); }                                        // cos
    public static int m_14107_(double v) { return (int) Math.floor(v); }                                         // floor
}
