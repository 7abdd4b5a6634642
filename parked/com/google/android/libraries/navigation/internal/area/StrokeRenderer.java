/*
 * Groups styled polylines that can share one RenderState, and accepts a polyline only while the
 * accepted listener items stay within eight and still match the first item. Callers add strokes
 * with addStroke and then call buildBatches, which creates the StrokeTextureAtlas on the first
 * call or on reinit and resolves each stroke's style handles into it. In line mode, buildBatches
 * also lowers the draw order to the smallest stroke key. After that, computeVertexCount sizes the
 * mesh, updateShaderState binds textures and attributes, and draw hands the strokes and builders
 * to the host. strokeData is created only inside buildBatches, so updateShaderState does nothing
 * and draw cannot proceed until that has run.
 */
package com.google.android.libraries.navigation.internal.area;

import com.google.android.apps.gmm.map.api.model.Anchor;
import com.google.android.apps.gmm.map.api.model.FixedAnchor;
import com.google.android.apps.gmm.renderer.BackedAttribute;
import com.google.android.apps.gmm.renderer.Batch;
import com.google.android.apps.gmm.renderer.OrderKey;
import com.google.android.apps.gmm.renderer.RenderBatch;
import com.google.android.apps.gmm.renderer.RenderParams;
import com.google.android.apps.gmm.renderer.SpriteTexture;
import com.google.android.apps.gmm.renderer.TextureSpec;
import com.google.android.apps.gmm.renderer.TextureTile;
import com.google.android.libraries.navigation.internal.aat.as;
import com.google.android.libraries.navigation.internal.aav.du;
import com.google.android.libraries.navigation.internal.aav.dz;
import com.google.android.libraries.navigation.internal.aav.ea_2;
import com.google.android.libraries.navigation.internal.proto2.av;
import com.google.android.libraries.navigation.internal.glvector.RouteSegments;
import com.google.android.libraries.navigation.internal.indoor.Feature2;
import com.google.android.libraries.navigation.internal.indoor.ScaleUtil;
import com.google.android.libraries.navigation.internal.indoor.Segment;
import com.google.android.libraries.navigation.internal.indoor.StyleHandle;
import com.google.android.libraries.navigation.internal.indoor.TileLookup;
import com.google.android.libraries.navigation.internal.renderstate.RenderState;
import com.google.android.libraries.navigation.internal.strokestyle.PointSpriteShaderState;
import com.google.android.libraries.navigation.internal.strokestyle.RoadStrokeShaderState;
import com.google.android.libraries.navigation.internal.strokestyle.StrokeTextureAtlas;
import com.google.android.libraries.navigation.internal.styleproto.RenderingFeature;
import com.google.android.libraries.navigation.internal.styleproto.RouteMetadata;
import com.google.android.libraries.navigation.internal.styleproto.RouteMetadataKey;
import com.google.android.libraries.navigation.internal.styleproto.StyledPolyline;
import com.google.android.libraries.navigation.internal.layer.PredicateListener;
import com.google.android.libraries.navigation.internal.tracing.Trace2;
import com.google.android.libraries.navigation.internal.tracing.TraceSection;
import com.google.android.libraries.navigation.internal.vertex.MeshBuilder;
import com.google.android.libraries.navigation.internal.vertex.TextureFactory;
import com.google.android.libraries.navigation.internal.vertex.VertexBuilder;

import java.util.ArrayList;
import java.util.List;

/**
 * StrokeRenderer handles rendering of vector strokes grouped on shared state.
 */
public final class StrokeRenderer {
  private final StrokeHost host;
  private final Anchor anchor;
  /**
   * Set from strokeMode at construction and never changed. It chooses point or line flags in
   * hasPointSprites, is passed to matches and bindStyles, and turns off draw-order updates in
   * buildBatches.
   */
  private final boolean pointMode;

  // source of the stroke styles
  public TileLookup textureSource;

  // strokes state
  private final List<RouteSegments.SegmentGroup> strokes;
  /**
   * Listener items already accepted for this renderer. filterNewItems skips entries already held
   * here, and canAddItems caps the list at eight.
   */
  private final List<PredicateListener> items;
  /**
   * One StyleHandle array per stroke. updateBounds reads batches.get(i) together with
   * strokes.get(i), so entries must follow the order of strokes.
   */
  private List<StyleHandle[]> batches;
  private final int zoomLevel;
  private final float strokeWidth;
  /**
   * Null until buildBatches calls initStrokeData, and replaced each time reinit is requested.
   */
  private StrokeTextureAtlas strokeData;
  /**
   * Lowest draw-order key found so far. It starts as the RenderState's initial order and is
   * recomputed by updateBounds.
   */
  private OrderKey bounds;

  // shared render state
  public final RenderState renderState;
  public RenderParams shaderState;

  // rendering
  private int vertexCount;

  /**
   * Builds a RenderState whose initial draw order is makeBounds(zoomLevel), then delegates to the
   * private constructor.
   */
  StrokeRenderer(TileLookup textureSource, StrokeHost host, Anchor anchor, Batch batch,
      int strokeMode, float strokeWidth, int zoomLevel) {
    this(textureSource, host, anchor, strokeMode, strokeWidth, zoomLevel,
        new RenderState(batch, makeBounds(zoomLevel)));
  }

  /**
   * All three leading parts are Integer.MAX_VALUE and only the level varies. updateBounds starts
   * each minimum search from this key.
   */
  private static OrderKey makeBounds(int level) {
    return new OrderKey(Integer.MAX_VALUE, Integer.MAX_VALUE, Integer.MAX_VALUE, level);
  }

  private StrokeRenderer(TileLookup textureSource, StrokeHost host, Anchor anchor,
      int strokeMode, float strokeWidth, int zoomLevel, RenderState state) {
    this.strokes = new ArrayList<RouteSegments.SegmentGroup>();
    this.items = new ArrayList<PredicateListener>();
    this.batches = new ArrayList<StyleHandle[]>();
    this.vertexCount = 0;
    this.textureSource = textureSource;
    this.host = host;
    this.anchor = anchor;
    this.shaderState = null;
    this.pointMode = (strokeMode == StrokeModes.MODE_POINT);
    this.strokeWidth = strokeWidth;
    this.zoomLevel = zoomLevel;
    // Copied from the state, so bounds and the RenderState draw order agree until updateBounds
    // runs.
    this.bounds = state.getDrawOrder();
    this.renderState = state;

    // These render settings are fixed once here; nothing else in this class changes depth, blend
    // or alpha.
    state.setDepthTest(false);
    state.depthFunction = 519;
    state.setBlendFunction(1, 771);
    state.setAlpha(1.0f);
  }

  /**
   * Keeps, in input order, the items not already held. Duplicates inside the input survive, since
   * only this.items is checked: held [A] with input [A, B, B] gives [B, B].
   */
  private final List<PredicateListener> filterNewItems(List<PredicateListener> items) {
    List<PredicateListener> result = new ArrayList<PredicateListener>();
    for (PredicateListener item : items) {
      if (!this.items.contains(item)) {
        result.add(item);
      }
    }
    return result;
  }

  /**
   * An empty list is always accepted, so a stroke whose items are all duplicates is still added.
   * Otherwise the new items must fit into the free slots out of eight. For example, 6 held and 3
   * new leaves 2 free slots, so the call returns false.
   */
  private final boolean canAddItems(List<PredicateListener> items) {
    if (items.isEmpty()) {
      return true;
    }
    int availability = 8 - this.items.size();
    int remaining = items.size();

    // The number of remaining items is at least 1.
    if (remaining > availability) {
      return false;
    }

    // New items must match the first existing item.
    return items.isEmpty()
        || this.items.isEmpty()
        || this.items.get(0).matches(items.get(0), this.pointMode);
  }

  /**
   * The items are filtered before the check, and a rejected polyline leaves every field unchanged.
   */
  public final boolean addStroke(StyledPolyline polyline, List<PredicateListener> items) {
    items = filterNewItems(items);
    if (!canAddItems(items)) {
      return false;
    }
    // Items are recorded before the stroke is built. The segment group is tied to this renderer's
    // anchor, and the host is told about it.
    this.items.addAll(items);

    RouteSegments.SegmentGroup stroke = new RouteSegments.SegmentGroup(polyline, anchor);
    strokes.add(stroke);
    host.registerStroke(stroke);
    return true;
  }

  /**
   * Processes strokes in order, resolving each one's StyleHandles from textureSource and writing
   * them into its segments and into strokeData. Multiple styles come from the metadata list by
   * styleId through getByZoom, or, if that list is empty, from styleIndices through getByIndex. A
   * single style comes from the lone metadata entry, otherwise from styleKey when presence bit
   * 0x200 is set, otherwise from styleIndex.
   */
  private final void buildTextureArrays() {
    as.a(strokeData);

    du batches = new dz<StyleHandle[]>();
    for (RouteSegments.SegmentGroup stroke : strokes) {
      // Load texture stops corresponding to the stroke.
      StyleHandle[] stops;
      StyledPolyline polyline = stroke.polyline;
      av.f_2 metadataListKey = av.a(RouteMetadataKey.metadataList);
      polyline.a(metadataListKey);
      Object metadataValue = polyline.B.b(metadataListKey.d);
      List<RouteMetadata> meta = (List<RouteMetadata>) (metadataValue == null
          ? metadataListKey.b : metadataListKey.a(metadataValue));
      // The multi-style branch runs when either source is non-empty, and the metadata list takes
      // priority when both are. Every stops array therefore holds at least one handle.
      if (polyline.styleIndices.size() != 0 || !meta.isEmpty()) {
        // use texture keys
        if (!meta.isEmpty()) {
          stops = new StyleHandle[meta.size()];
          for (int i = 0; i < meta.size(); ++i) {
            int zoomRange = meta.get(i).styleId;
            stops[i] = textureSource.getByZoom(zoomRange);
          }
        } else {
          stops = new StyleHandle[polyline.styleIndices.size()];
          for (int i = 0; i < stops.length; ++i) {
            int index = (int) polyline.styleIndices.b(i);
            stops[i] = textureSource.getByIndex(index);
          }
        }

        // create batches
        int batch = 0;
        // Here batch picks the segment and step picks the slot in it, so stops fill each segment's
        // offsets.length slots before moving on. With 2 slots per segment, 5 stops land at (0,0),
        // (0,1), (1,0), (1,1), (2,0). The stroke therefore needs enough segments for all its
        // stops.
        int step = 0;
        for (StyleHandle key : stops) {
          RouteSegments.StyledSegment segment = stroke.segments.get(batch);
          // addStyle's return value is stored in the segment slot, which links that slot to its
          // atlas entry.
          int textureUniform = strokeData.addStyle(key);
          segment.offsets[step] = textureUniform;
          segment.styles[step] = key;

          // Fill the texture slots of each segment in turn.
          ++step;
          if (step == segment.offsets.length) {
            step = 0;
            ++batch;
          }
        }
      } else {
        // use the single metadata entry, the style key or the style index
        av.f_2 metadataKey = av.a(RouteMetadataKey.metadata);
        polyline.a(metadataKey);
        if (polyline.B.a(metadataKey.d)) {
          av.f_2 valueKey = av.a(RouteMetadataKey.metadata);
          polyline.a(valueKey);
          Object value = polyline.B.b(valueKey.d);
          int zoomRange = ((RouteMetadata) (value == null ? valueKey.b : valueKey.a(value))).styleId;
          stops = new StyleHandle[] { textureSource.getByZoom(zoomRange) };
        } else if ((polyline.presenceBits & 0x200) != 0) {
          stops = new StyleHandle[] { textureSource.getByZoom(polyline.styleKey) };
        } else {
          stops = new StyleHandle[] { textureSource.getByIndex(polyline.styleIndex) };
        }
        // The single-style path does not assign an offset. It reads the first slot's existing
        // offset and hands it to setStyle.
        RouteSegments.StyledSegment segment = stroke.segments.get(0);
        strokeData.setStyle(segment.offsets[0], stops[0]);
        segment.styles[0] = stops[0];
      }
      batches.b(stops);
    }
    this.batches = (ea_2) batches.a();
  }

  // Estimates the total vertex count.
  public final void computeVertexCount() {
    // Also copies the host origin into renderState. For each segment, range is the larger of half
    // the points length and half the widths length; 10 point values and 6 widths give range 5. The
    // summed index counts overwrite vertexCount, and draw replaces that value when point sprites
    // are used.
    renderState.setOrigin(host.getOrigin());
    vertexCount = 0;
    for(RouteSegments.SegmentGroup stroke : strokes) {
      for (RouteSegments.StyledSegment part : stroke.segments) {
        int range = Math.max(part.points.length / 2, part.widths.length / 2);
        vertexCount += MeshBuilder.computeIndexCount(
            range, stroke.join, part.breaks.length);
      }
    }
  }

  // Returns true if feature has point sprite rendering.
  public final boolean hasPointSprites() {
    // Returns false before buildBatches has run or when the atlas has no styles. Otherwise only
    // the first style's base feature is tested.
    if (strokeData == null || strokeData.styles.isEmpty()) {
      return false;
    }
    Feature2 feature = strokeData.styles.get(0).baseFeature();
    return ScaleUtil.hasBits(pointMode ? feature.pointFlags : feature.lineFlags,
        RenderingFeature.STROKE_RENDERING_WITH_POINT_SPRITES.number);
  }

  // Returns a recommendation on the vertex count for the lod factors.
  private final int computeClampedLevel(float minLod, float maxLod) {
    // Sums the lengths of all strokes and lets MeshBuilder turn the total length and the two lod
    // bounds into a count.
    float length = 0;
    for (RouteSegments.SegmentGroup stroke : strokes) {
      length += stroke.getLength();
    }
    return MeshBuilder.estimateVertexCount(length, minLod, maxLod);
  }

  public final List<StyleHandle[]> buildBatches(
      boolean reinit, TextureFactory textureFactory, int miterLimit) {
    // An existing atlas is kept unless reinit is true. miterLimit becomes the atlas's starting
    // zoom only when a new atlas is made.
    if (reinit || strokeData == null) {
      initStrokeData(textureFactory, miterLimit);
    }
    as.a(strokeData);

    buildTextureArrays();

    // Compute the combined bounds for line strokes.
    if (!pointMode) {
      // Point mode keeps the draw order set at construction.
      updateBounds(batches);
    }
    return batches;
  }

  public final void draw(
      MeshBuilder meshBuilder,
      VertexBuilder vertexBuilder,
      VertexBuilder pointSpriteBuilder,
      float clampInitial,
      int miterLimit) {
    as.a(strokeData);

    // Resolve static styles.
    float unused = 0.0f;
    // In line mode these stay 0, and vertexCount keeps the value from computeVertexCount.
    float astroGap = 0.0f;
    float astroWidth = 0.0f;

    VertexBuilder builder = vertexBuilder;
    boolean usePointSprites = hasPointSprites();
    // Point sprites switch to the sprite builder and read widths from the first segment of the
    // style at zoom miterLimit. The vertex count is then re-estimated from clampInitial up to
    // width plus extraWidth.
    if (usePointSprites) {
      // Configure the point sprite quality based on the clamped lod range.
      builder = pointSpriteBuilder;
      Feature2 f = getStyleAtZoom(strokeData, miterLimit);
      Segment segment = strokeData.segmentAt(f, 0);
      astroWidth = segment.width;
      unused = segment.extraWidth;
      astroGap = segment.gap;
      vertexCount = computeClampedLevel(clampInitial, segment.width + segment.extraWidth);
    }
    builder.reset();
    // The scale is Short.MAX_VALUE divided by the host scale, so a scale of 4 gives 8191.75. Zero
    // is handled separately so the division never yields an infinite scale.
    float mapDepth = host.getScale();
    if (mapDepth != 0.0f) {
      builder.scale = Short.MAX_VALUE / mapDepth;
    } else {
      builder.scale = Short.MAX_VALUE;
    }
    builder.ensureCapacity(vertexCount);

    // Let the host create the renderable.
    RenderBatch delegate = host.createRenderable(strokes, usePointSprites,
        new float[] { astroWidth }, new float[] { unused }, new float[] { astroGap },
        clampInitial, meshBuilder, strokeData, builder);
    // The widths travel as fresh one-element arrays on each call. The host's result becomes the
    // shared RenderState's renderable.
    renderState.setRenderable(delegate);
  }

  // Updates bounds for the route from the built texture batches.
  private final void updateBounds(List<StyleHandle[]> batches) {
    // Restarts from the makeBounds key, so the result reflects only the current strokes. Each
    // stroke's key combines its first style's feature draw order, the polyline's order and
    // subOrder, and zoomLevel, and the lowest key by compareTo wins.
    bounds = makeBounds(zoomLevel);
    for (int i = 0; i < strokes.size(); ++i) {
      RouteSegments.SegmentGroup stroke = strokes.get(i);
      long level = batches.get(i)[0].feature().drawOrder;

      OrderKey cell = new OrderKey(level, stroke.polyline.order,
          stroke.polyline.subOrder, zoomLevel);
      if (cell.compareTo(bounds) < 0) {
        bounds = cell;
      }
    }
    renderState.setDrawOrder(bounds);
  }

  /**
   * Builds a fresh atlas from strokeWidth, miterLimit as the zoom and the mode, and stores the
   * texture factory on renderState.
   */
  private final void initStrokeData(TextureFactory textureFactory, int miterLimit) {
    int initialZoomLevel = miterLimit;
    strokeData = new StrokeTextureAtlas(strokeWidth, initialZoomLevel, this.pointMode);
    renderState.textureFactory = textureFactory;
  }

  /**
   * Does nothing until buildBatches has created strokeData. Otherwise it sets the atlas zoom
   * first, builds point-sprite or road-stroke state depending on hasPointSprites, and installs
   * that state on renderState.
   */
  public final void updateShaderState(int miterLimit, TextureFactory textureFactory) {
    try (TraceSection trace = Trace2.beginSection("updateShaderState")) {
      if (strokeData == null) {
        return;
      }

      strokeData.zoom = miterLimit;
      shaderState = (hasPointSprites()) ? createPointSpriteShaderState(
          strokeData, textureFactory, miterLimit) : createRoadStrokeShaderState(
              strokeData, miterLimit);
      renderState.setShaderState(shaderState);
    }
  }

  private final RenderParams createRoadStrokeShaderState(
      StrokeTextureAtlas data, int miterLimit) {
    // Binds styles and zoom, then attaches the color texture as attribute 4 and the dash texture
    // as attribute 5 before wrapping renderState.
    try (TraceSection trace = Trace2.beginSection("updateRoadStrokeShaderState")) {
      // Bind common render state.
      renderState.bindStyles(data.styles, this.pointMode);
      renderState.setZoom(miterLimit);

      // Bind road stroke specific variables.
      BackedAttribute color = createColorAttribute(data);
      renderState.setAttribute(4, color);
      BackedAttribute dashPattern = createDashAttribute(data, miterLimit);
      renderState.setAttribute(5, dashPattern);
      return new RoadStrokeShaderState(miterLimit, renderState);
    }
  }

  /**
   * Reads only the first style. Both callers reach it only after hasPointSprites has confirmed
   * that a first style exists.
   */
  private static Feature2 getStyleAtZoom(StrokeTextureAtlas t, int miterLimit) {
    return t.styles.get(0).featureAtZoom(miterLimit);
  }

  private final RenderParams createPointSpriteShaderState(
      StrokeTextureAtlas data, TextureFactory textureFactory, int miterLimit) {
    try (TraceSection trace = Trace2.beginSection("updatePointSpriteShaderState")) {
      // Select style for zoom level.
      PointSpriteShaderState pointSpriteShaderState =
          new PointSpriteShaderState();
      // Sprites are in world space for any anchor except FixedAnchor.
      pointSpriteShaderState.worldSpace = !(anchor instanceof FixedAnchor);
      Feature2 style = getStyleAtZoom(data, miterLimit);

      // Bind sprite texture.
      SpriteTexture uSprite = null;
      // Texture slot 3 is bound only when the style has a segment and the factory returns a
      // sprite; otherwise nothing is set there.
      if (data.segmentCount(style) > 0) {
        Segment segment = data.segmentAt(style, 0);
        uSprite = textureFactory.getTexture(segment.sprite);
        if (uSprite != null) {
          renderState.setTexture(3, uSprite);
        }
      }

      // Bind common point/line state.
      renderState.bindStyles(data.styles, this.pointMode);
      renderState.setZoom(miterLimit);
      // Unlike the road path, the returned state is not built from renderState; the bindings above
      // are made on renderState directly.
      return pointSpriteShaderState;
    }
  }

  /**
   * Wraps the atlas color bytes in a stroke_color texture with clamped sampling. It does not
   * depend on zoom.
   */
  private static BackedAttribute createColorAttribute(StrokeTextureAtlas data) {
    BackedAttribute color = new BackedAttribute(
        "stroke_color",
        null,
        TextureSpec.Source.BYTES,
        TextureSpec.Sampling.CLAMPED);

    byte[] pixels = data.colorPixels();
    TextureTile tile = new TextureTile(pixels,
        4, StrokeTextureAtlas.TEXTURE_WIDTH, 64, false);
    color.setTile(tile);
    return color;
  }

  /**
   * The dash bytes depend on miterLimit, so this attribute is rebuilt on every shader update, and
   * its sampling repeats instead of clamping.
   */
  private static BackedAttribute createDashAttribute(StrokeTextureAtlas data, int miterLimit) {
    BackedAttribute dash = new BackedAttribute(
        "stroke_dash",
        null,
        TextureSpec.Source.BYTES,
        TextureSpec.Sampling.REPEATED);
    byte[] pixels = data.dashPixels(miterLimit);
    TextureTile tile = new TextureTile(pixels,
        1, 64, 32,
        true);
    dash.setTile(tile);
    return dash;
  }
}
