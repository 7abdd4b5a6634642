/*
 * Declares the callbacks StrokeRenderer uses while drawing. The host supplies a scale and an
 * origin, is told about each accepted stroke, and turns the collected segment groups, style widths
 * and builders into the RenderBatch that gets installed on the shared render state.
 */
package com.google.android.libraries.navigation.internal.area;

import com.google.android.apps.gmm.map.api.model.CameraPosition2;
import com.google.android.apps.gmm.renderer.RenderBatch;
import com.google.android.libraries.navigation.internal.glvector.RouteSegments;
import com.google.android.libraries.navigation.internal.strokestyle.StrokeStyleSet;
import com.google.android.libraries.navigation.internal.vertex.MeshBuilder;
import com.google.android.libraries.navigation.internal.vertex.VertexBuilder;

import java.util.List;

/**
 * StrokeHost is the host contract for StrokeRenderer.
 */
public interface StrokeHost {
  /**
   * StrokeRenderer.draw divides Short.MAX_VALUE by this value to get the builder scale. A zero
   * return leaves the scale at Short.MAX_VALUE.
   */
  float getScale();
  CameraPosition2 getOrigin();
  void registerStroke(RouteSegments.SegmentGroup stroke);
  RenderBatch createRenderable(
      List<RouteSegments.SegmentGroup> stroke, boolean usePointSprites,
      float[] astroWidth, float[] unused, float[] astroGap,
      float clampInitial, MeshBuilder meshBuilder,
      StrokeStyleSet currentStrokeData,
      VertexBuilder vertexBuilder);
}
