/*
 * Draws a group of textured labels as one screen-aligned quad. drawLabels maps each label's unit
 * square through its matrix to find the shared screen bounding box. It then maps that box back
 * into each label's texture space and atlas coordinates, and fillVertices writes four vertices
 * that carry every layer's coordinates and alpha. Instances come only from create, which checks
 * device limits through isSupported, and vertex buffers are borrowed from the pool and returned to
 * it.
 */
package com.google.android.apps.gmm.renderer;

import android.graphics.Matrix;

import com.google.android.libraries.navigation.internal.base.Optional2;
import com.google.android.libraries.navigation.internal.support.SdkLogger;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Renders up to six label layers as quads over their shared bounding box.
 */
public final class LayeredLabelRenderer {
  /**
   * Evaluates to 31, the minimum varying-vector count that isSupported requires.
   */
  private static final int MIN_SIZE = (int) Math.ceil(30.25);

  /**
   * Unit-square corners as x,y pairs in the order (0,1),(0,0),(1,0),(1,1).
   */
  private static final float[] UNIT_UVS = { 0, 1, 0, 0, 1, 0, 1, 1 };

  /**
   * Holds min x, min y, max x and max y, seeded with extremes so the first mapped corner replaces
   * each one; drawLabels copies it because it changes its bounds.
   */
  private static final float[] INITIAL_BOUNDS = new float[] { Float.MAX_VALUE, Float.MAX_VALUE, -Float.MAX_VALUE, -Float.MAX_VALUE };

  public final BufferPool<TexturedLayer, LayeredLabelProgram> cache;

  private LayeredLabelRenderer(AtlasManager atlas, GlWorker glWorker) {
    LayeredLabelProgram program = new LayeredLabelProgram(glWorker);
    // 33 equals the number of floats fillVertices writes per vertex: 3 shared values plus 6 layers
    // of 5.
    cache = new BufferPool<TexturedLayer, LayeredLabelProgram>(256, 33, TexturedLayer::create, glWorker, program, atlas,
        "layered_label");
  }

  public static boolean isSupported() {
    return (DeviceInfo.get().maxVertexAttribs >= 14) && (DeviceInfo.get().maxVaryingVectors >= MIN_SIZE);
  }

  /**
   * Creates the renderer. Returns 'null' if it is not supported or could not
   * be created.
   */
  static LayeredLabelRenderer create(AtlasManager atlas, GlWorker glWorker) {
    if (!isSupported()) {
      return null;
    }

    // The constructor can throw GlException, which is reported as non-fatal and turned into a null
    // result, as in the unsupported case.
    try {
      return new LayeredLabelRenderer(atlas, glWorker);
    } catch (GlException e) {
      SdkLogger.reportMessageWithThrowable("Non fatal exception - could not instantiate LayeredLabelRenderer", e);
      return null;
    }
  }

  final void drawLabels(List<LayerObject> list, Batch batch, float alpha) {
    if (list.size() <= 0) {
      return;
    }

    // Find the bounding box of all labels and determine which texture atlas to use.
    // Note: this ASSUMES that all labels come from the same atlas!
    TextureAtlas atlas = null;
    float[] bounds = Arrays.copyOf(INITIAL_BOUNDS, 4);
    // Labels without a texture frame are skipped, and the atlas ends up as the one from the last
    // textured label.
    for (LayerObject label : list) {
      float[] corners = label.corners;
      Frame frame = label.texture;
      if (frame != null) {
        atlas = frame.atlas;

        // Determine screen locations of all four texture corners
        label.matrix.mapPoints(corners, UNIT_UVS);
        bounds[0] = Math.min(bounds[0], corners[0]);
        bounds[0] = Math.min(bounds[0], corners[2]);
        bounds[0] = Math.min(bounds[0], corners[4]);
        bounds[0] = Math.min(bounds[0], corners[6]);

        bounds[1] = Math.min(bounds[1], corners[1]);
        bounds[1] = Math.min(bounds[1], corners[3]);
        bounds[1] = Math.min(bounds[1], corners[5]);
        bounds[1] = Math.min(bounds[1], corners[7]);

        bounds[2] = Math.max(bounds[2], corners[0]);
        bounds[2] = Math.max(bounds[2], corners[2]);
        bounds[2] = Math.max(bounds[2], corners[4]);
        bounds[2] = Math.max(bounds[2], corners[6]);

        bounds[3] = Math.max(bounds[3], corners[1]);
        bounds[3] = Math.max(bounds[3], corners[3]);
        bounds[3] = Math.max(bounds[3], corners[5]);
        bounds[3] = Math.max(bounds[3], corners[7]);
      }
    }

    if (atlas == null) {
      return;
    }

    // Grab a vertex buffer from the cache.
    Optional2<VertexBuffer> cached = cache.acquire(atlas, batch, 1);
    // If the pool yields no buffer, these labels are skipped without any report.
    if (!cached.isPresent()) {
      return;
    }
    VertexBuffer vbo = cached.get();
    List<LayerObject> merged = new ArrayList<LayerObject>(6);

    // Map the bounding box back into each label's texture space.
    for (LayerObject label : list) {
      Matrix inverse = new Matrix();
      float[] corners = label.corners;
      Frame frame = label.texture;
      // At most six labels are merged. Labels past the sixth, labels without a frame, and labels
      // whose matrix cannot be inverted are left out of the quad.
      if ((merged.size() < 6) && (frame != null) && label.matrix.invert(inverse)) {
        merged.add(label);
        // Writes the box corners as (minX,minY),(minX,maxY),(maxX,minY),(maxX,maxY), which are the
        // corner indices 0 to 3 that fillVertices reads.
        corners[0] = bounds[0];
        corners[1] = bounds[1];
        corners[2] = bounds[0];
        corners[3] = bounds[3];
        corners[4] = bounds[2];
        corners[5] = bounds[1];
        corners[6] = bounds[2];
        corners[7] = bounds[3];
        // Now in the label's unit space, where corners can fall outside 0..1. For example, a
        // matrix that scales by 10 and moves to (5,5) covers 5..15, so a box of 0..20 maps to
        // -0.5..1.5.
        inverse.mapPoints(corners);

        float[] t = label.transformedCorners;
        // Scales unit coordinates into the frame's atlas rectangle: with frame.x 0.2 and width
        // 0.1, u = -0.5 gives 0.15.
        t[0] = frame.x+(corners[0]*frame.width);
        t[1] = frame.y+(corners[1]*frame.height);
        t[2] = frame.x+(corners[2]*frame.width);
        t[3] = frame.y+(corners[3]*frame.height);
        t[4] = frame.x+(corners[4]*frame.width);
        t[5] = frame.y+(corners[5]*frame.height);
        t[6] = frame.x+(corners[6]*frame.width);
        t[7] = frame.y+(corners[7]*frame.height);
      }
    }

    // Emits the corners in order 1,0,2,3, that is (minX,maxY),(minX,minY),(maxX,minY),(maxX,maxY),
    // which follows the same order as UNIT_UVS.
    fillVertices(bounds[0], bounds[3], merged, 1, alpha, vbo);
    fillVertices(bounds[0], bounds[1], merged, 0, alpha, vbo);
    fillVertices(bounds[2], bounds[1], merged, 2, alpha, vbo);
    fillVertices(bounds[2], bounds[3], merged, 3, alpha, vbo);

    // Return the buffer to the cache.
    cache.release(vbo);
  }

  private static void fillVertices(float x, float y, List<LayerObject> layers, int corner, float alpha, VertexBuffer vertices) {
    // Writes one vertex: position and alpha, then five floats per layer, padded to six layers.
    int sx = (corner * 2);
    int sy = sx+1;
    float[] buffer = vertices.data;
    int index = vertices.position;
    buffer[index++] = x;
    buffer[index++] = y;
    buffer[index++] = alpha;
    for (LayerObject layer : layers) {
      buffer[index++] = layer.corners[sx];
      buffer[index++] = layer.corners[sy];
      buffer[index++] = layer.transformedCorners[sx];
      buffer[index++] = layer.transformedCorners[sy];
      buffer[index++] = layer.alpha;
    }

    // Pads the unused layer slots with -1,-1 and zero texture coordinates and alpha. With 2 merged
    // layers, 4 slots are padded, so each vertex stays at 33 floats.
    for (int i = 0, z = 6-layers.size(); i < z; i++) {
      buffer[index++] = -1;
      buffer[index++] = -1;
      buffer[index++] = 0;
      buffer[index++] = 0;
      buffer[index++] = 0;
    }
    // Advances the write position so the next call appends after this vertex.
    vertices.position = index;
  }
}
