/*
 * Wraps a GmmLocation in a BaseProvider and hands it back on demand. The constructor passes the
 * location to the superclass, getFactory casts the stored value back to GmmLocation, and get
 * returns that same object as this provider's Provider2.
 */
package com.google.android.libraries.navigation.internal.basemap;

import com.google.android.libraries.navigation.internal.annotations.Inheritable;
import com.google.android.libraries.navigation.internal.location.GmmLocation;
import com.google.android.libraries.navigation.internal.metrics.FeatureFlagsFragment;
import com.google.android.libraries.navigation.internal.metrics.LocationAttributionMetrics;
import com.google.android.libraries.navigation.internal.providers.BaseProvider;
import com.google.android.libraries.navigation.internal.providers.Provider2;

@Inheritable
public class BasemapProvider extends BaseProvider {
    public final GmmLocation getFactory() {
        // Result intentionally unused.
        FeatureFlagsFragment.CounterMetric metric = LocationAttributionMetrics.locationAttributionEvent;
        // The value read here is the object handed to super by the constructor, so it is cast back
        // to the GmmLocation type it was built from.
        return (GmmLocation) value;
    }

    public BasemapProvider(GmmLocation gmmLocation) {
        super(gmmLocation);
    }

    @Override
    public final Provider2 get() {
        return getFactory();
    }
}
