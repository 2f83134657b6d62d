/*
 * Turns a machine's base duration in ticks into a shorter one, based on a speed level.
 */
package com.garnorio.tvduevolution.dna.machine;

public final class LaboratoryTiming
{
    public static final int EXTRACTOR_TICKS = 160;
    public static final int MIXER_TICKS = 240;
    public static final int SYNTHESIZER_TICKS = 300;
    public static final int INTEGRATION_TICKS = 400;

    private LaboratoryTiming()
    {
    }

    public static int withBeaconBonus(int baseTicks, int speedLevel)
    {
        int clamped = Math.max(0, speedLevel);
        if (clamped == 0)
        {
            return baseTicks;
        }

        // Each level cuts 5%, with a floor of 75%. Level 3 gives 160 * 0.85 = 136 ticks, while
        // level 6 or higher stays at 0.75, which gives 120.
        float multiplier = Math.max(0.75F, 1.0F - (clamped * 0.05F));
        return Math.max(1, Math.round(baseTicks * multiplier));
    }
}
