/* Stand-in for the m4b maps API (a renderer, not served). */
package com.google.android.m4b.maps.listeners;

import android.os.IInterface;
import com.google.android.m4b.maps.model.internal.IMarkerDelegate;

public interface OnMarkerDragListener extends IInterface {
  void onMarkerDragStart(IMarkerDelegate marker);

  void onMarkerDrag(IMarkerDelegate marker);

  void onMarkerDragEnd(IMarkerDelegate marker);
}
