/*
 * Placeholder Waypoint2 in which every method, including equals and hashCode, throws
 * NoSuchMethodError. An instance can be held or passed around, but any call on it fails with that
 * error. This includes a lookup in a hash-based collection.
 */
package com.google.android.libraries.navigation.internal.navmode;

import com.google.android.apps.gmm.map.api.model.CameraPosition2;
import com.google.android.apps.gmm.map.api.model.LatLng2;

public class StubLocation implements Waypoint2 {
    @Override // com.google.android.libraries.navigation.internal.navmode.Waypoint2
    public final String getName() {
        throw new NoSuchMethodError();
    }

    @Override // com.google.android.libraries.navigation.internal.navmode.Waypoint2
    public final CameraPosition2 getPoint() {
        throw new NoSuchMethodError();
    }

    @Override // com.google.android.libraries.navigation.internal.navmode.Waypoint2
    public final LatLng2 getFeature() {
        throw new NoSuchMethodError();
    }

    /**
     * Not final, unlike the accessors above, so a subclass can replace equality and hashing while
     * the accessors keep throwing.
     */
    @Override // java.lang.Object
    public boolean equals(Object object) {
        throw new NoSuchMethodError();
    }

    @Override // java.lang.Object
    public int hashCode() {
        throw new NoSuchMethodError();
    }
}
