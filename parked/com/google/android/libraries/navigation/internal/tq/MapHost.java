package com.google.android.libraries.navigation.internal.tq;

import com.google.android.libraries.navigation.internal.camera.CameraController;
import com.google.android.libraries.navigation.internal.camera.CameraHost;
import com.google.android.libraries.navigation.internal.camera.OverlayController;
import com.google.android.libraries.navigation.internal.camera.StateManager;
import com.google.android.libraries.navigation.internal.camera.ViewManager;
import com.google.android.libraries.navigation.internal.fg.MapHostListener;

/** The interface implemented by the parent facade class. */
public interface MapHost {
    /** Sets the listener. */
    void setListener(MapHostListener listener);

    /** Returns the camera controller. */
    CameraController getCameraController();

    /** Returns the overlay controller. */
    OverlayController getOverlayController();

    /** Returns the view manager. */
    ViewManager getViewManager();

    /** Returns the state manager. */
    StateManager getStateManager();

    /** Returns the camera host. */
    CameraHost getCameraHost();
}
