/*
 * Interface for objects that can be paused through a single pause call.
 */
package com.google.android.libraries.navigation.internal.navcallbacks;

public interface Pausable {
    void pause();
}
