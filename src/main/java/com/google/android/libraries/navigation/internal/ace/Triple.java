/*
 * Holds three public, mutable ints and compares by value: for example (1, 2, 3) equals another (1,
 * 2, 3) but not (3, 2, 1).
 */
package com.google.android.libraries.navigation.internal.ace;

import java.util.Objects;

public final class Triple {
    public int x;
    public int y;
    public int z;

    public Triple(int x, int y, int z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    @Override
    public final boolean equals(Object o) {
        if (o == this) {
            return true;
        }

        if (!(o instanceof Triple)) {
            return false;
        }
        Triple triple = (Triple) o;
        return triple.x == this.x && triple.y == this.y && triple.z == this.z;
    }

    @Override
    public final int hashCode() {
        // Hashes the same three fields that equals compares, so equal triples share a hash;
        // changing a field while a Triple sits in a hash-based collection changes its hash.
        return Objects.hash(this.x, this.y, this.z);
    }
}
