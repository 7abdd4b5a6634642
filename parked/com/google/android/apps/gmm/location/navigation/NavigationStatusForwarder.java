/*
 * Passes navigation status values to the current listener, wrapping each one in a
 * NavigationStatusEvent.
 */
package com.google.android.apps.gmm.location.navigation;

import com.google.android.libraries.navigation.internal.feed.LocationConsumer;
import com.google.android.libraries.navigation.internal.logging.Logger2;
import com.google.android.libraries.navigation.internal.positioning.NavigationStatus;
import com.google.android.libraries.navigation.internal.threading.ThreadPool;
import com.google.android.libraries.navigation.internal.updates.NavigationStatusEvent;

public class NavigationStatusForwarder {

    private static final Logger2 logger = Logger2.create("com/google/android/apps/gmm/location/navigation/d");
    private LocationConsumer listener;

    public void setListener(LocationConsumer listener) {
        ThreadPool.LOCATION_DISPATCHER.checkThread(true);
        this.listener = listener;
    }

    public final void forwardStatus(NavigationStatus status) {
        // The listener is read once into a local; if no listener is set, the status is dropped.
        LocationConsumer listener = this.listener;
        if (listener != null) {
            listener.onStatusEvent(new NavigationStatusEvent(status));
        }
    }
}
