package com.google.android.m4b.maps.listeners;

import android.os.IInterface;

import com.google.android.m4b.maps.model.internal.IPolygonDelegate;

/**
 * A bridge interface for polygon click callbacks.
 */
public interface OnPolygonClickListener extends IInterface {

  /**
   * The polygon is a delegate that the stub rewraps from a binder.
   */
  public void onPolygonClick(IPolygonDelegate polygon);
}
