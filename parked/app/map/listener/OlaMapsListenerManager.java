package app.map.listener;

import app.maps.options.LatLngAltitude;
import app.maps.options.MarkerOptions2;
import app.maps.options.MarkerView;

import android.util.Log;

import com.mapbox.mapboxsdk.geometry.LatLng;
import com.mapbox.mapboxsdk.maps.n_2;

import geometry.GeometryConversionsKt;

import annotations.Annotation;
import annotations.Marker2;
import annotations.OnAnnotationClickListener;

/**
 * Forwards long clicks and annotation clicks to stored listeners; every handler returns true
 * whether or not a listener is set.
 */
public final class OlaMapsListenerManager
  implements n_2.p_2, OnAnnotationClickListener {

  private final n_2 mapboxMap;
  private final String logTag = "OlaMapsListenerManager";
  private OnMapLongClickListener mapLongClickListener;
  private OnMarkerClickListener markerClickListener;
  private OlaLayerClickListener layerClickListener;

  public interface OnMapLongClickListener {
    void onMapLongClick(LatLngAltitude coorks);
  }

  public interface OnMarkerClickListener {
    void onMarkerClick(MarkerView marker);
  }

  public interface OlaLayerClickListener {
  }

  public OlaMapsListenerManager(n_2 mapboxMap) {
    this.mapboxMap = mapboxMap;
  }

  @Override
  public boolean b(LatLng point) {
    Log.d(logTag, " onMapLongClick ");
    OnMapLongClickListener longClickListener = this.getMapLongClickListener();
    {
      if (longClickListener != null) {
        // The point is converted to LatLngAltitude before it reaches the listener, and the click
        // counts as handled even with no listener.
        longClickListener.onMapLongClick(GeometryConversionsKt.toLatLngAltitude(point));
      }
    }
    return true;
  }

  @Override
  public boolean onAnnotationClick(Annotation annotation) {
    // Any annotation that is not a Marker2 fails this cast with a ClassCastException.
    return this.handleMarkerClick((Marker2) annotation);
  }

  /**
   * Represents a handle when there is a click for the representation {@link Marker2}. This
   *     function would be used for the single representative markers to listen to the click events
   *     that have been added to the map.
   *
   * @param marker will provide the information of the marker that has been clicked.
   * @return this {@link Boolean} representation as to whether the click has been handled or Not
   *     yet.
   */
  public boolean handleMarkerClick(Marker2 marker) {
    Log.d(logTag, " onMarkerClick ");
    LatLng coordinates = null;
    LatLngAltitude position;
    if (marker != null) {
      coordinates = marker.getPosition();
    }
    if (coordinates != null) {
      position = GeometryConversionsKt.toLatLngAltitude(coordinates);
    } else {
      position = null;
    }
    final int NONE = -1;
    // A null marker still produces an event: the position is null and the id text is "null" from
    // String.valueOf.
    MarkerView event = new MarkerView(
      position,
      String.valueOf(marker != null ? marker.getMarkerId() : null),
      NONE,
      0.0F,
      0.0F,
      null,
      56,
      null
    );
    OnMarkerClickListener clickListener = this.getMarkerClickListener();
    {
      if (clickListener != null) {
        clickListener.onMarkerClick(event);
      }
    }
    return true;
  }

  /**
   * Represents a handle when there is a click on a marker that is part of a layer.
   *
   * @param olaMarkerOptions will provide the information of the marker that has been clicked.
   * @return this {@link Boolean} representation as to whether the click has been handled or Not yet.
   */
  public final boolean handleLayerMarkerClick(
    MarkerOptions2 olaMarkerOptions
  ) {
    Log.d(logTag, " onLayerMarkedClicked ");
    // Unlike handleMarkerClick, this needs non-null options; their position and id are used as is.
    MarkerView event = new MarkerView(
      olaMarkerOptions.getPosition(),
      olaMarkerOptions.getMarkerId(),
      -1,
      0.0F,
      0.0F,
      null,
      56,
      null
    );
    OnMarkerClickListener markerClickListener = this.getMarkerClickListener();
    {
      if (markerClickListener != null) {
        markerClickListener.onMarkerClick(event);
      }
    }
    return true;
  }

  public final void setMapLongClickListener(
    OnMapLongClickListener listener
  ) {
    // Only the long-click setter hands this manager to the map; the marker and layer setters just
    // store the listener.
    if (mapboxMap != null) {
      mapboxMap.g(this);
    }
    this.mapLongClickListener = listener;
  }

  public final OnMapLongClickListener getMapLongClickListener() {
    return mapLongClickListener;
  }

  public final OnMarkerClickListener getMarkerClickListener() {
    return markerClickListener;
  }

  public final void setLayerClickListener(
    OlaLayerClickListener listener
  ) {
    this.layerClickListener = listener;
  }

  public final void setMarkerClickListener(
    OnMarkerClickListener listener
  ) {
    this.markerClickListener = listener;
  }
}
