/*
 * Interface for objects driven through paired start and stop calls.
 */
package com.google.android.libraries.navigation.internal.navcallbacks;

public interface Startable {
    void start();

    void stop();
}
