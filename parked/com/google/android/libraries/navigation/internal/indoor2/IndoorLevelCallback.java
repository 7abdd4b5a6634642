package com.google.android.libraries.navigation.internal.indoor2;

import com.google.android.apps.gmm.map.api.model.FeatureId;
import com.google.android.libraries.navigation.internal.indoormodel.IndoorLevel;

/** A callback that can be passed to {@link IndoorDataLoader} to receive a level. */
public interface IndoorLevelCallback extends ResultCallback<FeatureId, IndoorLevel> {
}
