/*
 * Adapts IndoorLevelCallback to a LevelHandler by passing the level on; the id argument is cast to
 * FeatureId but not forwarded.
 */
package com.google.android.libraries.navigation.internal.indoor2;

import com.google.android.apps.gmm.map.api.model.FeatureId;
import com.google.android.libraries.navigation.internal.building.BuildingLevel;

final class ListenerAdapter implements IndoorLevelCallback {
    private final LevelHandler target;

    ListenerAdapter(LevelHandler target) {
        this.target = target;
    }

    @Override
    public final void accept(Object id, Object level) {
        LevelHandler target = this.target;
        FeatureId featureId = (FeatureId) id;
        // A level that is not a BuildingLevel throws ClassCastException here.
        target.handleLevel((BuildingLevel) level);
    }
}
