/*
 * Joins LayerCallback and TileLookup so one object can be passed where both are needed.
 */
package com.google.android.libraries.navigation.internal.layer;

import com.google.android.libraries.navigation.internal.indoor.TileLookup;
import com.google.android.libraries.navigation.internal.overlay.LayerCallback;

public interface CombinedLayerCallback extends LayerCallback, TileLookup {

}
