package com.google.android.m4b.maps.listeners;

import android.os.IInterface;

import com.google.android.m4b.maps.model.PointOfInterest;

/**
 * A remote interface for point-of-interest click callbacks.
 */
public interface OnPoiClickListener extends IInterface {

  /**
   * Called with the point of interest that the stub reads from transaction code 1.
   */
  public void onPoiClick(PointOfInterest poi);
}
