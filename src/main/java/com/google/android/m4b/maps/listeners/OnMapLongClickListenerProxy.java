/*
 * Forwards a map long-click to a remote listener by writing the clicked LatLng into the request
 * and sending code 1, which OnMapLongClickListenerStub reads back.
 */
package com.google.android.m4b.maps.listeners;

import android.os.IBinder;
import android.os.Parcel;

import com.google.android.m4b.maps.c.ParcelUtils;
import com.google.android.m4b.maps.c.RemoteProxy;
import com.google.android.m4b.maps.model.LatLng;

/**
 * Framework-internal proxy for a remote {@link OnMapLongClickListener}.
 */
public final class OnMapLongClickListenerProxy extends RemoteProxy
    implements OnMapLongClickListener {

  @Override
  public void onMapLongClick(LatLng point) {
    Parcel request = obtainParcel();
    ParcelUtils.write(request, point);
    send(1, request);
  }

  /**
   * Package-private, so only code in this package can wrap a binder in this proxy.
   */
  OnMapLongClickListenerProxy(IBinder target) {
    super(target, "com.google.android.m4b.maps.internal" +
        ".IOnMapLongClickListener");
  }
}
