/* Stand-in for the m4b maps API (a renderer, not served). */
package com.google.android.m4b.maps.listeners;

import android.os.IBinder;
import android.os.IInterface;

import com.google.android.m4b.maps.c.RemoteProxy;

public final class IMapDelegateStub {
  private IMapDelegateStub() {}

  public static IMapDelegate asInterface(IBinder binder) {
    if (binder == null) {
      return null;
    }
    IInterface local = binder.queryLocalInterface(IMapDelegate.DESCRIPTOR);
    if (local instanceof IMapDelegate) {
      return (IMapDelegate) local;
    }
    return new Proxy(binder);
  }

  private static final class Proxy extends RemoteProxy implements IMapDelegate {
    Proxy(IBinder remote) {
      super(remote, IMapDelegate.DESCRIPTOR);
    }
  }
}
