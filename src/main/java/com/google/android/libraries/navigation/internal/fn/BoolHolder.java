/*
 * Marker2 wrapper for a single boolean fixed at construction and exposed as a public final field.
 */
package com.google.android.libraries.navigation.internal.fn;

import com.google.android.libraries.navigation.internal.ext.Marker2;

public class BoolHolder implements Marker2 {
    public final boolean value;

    public BoolHolder(boolean value) {
        this.value = value;
    }
}
