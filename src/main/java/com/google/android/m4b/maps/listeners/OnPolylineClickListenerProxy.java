/*
 * Forwards a polyline click to a remote listener: the polyline delegate is written into the
 * request and sent as code 1. OnPolylineClickListenerStub reads it back as a strong binder through
 * IPolylineDelegate.Stub.asInterface.
 */
package com.google.android.m4b.maps.listeners;

import android.os.IBinder;
import android.os.Parcel;

import com.google.android.m4b.maps.c.ParcelUtils;
import com.google.android.m4b.maps.c.RemoteProxy;
import com.google.android.m4b.maps.model.internal.IPolylineDelegate;

/**
 * Framework-internal proxy for a remote {@link OnPolylineClickListener}.
 */
public final class OnPolylineClickListenerProxy extends RemoteProxy
    implements OnPolylineClickListener {

  @Override
  public void onPolylineClick(IPolylineDelegate polyline) {
    Parcel request = obtainParcel();
    ParcelUtils.write(request, polyline);
    send(1, request);
  }

  OnPolylineClickListenerProxy(IBinder target) {
    super(target, "com.google.android.m4b.maps.internal"
        + ".IOnPolylineClickListener");
  }
}
