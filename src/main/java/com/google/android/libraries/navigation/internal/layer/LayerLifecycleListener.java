/*
 * Four lifecycle notifications for a layer: refresh, enter, exit and release.
 */
package com.google.android.libraries.navigation.internal.layer;

public interface LayerLifecycleListener {

    void onRefresh();

    void onEnter();

    void onExit();

    void onRelease();
}
