/* Stand-in for the m4b maps API (a renderer, not served). */
package com.google.android.m4b.maps.model.internal;

import android.os.IBinder;
import android.os.IInterface;

import com.google.android.m4b.maps.c.RemoteProxy;

/** Remote handle of a polyline on the map. */
public interface IPolylineDelegate extends IInterface {
  String DESCRIPTOR = "com.google.android.m4b.maps.model.internal.IPolylineDelegate";

  final class Stub {
    private Stub() {}

    public static IPolylineDelegate asInterface(IBinder binder) {
      if (binder == null) {
        return null;
      }
      IInterface local = binder.queryLocalInterface(DESCRIPTOR);
      if (local instanceof IPolylineDelegate) {
        return (IPolylineDelegate) local;
      }
      return new Proxy(binder);
    }
  }

  final class Proxy extends RemoteProxy implements IPolylineDelegate {
    Proxy(IBinder remote) {
      super(remote, DESCRIPTOR);
    }
  }
}
