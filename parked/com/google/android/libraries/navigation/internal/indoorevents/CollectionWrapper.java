/*
 * Carries a collection of building footprints as a Marker2; the collection is stored and exposed
 * as given, without a copy.
 */
package com.google.android.libraries.navigation.internal.indoorevents;

import com.google.android.libraries.navigation.internal.ext.Marker2;
import com.google.android.libraries.navigation.internal.indoormodel.BuildingFootprint;

import java.util.Collection;

public class CollectionWrapper implements Marker2 {

    public final Collection<BuildingFootprint> items;

    public CollectionWrapper(Collection<BuildingFootprint> t) {
        this.items = t;
    }
}
