/*
 * Listener interface with a single onStop callback.
 */
package com.google.android.libraries.navigation.internal.navcallbacks;

public interface StopListener {
    void onStop();
}
