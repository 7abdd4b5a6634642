package app.map.overlay;

import android.content.Context;

import com.mapbox.mapboxsdk.maps.MapView;
import com.mapbox.mapboxsdk.maps.MapboxMap;

import kotlin.jvm.internal.Intrinsics;

/**
 * Groups the context, map view, map and marker manager. Only context goes through Intrinsics.checkNotNullParameter; the other
 * three are stored as given.
 */
public final class MapComponents {
  private final Context context;
  private final MapView mapView;
  private final MapboxMap mapboxMap;
  private final MarkerViewManager eventListener;

  public MapComponents(Context context, MapView mapView, MapboxMap mapboxMap, MarkerViewManager eventListener) {
    Intrinsics.checkNotNullParameter(context, "context");
    this.context = context;
    this.mapView = mapView;
    this.mapboxMap = mapboxMap;
    this.eventListener = eventListener;
  }
}
