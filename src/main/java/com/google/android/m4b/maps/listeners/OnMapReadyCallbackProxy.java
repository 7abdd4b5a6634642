/*
 * Hands a map delegate to a remote ready callback: onMapReady writes the delegate and sends code
 * 1, which OnMapReadyCallbackStub decodes by reading a strong binder and passing it to
 * IMapDelegateStub.asInterface.
 */
package com.google.android.m4b.maps.listeners;

import android.os.IBinder;
import android.os.Parcel;

import com.google.android.m4b.maps.c.ParcelUtils;
import com.google.android.m4b.maps.c.RemoteProxy;

/**
 * Framework-internal proxy for a remote {@link OnMapReadyCallback}.
 */
public final class OnMapReadyCallbackProxy extends RemoteProxy
    implements OnMapReadyCallback {

  @Override
  public void onMapReady(IMapDelegate mapDelegate) {
    Parcel request = obtainParcel();
    ParcelUtils.write(request, mapDelegate);
    send(1, request);
  }

  OnMapReadyCallbackProxy(IBinder target) {
    super(target, "com.google.android.m4b.maps.internal.IOnMapReadyCallback");
  }
}
