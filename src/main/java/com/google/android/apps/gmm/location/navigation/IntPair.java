/*
 * Mutable pair of ints, both set by the constructor and writable afterwards.
 */
package com.google.android.apps.gmm.location.navigation;

final class IntPair {
    public int first;
    public int second;

    IntPair(int first, int second) {
        this.first = first;
        this.second = second;
    }
}
