package app.map.overlay;

import android.content.Context;

import com.mapbox.mapboxsdk.maps.MapView;
import com.mapbox.mapboxsdk.maps.MapboxMap;

import mk.m_2;

/**
 * Groups the context, map view, map and marker manager. Only context goes through m_2.f; the other
 * three are stored as given.
 */
public final class MapComponents {
  private final Context context;
  private final MapView mapView;
  private final MapboxMap mapboxMap;
  private final MarkerViewManager eventListener;

  public MapComponents(Context context, MapView mapView, MapboxMap mapboxMap, MarkerViewManager eventListener) {
    m_2.f(context, "context");
    this.context = context;
    this.mapView = mapView;
    this.mapboxMap = mapboxMap;
    this.eventListener = eventListener;
  }
}
