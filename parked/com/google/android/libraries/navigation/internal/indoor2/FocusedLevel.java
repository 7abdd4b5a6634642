/*
 * Holds one cached level index; the FeatureId argument is accepted but not stored.
 */
package com.google.android.libraries.navigation.internal.indoor2;

import com.google.android.apps.gmm.map.api.model.FeatureId;

final class FocusedLevel {
    public FocusedLevel(FeatureId featureId, int level) {
        this.level = level;
    }

    public final int level;
}
