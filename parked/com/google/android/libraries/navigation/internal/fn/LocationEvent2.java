/*
 * Event holding one camera position in a final field; EventBus.post queues it and
 * MainThreadHandler hands it to each registered EventListener.
 */
package com.google.android.libraries.navigation.internal.fn;

import com.google.android.apps.gmm.map.api.model.CameraPosition2;
import com.google.android.libraries.navigation.internal.ext.Marker2;

public final class LocationEvent2 implements Marker2 {
    public final CameraPosition2 location;

    public LocationEvent2(CameraPosition2 location) {
        this.location = location;
    }
}
