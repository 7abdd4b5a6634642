/*
 * Bundles preallocated points, matrices, arrays and camera helpers that rendering code can reuse
 * instead of allocating per frame. All fields are shared mutable state, so one instance must not
 * be used by two callers at the same time.
 */
package com.google.android.libraries.navigation.internal.label;

import android.graphics.Matrix;
import com.google.android.apps.gmm.map.api.model.CameraPosition2;
import com.google.android.apps.gmm.map.api.model.Point2;
import com.google.android.libraries.navigation.internal.geometry.ScreenTransform;
import com.google.android.libraries.navigation.internal.camera.AnchoredPosition;

/**
 * Reusable scratch objects for label rendering, to avoid allocation.
 */
public final class LabelRenderScratch {
  public final Point2 scratchPoint1 = new Point2();
  public final Point2 scratchPoint2 = new Point2();
  public final Point2 scratchPoint3 = new Point2();
  public final Point2 scratchPoint4 = new Point2();
  public final Point2 scratchPoint5 = new Point2();
  public final CameraPosition2 scratchBounds = new CameraPosition2();
  public final AnchoredPosition viewState = new AnchoredPosition();
  /**
   * Eight floats, room for four corners stored as x,y pairs.
   */
  public final float[] corners = new float[2 * 4];
  public final ScreenTransform transform = new ScreenTransform();
  public final LabelContext cameraState = new LabelContext();
  public final Matrix matrix = new Matrix();
  public final Matrix inverseMatrix = new Matrix();
  /**
   * One x,y pair, the array shape that Matrix.mapPoints takes.
   */
  public final float[] point = new float[2];

  public LabelRenderScratch() {
    new Point2();
    new Point2();
  }
}
