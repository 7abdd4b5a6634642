/*
 * Feeds a fade shader the packed vertex words of up to four markers and a time value taken from an
 * animator. setMarkers fills the shared data array and count. draw, reached through RenderParams,
 * uploads that array, the render item's first transform and the animator's current value, and asks
 * for another frame while the animation runs. setAnimating starts or stops the animator, and
 * FadeUniforms supplies the shader sources and resolves the uniform locations that draw writes.
 */
package com.google.android.libraries.navigation.internal.glvector;

import android.view.animation.AnimationUtils;

import com.google.android.apps.gmm.renderer.AbstractProgram;
import com.google.android.apps.gmm.renderer.FrameState;
import com.google.android.apps.gmm.renderer.GlState;
import com.google.android.apps.gmm.renderer.RenderItem;
import com.google.android.apps.gmm.renderer.RenderParams;
import com.google.android.apps.gmm.renderer.RenderTransform;
import com.google.android.apps.gmm.renderer.TimedAnimation;
import com.google.android.libraries.navigation.internal.common.Checks;
import com.google.android.libraries.navigation.internal.logging.Logger2;
import com.google.android.libraries.navigation.internal.overlay.FadeMarker;

import java.util.List;

/**
 * Renders fades for markers.
 */
public class FadeOverlayRenderer extends RenderParams {

  /**
   * Shared by setAnimating, which starts or stops it, and draw, which samples it on the same
   * animation clock.
   */
  private final TimedAnimation animator = new TimedAnimation(true);

  /**
   * Holds two ints per marker for at most four markers: the high half (plus any flag) and then the
   * low half; draw uploads only the first count pairs.
   */
  private final int[] data = new int[4 * 2];

  /**
   * Number of markers packed by the last setMarkers call, from 0 to 4, and the number of ivec2
   * values draw uploads.
   */
  private int count;

  public FadeOverlayRenderer() {
    super(FadeUniforms.class);
  }

  /**
   * Sets if markers are currently animating.
   */
  public final void setAnimating(final boolean animating) {
    // Starting reads the same clock that draw samples, so elapsed time is measured consistently;
    // stopping needs no timestamp.
    if (animating) {
      final long time = AnimationUtils.currentAnimationTimeMillis();
      animator.start(time, 200L);
    } else {
      animator.stop();
    }
  }

  @Override
  protected final void draw(final GlState state, final RenderItem renderItem,
      final FrameState frameState,
      final float[] model, final float[] view, final float[] projection) {
    super.draw(state, renderItem, frameState, model, view, projection);
    final FadeUniforms fadeUniforms = Checks.checkNotNull((FadeUniforms) shaderProgram);
    final RenderTransform indexBuffer = renderItem.getTransform(0);
    // Only transform slot 0 is read; when it is absent the matrix uniform keeps the value it last
    // held in this program.
    if (indexBuffer != null) {
      state.setUniformMatrix4fv(fadeUniforms.vertexArray, 1, false, indexBuffer.matrix.values, 0);
    }
    state.setUniform2iv(fadeUniforms.markerArray, count, data, 0);
    final long time = AnimationUtils.currentAnimationTimeMillis();
    // While the animator is unfinished the frame is marked for redraw so the time uniform keeps
    // advancing; after that the final value is still uploaded but no extra frame is requested.
    if (!animator.isFinished(time)) {
      state.needsRedraw = true;
    }
    state.setUniform1f(fadeUniforms.timeUniform, animator.getValue(time));
    state.setUniform1i(fadeUniforms.visibleUniform, 0);
  }

  /**
   * Changes the markers that will be faded.
   */
  public void setMarkers(final List<FadeMarker> markers) {
    // Longer lists are cut to four; an empty list sets count to 0, so draw uploads no pairs.
    count = Math.min(markers.size(), 4);
    int index = 0;
    for (int i = 0; i < count; i++) {
      final FadeMarker marker = markers.get(i);
      // Example: vertex 0x00030005 packs as 3 and 5, or as 0x20003 and 5 when extrude is set; the
      // high half is at most 0xFFFF, so the added bit never overlaps it.
      final int p0 = marker.vertex;
      // The value is split into its 16-bit halves; a set flag adds 0x20000 to the high half.
      data[index++] = marker.extrude ? (p0 >>> 16) + 0x20000 : p0 >>> 16;
      data[index++] = 0xFFFF & p0;
    }
  }

  /**
   * Stores uniform information for rendering.
   */
  public static class FadeUniforms extends AbstractProgram {

    private final FadeShaderSources program = new FadeShaderSources();
    private final String[] names = new String[]{program.attributeNames.positionName, "unused",
        "unused", program.attributeNames.opacityName, program.attributeNames.colorName};
    public int vertexArray;
    public int markerArray;
    public int timeUniform;
    public int visibleUniform;

    @Override
    public final String[] getNames() {
      return names;
    }

    @Override
    protected final void load(final GlState state, final int name) {
      // Maps startName to the inherited transform, endName to the matrix draw takes from the
      // render item, alphaName to the marker pairs, sizeName to time and indexName to the int draw
      // sets to 0.
      final LineVertexNames from = program.uniformNames;
      transformUniform = state.getUniformLocation(name, from.startName);
      vertexArray = state.getUniformLocation(name, from.endName);
      markerArray = state.getUniformLocation(name, from.alphaName);
      timeUniform = state.getUniformLocation(name, from.sizeName);
      visibleUniform = state.getUniformLocation(name, from.indexName);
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

  private static final Logger2 log = Logger2.create("com/google/android/libraries/navigation/internal/gk/y");
}
