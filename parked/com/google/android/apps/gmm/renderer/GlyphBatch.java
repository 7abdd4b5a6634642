/*
 * Collects label quads into pooled vertex buffers for drawing. Each draw method asks glyphCache
 * for a buffer keyed by a batch and an optional atlas, writes one quad through addRect,
 * addRotatedQuad or addQuad, and hands the buffer straight back; if no buffer comes back, the quad
 * is dropped without error. addQuad culls quads lying wholly past one edge of the size stored by
 * setViewport, and writes five floats per vertex. A second renderer, cache, takes LayerObject
 * lists and shares the release, flush and invalidate calls, but may be null.
 */
package com.google.android.apps.gmm.renderer;

import com.google.android.libraries.navigation.internal.base.Optional;

import java.util.List;

/** GlyphBatch collects textured and untextured quads for label rendering. */
public final class GlyphBatch {
  /**
   * May be null, so each use is guarded; hasCache reports which case holds.
   */
  private final LayeredLabelRenderer cache;
  /**
   * Hands out vertex buffers; its factory lambda builds TextureLayer instances.
   */
  private final ObjectCache<TextureLayer, ProgramState> glyphCache;
  /**
   * Both stay 0 until setViewport runs, so before then any quad whose four x values are all
   * positive is culled.
   */
  private int viewWidth;
  private int viewHeight;

  /**
   * Constructor, which creates a new instance of GlyphBatch
   *
   * @param renderContext render context
   * @param glState GlState shortcut
   */
  public GlyphBatch(RenderContext renderContext, GlState glState) {
    // The program is built once here and handed to glyphCache.
    ProgramState prog = new ProgramState(glState);

    cache = LayeredLabelRenderer.create(renderContext, glState);
    glyphCache =
        new ObjectCache<TextureLayer, ProgramState>(
            4096, 5, (layerCallback) -> TextureLayer.create(layerCallback), glState, prog,
            renderContext, "label");
  }

  public boolean hasCache() {
    return cache != null;
  }

  public void releaseTextures() {
    glyphCache.releaseTextures();
    if (cache != null) {
      cache.layerCache.releaseTextures();
    }
  }

  public void flushTextures() {
    glyphCache.flushTextures();
    if (cache != null) {
      cache.layerCache.flushTextures();
    }
  }

  /**
   * Tells GlyphBatch the new size of the screen; quads wholly outside of it are skipped.
   *
   * @param width new screen width
   * @param height new screen height
   */
  public void setViewport(int width, int height) {
    viewWidth = width;
    viewHeight = height;
    // Both caches are invalidated on every size change; addQuad uses the new bounds from its next
    // call.
    glyphCache.invalidate();
    if (cache != null) {
      cache.layerCache.invalidate();
    }
  }

  private void addFlatQuad(
      float x1,
      float y1,
      float x2,
      float y2,
      float x3,
      float y3,
      float x4,
      float y4,
      float z,
      VertexBuffer buffer) {
    // Writes a zero texture origin and extent, and a depth of 1.0.
    addQuad(x1, y1, x2, y2, x3, y3, x4, y4, 0, 0, 0, 0, 1.0f, buffer);
  }

  private void addRectIgnoring(
      float x, float y, float width, float height, float ignored, VertexBuffer buffer) {
    addRect(x, y, width, height, 0, 0, 0, 0, 1.0f, buffer);
  }

  /**
   * Callers must hand the returned buffer back through release once written, as the draw methods
   * below do.
   */
  public Optional<VertexBuffer> getVertexBuffer(TextureAtlas frame, Batch id, int vertexCount) {
    return glyphCache.get(frame, id, vertexCount);
  }

  public void release(VertexBuffer buffer) {
    glyphCache.release(buffer);
  }

  public void drawRect(Batch id, float x, float y, float width, float height) {
    // Passes no atlas and a count of 1.
    Optional<VertexBuffer> buffer = glyphCache.get(null, id, 1);

    // With no buffer the rectangle is skipped silently; otherwise it is written and the buffer
    // released at once.
    if (buffer.isPresent()) {
      addRectIgnoring(x, y, width, height, 1.0f, buffer.get());
      glyphCache.release(buffer.get());
    }
  }

  public void drawQuad(
      Batch id, float x1, float y1, float x2, float y2, float x3, float y3, float x4, float y4) {
    Optional<VertexBuffer> buffer = glyphCache.get(null, id, 1);

    if (buffer.isPresent()) {
      addFlatQuad(x1, y1, x2, y2, x3, y3, x4, y4, 1.0f, buffer.get());
      glyphCache.release(buffer.get());
    }
  }

  public void drawTexturedRect(
      Frame frame,
      Batch id,
      float x,
      float y,
      float width,
      float height,
      float u,
      float v,
      float tw,
      float th,
      float z) {
    // frame must be non-null, since its atlas is read before any check.
    Optional<VertexBuffer> buffer = glyphCache.get(frame.atlas, id, 1);

    if (buffer.isPresent()) {
      addRect(x, y, width, height, u, v, tw, th, z, buffer.get());
      glyphCache.release(buffer.get());
    }
  }

  public void drawTexturedQuad(
      Frame frame,
      Batch id,
      float x1,
      float y1,
      float x2,
      float y2,
      float x3,
      float y3,
      float x4,
      float y4,
      float pu,
      float pv,
      float tw,
      float th,
      float z) {
    Optional<VertexBuffer> buffer = glyphCache.get(frame.atlas, id, 1);

    if (buffer.isPresent()) {
      addQuad(x1, y1, x2, y2, x3, y3, x4, y4, pu, pv, tw, th, z, buffer.get());
      glyphCache.release(buffer.get());
    }
  }

  public void drawTexturedRotated(
      Frame frame,
      Batch id,
      float x,
      float y,
      float pw,
      float ph,
      float width,
      float height,
      float u0,
      float v0,
      float u1,
      float v1,
      float z) {
    Optional<VertexBuffer> buffer = glyphCache.get(frame.atlas, id, 1);

    if (buffer.isPresent()) {
      addRotatedQuad(x, y, pw, ph, width, height, u0, v0, u1, v1, z, buffer.get());
      glyphCache.release(buffer.get());
    }
  }

  /**
   * Builds a quad centred on (x, y) whose width axis runs along (pw, ph) and height axis along
   * (-ph, pw). Example: x=10, y=10, pw=1, ph=0, width=4, height=2 gives ex=2, ey=0, ox=0, oy=1 and
   * corners (8,11), (8,9), (12,9), (12,11), the order addRect uses. u1 and v1 go into addQuad's
   * extent slots, so they are added to u0 and v0.
   */
  public void addRotatedQuad(
      float x,
      float y,
      float pw,
      float ph,
      float width,
      float height,
      float u0,
      float v0,
      float u1,
      float v1,
      float z,
      VertexBuffer buffer1) {
    width = width * 0.5f;
    height = height * 0.5f;
    float ex = width * pw;
    float ey = width * ph;
    float ox = -height * ph;
    float oy = height * pw;

    float x2 = x + ex;
    float y2 = y + ey;

    x -= ex;
    y -= ey;

    addQuad(x + ox, y + oy, x - ox, y - oy, x2 - ox, y2 - oy, x2 + ox, y2 + oy, u0, v0, u1, v1, z,
            buffer1);
  }

  /**
   * Does nothing when cache is null.
   */
  public void drawLabels(List<LayerObject> list, Batch id, float scale) {
    if (cache != null) {
      cache.drawLabels(list, id, scale);
    }
  }

  /**
   * Turns a centre and full size into four corners. Example: x=10, y=20, width=4, height=6 gives
   * (8,23), (8,17), (12,17), (12,23).
   */
  private void addRect(
      float x,
      float y,
      float width,
      float height,
      float u,
      float v,
      float tw,
      float th,
      float z,
      VertexBuffer buffer1) {
    width = width * 0.5f;
    height = height * 0.5f;

    float x1 = x - width;
    float y1 = y + height;
    float x2 = x - width;
    float y2 = y - height;
    float x3 = x + width;
    float y3 = y - height;
    float x4 = x + width;
    float y4 = y + height;

    addQuad(x1, y1, x2, y2, x3, y3, x4, y4, u, v, tw, th, z, buffer1);
  }

  /**
   * Writes a quad of four vertices, unless it lies wholly outside the viewport.
   *
   * @param x1 x coordinate of the first vertex
   * @param y1 y coordinate of the first vertex
   * @param x2 x coordinate of the second vertex
   * @param y2 y coordinate of the second vertex
   * @param x3 x coordinate of the third vertex
   * @param y3 y coordinate of the third vertex
   * @param x4 x coordinate of the fourth vertex
   * @param y4 y coordinate of the fourth vertex
   */
  private void addQuad(
      float x1,
      float y1,
      float x2,
      float y2,
      float x3,
      float y3,
      float x4,
      float y4,
      float u,
      float v,
      float tw,
      float th,
      float z,
      VertexBuffer buffer1) {
    // A quad is dropped only when all four vertices lie past the same edge, so quads that straddle
    // an edge, or whose vertices lie past different edges, are still written.
    if (x1 < 0 && x2 < 0 && x3 < 0 && x4 < 0) {
      return;
    }
    if (y1 < 0 && y2 < 0 && y3 < 0 && y4 < 0) {
      return;
    }

    if (x1 > viewWidth && x2 > viewWidth && x3 > viewWidth && x4 > viewWidth) {
      return;
    }

    if (y1 > viewHeight && y2 > viewHeight && y3 > viewHeight && y4 > viewHeight) {
      return;
    }

    // Writes at buffer1.position with no bounds check, so the caller must leave 20 free floats;
    // each vertex is x, y, z, u, v, matching the five-float stride TextureLayer sets up.
    float[] vertices = buffer1.data;
    int index = buffer1.position;

    vertices[index + 0] = x1;
    vertices[index + 1] = y1;
    vertices[index + 2] = z;
    vertices[index + 3] = u;
    // Example: u=0.5, v=0.25, tw=0.125, th=0.25 gives texture coordinates (0.5,0.5), (0.5,0.25),
    // (0.625,0.25), (0.625,0.5) for the four vertices.
    vertices[index + 4] = v + th;

    vertices[index + 5] = x2;
    vertices[index + 6] = y2;
    vertices[index + 7] = z;
    vertices[index + 8] = u;
    vertices[index + 9] = v;

    vertices[index + 10] = x3;
    vertices[index + 11] = y3;
    vertices[index + 12] = z;
    vertices[index + 13] = u + tw;
    vertices[index + 14] = v;

    vertices[index + 15] = x4;
    vertices[index + 16] = y4;
    vertices[index + 17] = z;
    vertices[index + 18] = u + tw;
    vertices[index + 19] = v + th;

    // Advancing by one quad's 20 floats lets the next call append after this one.
    buffer1.position = index + 20;
  }
}
