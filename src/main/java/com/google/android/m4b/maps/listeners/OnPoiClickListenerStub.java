package com.google.android.m4b.maps.listeners;

import android.os.Parcel;

import com.google.android.m4b.maps.c.ParcelUtils;
import com.google.android.m4b.maps.c.RemoteStub;
import com.google.android.m4b.maps.model.PointOfInterest;

/**
 * An implementation of the framework-internal {@link OnPoiClickListener} interface that
 * unmarshals incoming transactions and dispatches them to its methods.
 */
public abstract class OnPoiClickListenerStub extends RemoteStub implements OnPoiClickListener {

  public OnPoiClickListenerStub() {
    super("com.google.android.m4b.maps.internal" + ".IOnPoiClickListener");
  }

  @Override
  protected boolean dispatchTransaction(int code, Parcel request, Parcel reply, int flags) {
    switch (code) {
      case 1:
        // This read must match the format that ParcelUtils.write produces in
        // OnPoiClickListenerProxy. Any code other than 1 returns false.
        PointOfInterest poi =
            ParcelUtils.readParcelable(request, PointOfInterest.CREATOR);
        onPoiClick(poi);
        reply.writeNoException();
        return true;
      default:
        return false;
    }
  }
}
