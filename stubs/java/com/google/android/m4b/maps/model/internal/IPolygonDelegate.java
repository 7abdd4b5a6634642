/* Stand-in for the m4b maps API (a renderer, not served). */
package com.google.android.m4b.maps.model.internal;

import android.os.IBinder;
import android.os.IInterface;

import com.google.android.m4b.maps.c.RemoteProxy;

/** Remote handle of a polygon on the map. */
public interface IPolygonDelegate extends IInterface {
  String DESCRIPTOR = "com.google.android.m4b.maps.model.internal.IPolygonDelegate";

  final class Stub {
    private Stub() {}

    public static IPolygonDelegate asInterface(IBinder binder) {
      if (binder == null) {
        return null;
      }
      IInterface local = binder.queryLocalInterface(DESCRIPTOR);
      if (local instanceof IPolygonDelegate) {
        return (IPolygonDelegate) local;
      }
      return new Proxy(binder);
    }
  }

  final class Proxy extends RemoteProxy implements IPolygonDelegate {
    Proxy(IBinder remote) {
      super(remote, DESCRIPTOR);
    }
  }
}
