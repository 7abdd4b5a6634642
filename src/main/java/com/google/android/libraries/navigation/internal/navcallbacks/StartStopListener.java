/*
 * Listener interface with paired callbacks for starting and stopping.
 */
package com.google.android.libraries.navigation.internal.navcallbacks;

public interface StartStopListener {
    void onStart();

    void onStop();
}
