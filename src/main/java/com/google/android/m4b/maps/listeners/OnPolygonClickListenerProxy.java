/*
 * Forwards a polygon click to a remote listener: the polygon delegate is written into the request
 * and sent as code 1. OnPolygonClickListenerStub reads it back as a strong binder through
 * IPolygonDelegate.Stub.asInterface.
 */
package com.google.android.m4b.maps.listeners;

import android.os.IBinder;
import android.os.Parcel;

import com.google.android.m4b.maps.c.ParcelUtils;
import com.google.android.m4b.maps.c.RemoteProxy;
import com.google.android.m4b.maps.model.internal.IPolygonDelegate;

/**
 * Framework-internal proxy for a remote {@link OnPolygonClickListener}.
 */
public final class OnPolygonClickListenerProxy extends RemoteProxy
    implements OnPolygonClickListener {

  @Override
  public void onPolygonClick(IPolygonDelegate polygon) {
    Parcel request = obtainParcel();
    ParcelUtils.write(request, polygon);
    send(1, request);
  }

  OnPolygonClickListenerProxy(IBinder target) {
    super(target, "com.google.android.m4b.maps.internal"
        + ".IOnPolygonClickListener");
  }
}
