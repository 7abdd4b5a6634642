/*
 * Interface for objects that can be stopped through a single cancel call.
 */
package com.google.android.libraries.navigation.internal.navcallbacks;

public interface Cancelable {
    void cancel();
}
