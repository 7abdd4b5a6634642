/*
 * Growable buffer of shorts with a public backing array and count. elements holds the capacity,
 * size counts the filled prefix, and toArray copies that prefix out. Capacity doubles on demand.
 */
package com.google.android.libraries.navigation.internal.support;

import java.util.Arrays;

public final class ShortArrayBuilder {
    public short[] elements;
    public int size;

    public ShortArrayBuilder() {
        this(16);
    }

    public final void add(short s) {
        int currentSize = this.size;
        short[] current = this.elements;
        if (currentSize >= current.length) {
            // Doubling needs a non-zero length, which the constructor guarantees.
            short[] grown = new short[current.length * 2];
            System.arraycopy(current, 0, grown, 0, current.length);
            this.elements = grown;
        }
        short[] target = this.elements;
        int index = this.size;
        this.size = index + 1;
        target[index] = s;
    }

    public ShortArrayBuilder(int initialCapacity) {
        // A requested capacity of 0 is raised to 1 so that the doubling in add and ensureCapacity
        // can grow the array.
        this.elements = new short[initialCapacity == 0 ? 1 : initialCapacity];
    }

    public final short[] toArray() {
        int count = this.size;
        short[] result = new short[count];
        System.arraycopy(this.elements, 0, result, 0, count);
        return result;
    }

    /**
     * Doubles until size plus additional fits, then returns the current backing array; size itself
     * is left unchanged.
     */
    public final short[] ensureCapacity(int additional) {
        while (this.size + additional > this.elements.length) {
            this.elements = Arrays.copyOf(this.elements, this.elements.length * 2);
        }
        return this.elements;
    }
}
