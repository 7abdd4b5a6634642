/*
 * Decodes a stream of zigzag-encoded ints into points, two ints per point. It keeps running totals
 * for both coordinates across calls, and wraps the second total back into a fixed range after
 * every step. It works as a raw Iterator whose next returns a new Triple, while advance fills a
 * Triple the caller supplies.
 */
package com.google.android.libraries.navigation.internal.offlineroute;

import com.google.android.libraries.navigation.internal.encoding.IntReader;
import com.google.android.libraries.navigation.internal.ace.Triple;

import java.util.Iterator;

public final class PointDecoder implements Iterator {
    private final IntReader source;
    /**
     * These totals carry over from one point to the next, so points must be read in stream order
     * and none can be skipped.
     */
    private int latitude = 0;
    private int longitude = 0;

    public PointDecoder(IntReader source) {
        this.source = source;
    }

    public final Triple nextPoint() {
        Triple t = new Triple(0, 0, 0);
        advance(t);
        return t;
    }

    // Points are delta-encoded; the second coordinate wraps around.
    public final void advance(Triple point) {
        this.latitude += zigzagDecode(this.source.nextInt());
        this.longitude = wrapCoordinate(this.longitude, zigzagDecode(this.source.nextInt()));
        point.x = this.latitude;
        point.y = this.longitude;
    }

    private static int zigzagDecode(int v) {
        // For example, 4 decodes to 2 and 3 decodes to -2.
        return v >>> 1 ^ -(v & 1);
    }

    // Keeps the sum within (-18000000, 18000000].
    private static int wrapCoordinate(int base, int step) {
        long sum = (long) base + (long) step;
        // For example, base 17999990 plus step 20 gives 18000010, which wraps to -17999990.
        if (sum <= -18000000L) {
            sum += 36000000L;
        } else if (sum > 18000000L) {
            sum -= 36000000L;
        }
        return (int) sum;
    }

    @Override
    public final boolean hasNext() {
        return this.source.hasNext();
    }

    @Override
    public final Object next() {
        return nextPoint();
    }

    @Override
    public final void remove() {
        throw new UnsupportedOperationException();
    }
}
