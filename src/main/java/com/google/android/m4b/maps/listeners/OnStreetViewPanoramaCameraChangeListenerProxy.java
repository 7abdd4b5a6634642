/*
 * Forwards a Street View panorama camera change to a remote listener. The StreetViewPanoramaCamera
 * is written into the request and sent as code 1. OnStreetViewPanoramaCameraChangeListenerStub
 * rebuilds it with StreetViewPanoramaCamera.CREATOR, so both sides must agree on its parcel
 * layout.
 */
package com.google.android.m4b.maps.listeners;

import android.os.IBinder;
import android.os.Parcel;

import com.google.android.m4b.maps.c.ParcelUtils;
import com.google.android.m4b.maps.c.RemoteProxy;
import com.google.android.m4b.maps.model.StreetViewPanoramaCamera;

/**
 * Framework-internal proxy for a remote
 * {@link OnStreetViewPanoramaCameraChangeListener}.
 */
public final class OnStreetViewPanoramaCameraChangeListenerProxy extends RemoteProxy
    implements OnStreetViewPanoramaCameraChangeListener {

  @Override
  public void onStreetViewPanoramaCameraChange(StreetViewPanoramaCamera camera) {
    Parcel request = obtainParcel();
    ParcelUtils.write(request, camera);
    send(1, request);
  }

  OnStreetViewPanoramaCameraChangeListenerProxy(IBinder target) {
    super(target, "com.google.android.m4b.maps.internal"
        + ".IOnStreetViewPanoramaCameraChangeListener");
  }
}
