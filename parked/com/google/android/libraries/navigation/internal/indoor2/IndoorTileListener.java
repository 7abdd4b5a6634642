/*
 * Turns tile fetch status changes into calls on a TileResultCallback, each with a result code and,
 * on the one success path, the building footprints found in the tile. A status ordinal of 0 with a
 * non-null prev gives code 0 and the footprints. Ordinal 3 gives code 2. Every other case,
 * including ordinal 0 with a null prev, gives code 1 and null. Footprints come only from type-3
 * features that have clipping, each paired with a copy of its outline bounds.
 */
package com.google.android.libraries.navigation.internal.indoor2;

import com.google.android.apps.gmm.map.api.model.BoundingRect;
import com.google.android.libraries.navigation.internal.aav.ea_2;
import com.google.android.libraries.navigation.internal.aax.b_2;
import com.google.android.libraries.navigation.internal.building.Building;
import com.google.android.libraries.navigation.internal.indoormodel.BuildingFootprint;
import com.google.android.libraries.navigation.internal.indoor.Feature3;
import com.google.android.libraries.navigation.internal.indoor.FeatureOrder;
import com.google.android.libraries.navigation.internal.indoor.TextBoxPlacement;
import com.google.android.libraries.navigation.internal.indoor.TileContent;
import com.google.android.libraries.navigation.internal.indoor.TileState;
import com.google.android.libraries.navigation.internal.tilefetch.FetchStatus;
import com.google.android.libraries.navigation.internal.tilefetch.TileFetchListener;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class IndoorTileListener implements TileFetchListener {
  private static final b_2 logger =
      b_2.a("com/google/android/libraries/navigation/internal/ub/i");
  private final TileResultCallback listener;

  IndoorTileListener(TileResultCallback listener) {
    this.listener = listener;
  }

  @Override
  public void onStateChanged(TileState newState, FetchStatus state, TileContent prev, TileContent next) {
    // Each case except 0 reports immediately and returns; only ordinal 0 falls through to read the
    // tile content.
    switch (state.ordinal()) {
      case 0:
        break;
      case 1:
        b_2.b.a(60, TimeUnit.SECONDS);
        listener.onTileLoaded(newState, 1, null);
        return;
      case 3:
        listener.onTileLoaded(newState, 2, null);
        return;
      default:
        listener.onTileLoaded(newState, 1, null);
        return;
    }
    // prev is cast to FeatureOrder, so a non-null prev of another type would throw
    // ClassCastException here.
    if (prev != null) {
      Collection<BuildingFootprint> features = collectFeatures((FeatureOrder) prev);
      features.size();
      listener.onTileLoaded(newState, 0, features);
      return;
    }
    listener.onTileLoaded(newState, 1, null);
  }

  /**
   * Returns null for placements without clipping, so collectFeatures leaves them out instead of
   * adding an entry with no outline.
   */
  private static BuildingFootprint toFeature(TextBoxPlacement textBoxPlacement) {
    if (!textBoxPlacement.hasClipping()) {
      return null;
    }
    Building building = textBoxPlacement.overlay;
    // A fresh rect per footprint keeps each footprint's bounds separate from the outline and from
    // the other footprints.
    BoundingRect rect = new BoundingRect();
    textBoxPlacement.outline.copyBoundsTo(rect);
    return new BuildingFootprint(building, rect);
  }

  private static Collection<BuildingFootprint> collectFeatures(FeatureOrder featureOrder) {
    // Starts with the shared empty list and switches to a mutable one on the first match.
    List<BuildingFootprint> features = ea_2.g();
    Iterator iterator = featureOrder.features();
    while (iterator.hasNext()) {
      Feature3 next = (Feature3) iterator.next();
      // Only type-3 features are cast to TextBoxPlacement; features of any other type are skipped
      // without a cast.
      if (next.getType() == 3) {
        BuildingFootprint feature = toFeature((TextBoxPlacement) next);
        if (feature != null) {
          if (features.isEmpty()) {
            features = new ArrayList<>();
          }
          features.add(feature);
        }
      }
    }
    // When nothing matched, for example a tile whose only type-3 feature lacks clipping, the
    // initial list is returned unchanged and onStateChanged still reports code 0 with it.
    return features;
  }
}
