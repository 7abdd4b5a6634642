/* Stand-in for the m4b maps API (a renderer, not served). */
package com.google.android.m4b.maps.model.internal;

import android.os.IBinder;
import android.os.IInterface;

import com.google.android.m4b.maps.c.RemoteProxy;

/** Remote handle of a marker on the map. */
public interface IMarkerDelegate extends IInterface {
  String DESCRIPTOR = "com.google.android.m4b.maps.model.internal.IMarkerDelegate";

  final class Stub {
    private Stub() {}

    public static IMarkerDelegate asInterface(IBinder binder) {
      if (binder == null) {
        return null;
      }
      IInterface local = binder.queryLocalInterface(DESCRIPTOR);
      if (local instanceof IMarkerDelegate) {
        return (IMarkerDelegate) local;
      }
      return new Proxy(binder);
    }
  }

  final class Proxy extends RemoteProxy implements IMarkerDelegate {
    Proxy(IBinder remote) {
      super(remote, DESCRIPTOR);
    }
  }
}
