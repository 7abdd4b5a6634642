/*
 * Forwards a my-location click to a remote listener: the Location is written into the request and
 * sent as code 1, where OnMyLocationClickListenerStub rebuilds it with Location.CREATOR.
 */
package com.google.android.m4b.maps.listeners;

import android.location.Location;
import android.os.IBinder;
import android.os.Parcel;

import com.google.android.m4b.maps.c.ParcelUtils;
import com.google.android.m4b.maps.c.RemoteProxy;

/**
 * Framework-internal proxy for a remote {@link OnMyLocationClickListener}.
 */
public final class OnMyLocationClickListenerProxy extends RemoteProxy
    implements OnMyLocationClickListener {

  @Override
  public void onMyLocationClick(Location location) {
    Parcel request = obtainParcel();
    ParcelUtils.write(request, location);
    send(1, request);
  }

  /**
   * Package-private; instances are created by code in this package.
   */
  OnMyLocationClickListenerProxy(IBinder target) {
    super(target, "com.google.android.m4b.maps.internal"
        + ".IOnMyLocationClickListener");
  }
}
