/*
 * Argument-free signal that the response handlers call once a card's content is ready.
 */
package com.google.android.libraries.navigation.internal.incidents;

public interface ReadyCallback {
    void onReady();
}
