/* Stand-in for the m4b maps API (a renderer, not served). */
package com.google.android.m4b.maps.listeners;

import android.os.IInterface;
import android.os.RemoteException;
import com.google.android.m4b.maps.model.internal.IMarkerDelegate;

public interface OnMarkerClickListener extends IInterface {
  boolean onMarkerClick(IMarkerDelegate marker) throws RemoteException;
}
