/*
 * Forwards the map-loaded event across a binder: onMapLoaded writes no arguments and sends
 * transaction code 1 under the IOnMapLoadedCallback descriptor.
 */
package com.google.android.m4b.maps.listeners;

import android.os.IBinder;
import android.os.Parcel;

import com.google.android.m4b.maps.c.RemoteProxy;

/**
 * Framework-internal proxy for an {@link MapLoadedCallback}.
 */
public final class MapLoadedCallbackProxy extends RemoteProxy
    implements MapLoadedCallback {

  @Override
  public void onMapLoaded() {
    Parcel request = obtainParcel();
    send(1, request);
  }

  MapLoadedCallbackProxy(IBinder target) {
    super(target, "com.google.android.m4b.maps.internal.IOnMapLoadedCallback");
  }
}
