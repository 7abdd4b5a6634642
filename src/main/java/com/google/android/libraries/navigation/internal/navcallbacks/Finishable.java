/*
 * Interface for objects that can be ended through a single finish call.
 */
package com.google.android.libraries.navigation.internal.navcallbacks;

public interface Finishable {
    void finish();
}
