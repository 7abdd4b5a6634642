/*
 * Uploads up to 24 overlay primitives to a tile shader. Each primitive carries packed vertex words
 * and an optional ten-int pattern and texture record. setTiles stores the tile state and atlas and
 * fills vertexData and tileData in step, so primitive i owns six and ten slots respectively, and
 * it sets hasTiles. draw, reached through RenderParams, binds the atlas and zoom-derived blend
 * values only when hasTiles, tile and atlas are all present. It always uploads both arrays and the
 * public zoom field, which callers assign. TileUniforms supplies the shader sources and resolves
 * the uniform locations.
 */
package com.google.android.libraries.navigation.internal.glvector;

import com.google.android.apps.gmm.renderer.AbstractProgram;
import com.google.android.apps.gmm.renderer.FrameState;
import com.google.android.apps.gmm.renderer.GlState;
import com.google.android.apps.gmm.renderer.RenderItem;
import com.google.android.apps.gmm.renderer.RenderParams;
import com.google.android.apps.gmm.renderer.TextureAtlas;
import com.google.android.libraries.navigation.internal.common.Checks;
import com.google.android.libraries.navigation.internal.logging.Logger2;
import com.google.android.libraries.navigation.internal.overlay.OverlayPrimitive;
import com.google.android.libraries.navigation.internal.indoor.TileState;

import java.util.List;

import math.MathUtil;

/**
 * Renders the tile for the overlay.
 */
public class TileOverlayRenderer extends RenderParams {

  /**
   * Six ints per primitive (three ivec2 pairs) for at most 24 primitives.
   */
  private final int[] vertexData = new int[24 * 6];
  /**
   * Ten ints per primitive (five ivec2 pairs), kept index-aligned with vertexData.
   */
  private final int[] tileData = new int[24 * 10];
  public float zoom;
  private TextureAtlas texture;
  private int count;
  private TileState tile;
  private boolean hasTiles;

  public TileOverlayRenderer() {
    super(TileUniforms.class);
  }

  /**
   * Replaces the tiles that are rendered.
   */
  public void setTiles(final List<OverlayPrimitive> tiles, final TileState tileState,
      final TextureAtlas textureAtlas) {
    // Reset first, so a call whose primitives all lack texture and pattern turns texturing off in
    // draw.
    hasTiles = false;
    tile = tileState;
    texture = textureAtlas;
    // Longer lists are cut to 24; an empty list gives count 0 and hasTiles stays false.
    count = Math.min(tiles.size(), 24);
    int index = 0;
    int indexTile = 0;
    for (int i = 0; i < count; i++) {
      final OverlayPrimitive tile = tiles.get(i);
      final int p0 = tile.vertex0;
      final int p1 = tile.vertex1;
      final int p2 = tile.vertex2;
      final boolean extrude0 = tile.extrude0;
      final boolean extrude1 = tile.extrude1;

      // Each value is split into its 16-bit halves; a set flag adds 0x20000 to the high half.
      vertexData[index++] = extrude0 ? (p0 >>> 16) + 0x20000 : p0 >>> 16;
      vertexData[index++] = p0 & 0xFFFF;
      vertexData[index++] = extrude1 ? (p1 >>> 16) + 0x20000 : p1 >>> 16;
      vertexData[index++] = p1 & 0xFFFF;
      vertexData[index++] = p2 >>> 16;
      vertexData[index++] = p2 & 0xFFFF;

      // Primitives without texture or pattern write no record, but their ten slots are still
      // skipped so later primitives stay aligned with their vertex entries.
      if (!tile.hasTexture && !tile.hasPattern) {
        indexTile += 10;
        continue;
      }

      hasTiles = true;
      tileData[indexTile++] = tile.patternIndex;
      tileData[indexTile++] = tile.patternX;
      tileData[indexTile++] = tile.patternY;
      tileData[indexTile++] = tile.patternWidth;
      tileData[indexTile++] = tile.patternHeight;
      tileData[indexTile++] = tile.patternScale;
      tileData[indexTile++] = tile.textureX;
      tileData[indexTile++] = tile.textureY;
      tileData[indexTile++] = tile.textureWidth;
      tileData[indexTile++] = tile.textureHeight;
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
    final TileUniforms tileUniforms = Checks.checkNotNull((TileUniforms) shaderProgram);

    final TextureAtlas texture = this.texture;
    // Texturing needs all three at once; otherwise textureSampler receives 0 and only the vertex
    // and tile arrays are sent.
    if (hasTiles && tile != null && texture != null) {
      state.setUniform1i(tileUniforms.textureSampler, 1);

      // Splits zoom into its level and fraction; for example, 12.9 gives 12 and about 0.9, so
      // scale is 2^0.9 ≈ 1.87.
      float zoom = (float) Math.floor(this.zoom);
      float fract = this.zoom - zoom;

      float scale = (float) Math.pow(2.0, fract);
      // Ramps from 0 to 1 over the last quarter of a zoom level: a fraction of 0.75 gives 0, 0.9
      // gives 0.6, and 1.0 would give 1.
      float upscaleScale = MathUtil.clamp((fract - 0.75f) * 4.0f, 0.0f, 1.0f);
      float tileScale = 0.0625f;
      // A negative zoomOffset enlarges the base 1/16; for example, an offset of -2 divides by 0.25
      // and gives 0.25.
      if (tile.zoomOffset < 0) {
        tileScale /= (float) Math.pow(2.0, tile.zoomOffset);
      }

      state.setUniform1f(tileUniforms.fraction, fract);
      state.setUniform4f(tileUniforms.blendFactors, upscaleScale, scale, 1.0f - upscaleScale, 1.0f - fract);
      state.setUniform1f(tileUniforms.tileSize, tileScale);
      state.setUniform2f(tileUniforms.tileOrigin, (float) tile.x, (float) tile.y);
      // Relative scale between the current integer zoom and the tile's zoom; for example, 12
      // against a tile at zoom 10 gives 4.
      state.setUniform1f(tileUniforms.tileScale, (float) Math.pow(2.0, zoom - tile.zoom));
      state.setUniform2f(tileUniforms.texelSize, 1.0f / texture.getWidth(), 1.0f / texture.getHeight());
      // The atlas is bound to unit 6, and the textureEnabled uniform receives that same unit
      // number.
      state.bindTexture(GlState.TextureUnit.TEXTURE6, texture.getTextureId());
      state.setUniform1i(tileUniforms.textureEnabled, 6);
    } else {
      state.setUniform1i(tileUniforms.textureSampler, 0);
    }
    // count * 3 pairs cover the six ints per primitive, and count * 5 pairs cover the ten-int
    // records.
    state.setUniform2iv(tileUniforms.vertexArray, count * 3, vertexData, 0);
    state.setUniform2iv(tileUniforms.tileArray, count * 5, tileData, 0);
    // The local floored zoom is scoped to the branch above, so this sends the field's unfloored
    // value.
    state.setUniform1f(tileUniforms.zoomUniform, zoom);
  }

  /**
   * Stores uniform information for rendering.
   */
  public static class TileUniforms extends AbstractProgram {

    private final ShaderSources program = new ShaderSources();
    private final String[] names = new String[]{program.attributeNames.firstName, "unused",
        "unused", "unused", program.attributeNames.secondName};
    public int textureSampler;
    public int zoomUniform;
    public int vertexArray;
    public int tileArray;
    public int tileOrigin;
    public int tileSize;
    public int tileScale;
    public int fraction;
    public int blendFactors;
    public int textureEnabled;
    public int texelSize;

    @Override
    public final String[] getNames() {
      return names;
    }

    @Override
    protected final void load(final GlState state, final int name) {
      // Binds the transform uniform inherited from AbstractProgram alongside the tile-specific
      // locations that draw writes.
      final TileUniformNames from = program.shaderOptions;
      textureSampler = state.getUniformLocation(name, from.textureSampler);
      zoomUniform = state.getUniformLocation(name, from.zoom);
      transformUniform = state.getUniformLocation(name, from.transform);
      vertexArray = state.getUniformLocation(name, from.vertexArray);
      tileArray = state.getUniformLocation(name, from.tileArray);
      tileOrigin = state.getUniformLocation(name, from.tileOrigin);
      tileSize = state.getUniformLocation(name, from.tileSize);
      tileScale = state.getUniformLocation(name, from.tileScale);
      fraction = state.getUniformLocation(name, from.fraction);
      blendFactors = state.getUniformLocation(name, from.blendFactors);
      textureEnabled = state.getUniformLocation(name, from.textureEnabled);
      texelSize = state.getUniformLocation(name, from.texelSize);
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

  private static final Logger2 log = Logger2.create("com/google/android/libraries/navigation/internal/gk/q");
}
