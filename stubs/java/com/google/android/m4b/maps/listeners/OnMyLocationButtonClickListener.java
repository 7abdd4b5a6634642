/* Stand-in for the m4b maps API (a renderer, not served). */
package com.google.android.m4b.maps.listeners;

import android.os.IInterface;
import android.os.RemoteException;

public interface OnMyLocationButtonClickListener extends IInterface {
  boolean onMyLocationButtonClick() throws RemoteException;
}
