/*
 * Tracks one timed machine job. start resets the counter and sets the length, tick moves it on
 * once per call and reports when it finishes, and save/load keep the state in an NBT tag.
 */
package com.garnorio.tvduevolution.dna.machine;

import net.minecraft.nbt.CompoundTag;

public final class MachineProcess
{
    private int progress;
    private int maxProgress;
    private boolean active;

    /**
     * The fallback length is used until start is called, and any value below 1 becomes 1.
     */
    public MachineProcess(int fallbackMaxProgress)
    {
        this.maxProgress = Math.max(1, fallbackMaxProgress);
    }

    public void start(int maxProgress)
    {
        this.progress = 0;
        this.maxProgress = Math.max(1, maxProgress);
        this.active = true;
    }

    /**
     * Returns true only on the call that finishes the job; later calls return false until start
     * runs again.
     */
    public boolean tick()
    {
        if (!active)
        {
            return false;
        }

        progress++;
        if (progress >= maxProgress)
        {
            progress = maxProgress;
            active = false;
            return true;
        }
        return false;
    }

    public boolean isActive()
    {
        return active;
    }

    public int getProgress()
    {
        return progress;
    }

    public int getMaxProgress()
    {
        return maxProgress;
    }

    public float getProgressPercent()
    {
        return maxProgress <= 0 ? 0F : (float) progress / maxProgress;
    }

    public CompoundTag save()
    {
        CompoundTag tag = new CompoundTag();
        tag.m_128405_("Progress", progress);
        tag.m_128405_("MaxProgress", maxProgress);
        tag.m_128379_("Active", active);
        return tag;
    }

    /**
     * Clamps the stored values and treats a finished count as inactive. A tag with Progress 250
     * and MaxProgress 200 loads as 200/200 and not running.
     */
    public void load(CompoundTag tag)
    {
        progress = Math.max(0, tag.m_128451_("Progress"));
        maxProgress = Math.max(1, tag.m_128451_("MaxProgress"));
        active = tag.m_128471_("Active");

        if (progress >= maxProgress)
        {
            progress = maxProgress;
            active = false;
        }
    }
}
