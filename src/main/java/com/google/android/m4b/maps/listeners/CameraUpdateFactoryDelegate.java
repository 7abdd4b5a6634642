/*
 * Declares a camera-update factory that works across a binder, since it extends IInterface. Each
 * method takes plain values such as zoom levels, pixel offsets, focus points, positions or bounds
 * with padding. It returns the resulting update as an opaque IObjectWrapper, never as a concrete
 * type.
 */
package com.google.android.m4b.maps.listeners;

import android.os.IInterface;

import com.google.android.gms.dynamic.IObjectWrapper;
import com.google.android.m4b.maps.model.CameraPosition;
import com.google.android.m4b.maps.model.LatLng;
import com.google.android.m4b.maps.model.LatLngBounds;

public interface CameraUpdateFactoryDelegate extends IInterface {
  IObjectWrapper zoomIn();

  IObjectWrapper zoomTo(float zoom);

  IObjectWrapper scrollBy(float xPixels, float yPixels);

  IObjectWrapper zoomByAt(float amountDelta, int focusX, int focusY);

  IObjectWrapper newCameraPosition(CameraPosition position);

  IObjectWrapper newLatLng(LatLng latLng);

  IObjectWrapper newLatLngZoom(LatLng latLng, float zoom);

  IObjectWrapper newLatLngBounds(LatLngBounds bounds, int padding);

  IObjectWrapper newLatLngBoundsWithSize(LatLngBounds bounds, int width, int height,
      int padding);

  IObjectWrapper zoomOut();

  IObjectWrapper zoomBy(float amount);
}
