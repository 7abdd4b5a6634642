/*
 * Callback interface with one method, onResume, called on resumption.
 */
package com.google.android.libraries.navigation.internal.navcallbacks;

public interface ResumeListener {
    void onResume();
}
