/*
 * Implements Marker2 with a constructor that ignores its string and declares no other members.
 */
package com.google.android.libraries.navigation.internal.support;

import com.google.android.libraries.navigation.internal.ext.Marker2;

public final class StubLogSink implements Marker2 {
    public StubLogSink(String str) {
    }
}
