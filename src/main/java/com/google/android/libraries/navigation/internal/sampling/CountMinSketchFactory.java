/*
 * Creates a sketch with the given Random and a four-hour decay period of 14400000 ms.
 */
package com.google.android.libraries.navigation.internal.sampling;

import java.util.Random;

public class CountMinSketchFactory {
    static CountMinSketch newCountMinSketch(Random random) {
        return new CountMinSketch(random, 14400000L);
    }
}
