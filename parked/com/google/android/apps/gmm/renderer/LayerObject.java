/*
 * Mutable label entry holding alpha, a texture frame, a Matrix and two eight-float arrays;
 * instances come from POOL.
 */
package com.google.android.apps.gmm.renderer;

import android.graphics.Matrix;

public final class LayerObject {

  public static final LayerObjectPool POOL = new LayerObjectPool((byte) 0);

  public float alpha = 0;
  public Frame texture = null;

  public final Matrix matrix = new Matrix();
  public final float[] corners = new float[8];
  public final float[] transformedCorners = new float[8];

  LayerObject(byte unused) {
  }

  LayerObject() {
    this((byte) 0);
  }
}
