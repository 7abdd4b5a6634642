/*
 * Forwards a Street View panorama click to a remote listener. The clicked
 * StreetViewPanoramaOrientation is written into the request and sent as code 1, and
 * OnStreetViewPanoramaClickListenerStub rebuilds it with StreetViewPanoramaOrientation.CREATOR.
 */
package com.google.android.m4b.maps.listeners;

import android.os.IBinder;
import android.os.Parcel;

import com.google.android.m4b.maps.c.ParcelUtils;
import com.google.android.m4b.maps.c.RemoteProxy;
import com.google.android.m4b.maps.model.StreetViewPanoramaOrientation;

/**
 * Framework-internal proxy for a remote {@link OnStreetViewPanoramaClickListener}.
 */
public final class OnStreetViewPanoramaClickListenerProxy extends RemoteProxy implements
    OnStreetViewPanoramaClickListener {

  @Override
  public void onStreetViewPanoramaClick(StreetViewPanoramaOrientation orientation) {
    Parcel request = obtainParcel();
    ParcelUtils.write(request, orientation);
    send(1, request);
  }

  OnStreetViewPanoramaClickListenerProxy(IBinder target) {
    super(target, "com.google.android.m4b.maps.internal" + ".IOnStreetViewPanoramaClickListener");
  }
}
