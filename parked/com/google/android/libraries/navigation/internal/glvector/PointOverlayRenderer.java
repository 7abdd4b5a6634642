/*
 * Uploads up to 64 overlay primitives to a point shader as packed integer pairs, together with a
 * zoom value. setPoints splits the three vertex words of each stored primitive into 16-bit halves
 * in vertexData and records count. draw, reached through RenderParams, sends count times three
 * ivec2 values and the public zoom field, which callers assign directly. PointUniforms supplies
 * the shader sources and resolves the uniform locations.
 */
package com.google.android.libraries.navigation.internal.glvector;

import com.google.android.apps.gmm.renderer.AbstractProgram;
import com.google.android.apps.gmm.renderer.FrameState;
import com.google.android.apps.gmm.renderer.GlState;
import com.google.android.apps.gmm.renderer.RenderItem;
import com.google.android.apps.gmm.renderer.RenderParams;
import com.google.android.libraries.navigation.internal.common.Checks;
import com.google.android.libraries.navigation.internal.logging.Logger2;
import com.google.android.libraries.navigation.internal.overlay.OverlayPrimitive;

import java.util.List;

/**
 * Renders the points for the overlays.
 */
public class PointOverlayRenderer extends RenderParams {

  /**
   * Six ints per primitive, forming three ivec2 pairs, with room for 64 primitives.
   */
  private final int[] vertexData = new int[64 * 6];
  public float zoom;
  private int count;

  public PointOverlayRenderer() {
    super(PointUniforms.class);
  }

  /**
   * Replaces the points that are rendered.
   */
  public void setPoints(final List<OverlayPrimitive> points) {
    // Longer lists are cut to 64; an empty list leaves count at 0, so draw sends nothing from the
    // array.
    count = Math.min(points.size(), 64);
    int index = 0;
    for (int i = 0; i < count; i++) {
      final OverlayPrimitive point = points.get(i);
      final int p0 = point.vertex0;
      final int p1 = point.vertex1;
      final int p2 = point.vertex2;
      final boolean extrude0 = point.extrude0;
      final boolean extrude1 = point.extrude1;
      // Each value is split into its 16-bit halves; a set flag adds 0x20000 to the high half.
      vertexData[index++] = extrude0 ? (p0 >>> 16) + 0x20000 : p0 >>> 16;
      vertexData[index++] = p0 & 0xFFFF;
      vertexData[index++] = extrude1 ? (p1 >>> 16) + 0x20000 : p1 >>> 16;
      vertexData[index++] = p1 & 0xFFFF;
      // The third vertex has no flag, so its high half is stored plain; for example, 0x0001FFFF
      // becomes 1 and 0xFFFF.
      vertexData[index++] = p2 >>> 16;
      vertexData[index++] = p2 & 0xFFFF;
    }
  }

  /**
   * Performs rendering with the given state.
   */
  @Override
  protected final void draw(final GlState state, final RenderItem renderItem,
      final FrameState frameState,
      final float[] model, final float[] view, final float[] projection) {
    super.draw(state, renderItem, frameState, model, view, projection);
    final PointUniforms pointUniforms = Checks.checkNotNull((PointUniforms) shaderProgram);
    // count * 3 because every primitive adds three ivec2 pairs; for example, 10 primitives send 30
    // pairs, which are the first 60 ints.
    state.setUniform2iv(pointUniforms.vertexArray, count * 3, vertexData, 0);
    // Sends whatever value a caller last assigned; nothing here derives it.
    state.setUniform1f(pointUniforms.zoomUniform, zoom);
  }

  /**
   * Stores uniform information for rendering.
   */
  public static class PointUniforms extends AbstractProgram {

    private final PointShaderSources program = new PointShaderSources();
    /**
     * The "unused" entries fill the middle of the five-entry list so position and color keep the
     * first and last places.
     */
    private final String[] names = new String[]{program.attributeNames.positionName, "unused",
        "unused", "unused", program.attributeNames.colorName};
    public int vertexArray;
    public int zoomUniform;

    @Override
    public final String[] getNames() {
      return names;
    }

    @Override
    protected final void load(final GlState state, final int name) {
      final PointVertexNames from = program.uniformNames;
      // Binds positionName to the inherited transform, colorName to the packed vertex pairs and
      // texCoordName to the zoom float.
      transformUniform = state.getUniformLocation(name, from.positionName);
      vertexArray = state.getUniformLocation(name, from.colorName);
      zoomUniform = state.getUniformLocation(name, from.texCoordName);
    }

    @Override
    public final String getVertexName() {
      return program.vertexShader;
    }

    @Override
    public final String getFragmentName() {
      return program.fragmentShader;
    }
  }

  private static final Logger2 log = Logger2.create("com/google/android/libraries/navigation/internal/gk/t");
}
