/*
 * Forwards a Street View panorama location change to a remote listener. The
 * StreetViewPanoramaLocation is written into the request and sent as code 1, and
 * OnStreetViewPanoramaChangeListenerStub rebuilds it with StreetViewPanoramaLocation.CREATOR.
 */
package com.google.android.m4b.maps.listeners;

import android.os.IBinder;
import android.os.Parcel;

import com.google.android.m4b.maps.c.ParcelUtils;
import com.google.android.m4b.maps.c.RemoteProxy;
import com.google.android.m4b.maps.model.StreetViewPanoramaLocation;

/**
 * Framework-internal proxy for a remote
 * {@link OnStreetViewPanoramaChangeListener}.
 */
public final class OnStreetViewPanoramaChangeListenerProxy extends RemoteProxy
    implements OnStreetViewPanoramaChangeListener {

  @Override
  public void onStreetViewPanoramaChange(StreetViewPanoramaLocation location) {
    Parcel request = obtainParcel();
    ParcelUtils.write(request, location);
    send(1, request);
  }

  OnStreetViewPanoramaChangeListenerProxy(IBinder target) {
    super(target, "com.google.android.m4b.maps.internal"
        + ".IOnStreetViewPanoramaChangeListener");
  }
}
