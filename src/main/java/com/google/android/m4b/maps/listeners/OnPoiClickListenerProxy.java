/*
 * Forwards a point-of-interest click to a remote listener by writing the PointOfInterest into the
 * request and sending code 1. The receiving stub must read it back with PointOfInterest.CREATOR
 * under that same code.
 */
package com.google.android.m4b.maps.listeners;

import android.os.IBinder;
import android.os.Parcel;

import com.google.android.m4b.maps.c.ParcelUtils;
import com.google.android.m4b.maps.c.RemoteProxy;
import com.google.android.m4b.maps.model.PointOfInterest;

/** Framework-internal proxy for a remote {@link OnPoiClickListener}. */
public final class OnPoiClickListenerProxy extends RemoteProxy implements OnPoiClickListener {

  @Override
  public void onPoiClick(PointOfInterest poi) {
    Parcel request = obtainParcel();
    ParcelUtils.write(request, poi);
    send(1, request);
  }

  OnPoiClickListenerProxy(IBinder target) {
    super(target, "com.google.android.m4b.maps.internal" + ".IOnPoiClickListener");
  }
}
