/*
 * Keeps approximate, decaying per-key counts in two 256-entry short tables, one bucketed by hash
 * plus first character and one by hash plus length. recordAndCount first halves every bucket once
 * per elapsed decay period, then raises the key's smaller bucket value by the weight and returns
 * that estimate.
 */
package com.google.android.libraries.navigation.internal.sampling;

import java.util.Random;

public final class CountMinSketch {
    private final int hashSeed;
    /**
     * Starts at zero, so the first call with now past one period triggers a large decay.
     */
    private long lastDecayTime;
    private final short[] charCounts = new short[256];
    private final short[] lengthCounts = new short[256];
    /**
     * Four hours in milliseconds.
     */
    private final long decayPeriodMillis = 14400000;

    public CountMinSketch(Random random, long decayPeriod) {
        this.hashSeed = randomSeed(random);
    }

    private static int randomSeed(Random random) {
        // Odd multiplier with bit 16 set and bits 1 and 17 cleared.
        return random.nextInt() & ~0x20002 | 0x10001;
    }

    public final int recordAndCount(String key, long now, int weight) {
        long period = this.decayPeriodMillis;
        long threshold = now - period;
        long lastDecay = this.lastDecayTime;
        if (threshold >= lastDecay) {
            // Example: lastDecay 0, now 30,000,000 gives 2 periods, so counts are quartered and
            // lastDecayTime becomes 28,800,000, keeping the leftover time.
            long periods = (now - lastDecay) / period;
            decay(periods);
            this.lastDecayTime = lastDecay + (period * periods);
        }
        return updateCounts(key, 1, weight);
    }

    private final int updateCounts(String key, int factor, int increment) {
        int hash = key.hashCode() * this.hashSeed;
        char firstChar = !key.isEmpty() ? key.charAt(0) : (char) 0;
        int length = key.length();
        int charIndex = ((hash >>> 24) + firstChar) & 255;
        int lengthIndex = ((hash >>> 16) + length) & 255;
        short[] charTable = this.charCounts;
        int min = Math.min(charTable[charIndex], this.lengthCounts[lengthIndex]);
        // The return value is not clamped, so it can exceed 32767.
        int count = (min * factor) + increment;
        // Clamping prevents the short cast from wrapping to a negative count.
        short saturated = (short) Math.min(32767, count);
        // Conservative update: only the buckets holding the minimum are raised.
        if (charTable[charIndex] == min) {
            charTable[charIndex] = saturated;
        }
        short[] lengthTable = this.lengthCounts;
        if (lengthTable[lengthIndex] == min) {
            lengthTable[lengthIndex] = saturated;
        }
        return count;
    }

    private final void decay(long periods) {
        // Capping at 15 clears any non-negative short in one step.
        long shift = Math.min(periods, 15L);
        for (int i = 0; i < 256; i++) {
            short[] charTable = this.charCounts;
            charTable[i] = (short) (charTable[i] >> ((int) shift));
            this.lengthCounts[i] = (short) (this.lengthCounts[i] >> ((int) shift));
        }
    }
}
