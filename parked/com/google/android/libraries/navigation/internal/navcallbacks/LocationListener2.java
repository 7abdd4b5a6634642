/*
 * Callback interface that receives each GeoLocation passed to onLocation.
 */
package com.google.android.libraries.navigation.internal.navcallbacks;

import com.google.android.apps.gmm.map.api.model.GeoLocation;

public interface LocationListener2 {
    void onLocation(GeoLocation location);
}
