/*
 * Forwards the three phases of a marker drag to a remote listener. Each method writes the marker
 * into a fresh request and sends it under its own code: start is 1, drag is 2 and end is 3, the
 * same mapping OnMarkerDragListenerStub switches on.
 */
package com.google.android.m4b.maps.listeners;

import android.os.IBinder;
import android.os.Parcel;

import com.google.android.m4b.maps.c.ParcelUtils;
import com.google.android.m4b.maps.c.RemoteProxy;
import com.google.android.m4b.maps.model.internal.IMarkerDelegate;

/**
 * Framework-internal proxy for a remote {@link OnMarkerDragListener}.
 */
public final class OnMarkerDragListenerProxy extends RemoteProxy
    implements OnMarkerDragListener {

  @Override
  public void onMarkerDragStart(IMarkerDelegate marker) {
    Parcel request = obtainParcel();
    ParcelUtils.write(request, marker);
    send(1, request);
  }

  @Override
  public void onMarkerDragEnd(IMarkerDelegate marker) {
    Parcel request = obtainParcel();
    ParcelUtils.write(request, marker);
    // This sends code 3, not 2: the methods are declared out of code order, so go by the number
    // when editing.
    send(3, request);
  }

  @Override
  public void onMarkerDrag(IMarkerDelegate marker) {
    Parcel request = obtainParcel();
    ParcelUtils.write(request, marker);
    send(2, request);
  }

  OnMarkerDragListenerProxy(IBinder target) {
    super(target, "com.google.android.m4b.maps.internal"
        + ".IOnMarkerDragListener");
  }
}
