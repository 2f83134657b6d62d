// Stand-in for Minecraft 1.20.1: one int a menu keeps in step between server and client.
package net.minecraft.world.inventory;

public abstract class DataSlot {
    private int prevValue;

    public static DataSlot m_39401_() { // standalone
        return new DataSlot() {
            private int value;
            @Override public int m_6501_() { return value; }
            @Override public void m_6422_(int v) { value = v; }
        };
    }

    public abstract int m_6501_(); // get
    public abstract void m_6422_(int value); // set

    public boolean m_39409_() { // checkAndClearUpdateFlag
        int v = m_6501_();
        boolean changed = v != prevValue;
        prevValue = v;
        return changed;
    }
}
