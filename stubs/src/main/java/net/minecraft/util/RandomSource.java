// Stand-in for Minecraft 1.20.1: random source backed by java.util.Random.
package net.minecraft.util;

import java.util.Random;

/**
 * Sources wrap java.util.Random and lack Minecraft's default helpers such as
 * nextIntBetweenInclusive; Minecraft's create(seed) returns a LegacyRandomSource instead.
 */
public interface RandomSource {
    static RandomSource m_216327_() { return m_216335_(new Random().nextLong()); } // create

    static RandomSource m_216335_(long seed) { // create(seed)
        Random r = new Random(seed);
        return new RandomSource() {
            public int m_188502_() { return r.nextInt(); }
            public int m_188503_(int bound) { return r.nextInt(bound); }
            public long m_188505_() { return r.nextLong(); }
            public boolean m_188499_() { return r.nextBoolean(); }
            public float m_188501_() { return r.nextFloat(); }
            public double m_188500_() { return r.nextDouble(); }
            public double m_188583_() { return r.nextGaussian(); }
            public void m_188584_(long seed) { r.setSeed(seed); }
        };
    }

    int m_188502_();            // nextInt
    int m_188503_(int bound);   // nextInt(bound)
    long m_188505_();           // nextLong
    boolean m_188499_();        // nextBoolean
    float m_188501_();          // nextFloat
    double m_188500_();         // nextDouble
    double m_188583_();         // nextGaussian
    void m_188584_(long seed);  // setSeed
}
