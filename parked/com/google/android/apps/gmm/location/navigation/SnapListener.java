/*
 * Callback with a single method that receives a bh_2 value.
 */
package com.google.android.apps.gmm.location.navigation;

public interface SnapListener {
    void onResult(com.google.android.libraries.navigation.internal.abm.bh_2 snapOutcome);
}
