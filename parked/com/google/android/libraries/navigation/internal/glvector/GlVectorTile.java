/*
 * Builds and maintains the CPU-side render state of one map tile. createFromModel or createStatic
 * constructs the tile, then createModel or loadStaticTile turns the decoded features into renderer
 * entities, and the RenderHook and LabelSource callbacks keep those entities in step with the
 * camera, pass masks and styles until release. Features are walked in z-order and dispatched by
 * type into area, line, road and raster builders that append to the shared tileEntities list, and
 * the whole list, closed by a stencil entity, is handed to the EntityRenderer in one step. The
 * StyleManager in tileState holds the resolved styles, and applyTileState copies them to the
 * shaders and the batch pipeline after a build, a restyle or an integer zoom change. Debug
 * overlays live apart in newEntities and are added or removed one by one, while methods that touch
 * tileEntities synchronize on the tile and tileKeys has its own lock.
 */
package com.google.android.libraries.navigation.internal.glvector;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.opengl.GLES20;

import com.google.android.apps.gmm.map.api.model.AnchorPosition;
import com.google.android.apps.gmm.map.api.model.CameraPosition2;
import com.google.android.apps.gmm.map.api.model.GeoPoint;
import com.google.android.apps.gmm.map.api.model.TileLayerKind;
import com.google.android.apps.gmm.map.api.model.TileTypeFeatures;
import com.google.android.apps.gmm.renderer.Batch;
import com.google.android.apps.gmm.renderer.BicyclingPass;
import com.google.android.apps.gmm.renderer.BuildingPass;
import com.google.android.apps.gmm.renderer.ClientPass;
import com.google.android.apps.gmm.renderer.ColorStyle;
import com.google.android.apps.gmm.renderer.DebugPass;
import com.google.android.apps.gmm.renderer.DepthOffset;
import com.google.android.apps.gmm.renderer.DepthState;
import com.google.android.apps.gmm.renderer.DrawOrder;
import com.google.android.apps.gmm.renderer.EntityRenderer;
import com.google.android.apps.gmm.renderer.FeatureBatchRenderer;
import com.google.android.apps.gmm.renderer.HighlightPass;
import com.google.android.apps.gmm.renderer.ImageryPassType;
import com.google.android.apps.gmm.renderer.LabelCursor;
import com.google.android.apps.gmm.renderer.ModelEntity;
import com.google.android.apps.gmm.renderer.MyMapsPass;
import com.google.android.apps.gmm.renderer.PassMasks;
import com.google.android.apps.gmm.renderer.PassType;
import com.google.android.apps.gmm.renderer.Passes;
import com.google.android.apps.gmm.renderer.RenderItem;
import com.google.android.apps.gmm.renderer.RenderKind;
import com.google.android.apps.gmm.renderer.RenderParams;
import com.google.android.apps.gmm.renderer.SortedPass;
import com.google.android.apps.gmm.renderer.StencilEntity;
import com.google.android.apps.gmm.renderer.StencilPass;
import com.google.android.apps.gmm.renderer.Texture;
import com.google.android.apps.gmm.renderer.TextureBinding;
import com.google.android.apps.gmm.renderer.TextureTile;
import com.google.android.apps.gmm.renderer.TrafficPass;
import com.google.android.apps.gmm.renderer.TransitPass;
import com.google.android.libraries.navigation.internal.aat.as;
import com.google.android.libraries.navigation.internal.aat.cb_2;
import com.google.android.libraries.navigation.internal.aav.br;
import com.google.android.libraries.navigation.internal.aav.du;
import com.google.android.libraries.navigation.internal.aav.ea_2;
import com.google.android.libraries.navigation.internal.aav.go_2;
import com.google.android.libraries.navigation.internal.buffers.BufferPool;
import com.google.android.libraries.navigation.internal.camera.FeatureTags;
import com.google.android.libraries.navigation.internal.clearcut.CounterMetric;
import com.google.android.libraries.navigation.internal.clearcut.MetricSink;
import com.google.android.libraries.navigation.internal.clearcut.Timer;
import com.google.android.libraries.navigation.internal.clearcut.TimerMetric;
import com.google.android.libraries.navigation.internal.clearcutcontrol.ClearcutController;
import com.google.android.libraries.navigation.internal.clock.Clock;
import com.google.android.libraries.navigation.internal.entities.BatchSink;
import com.google.android.libraries.navigation.internal.entities.LayerModifier;
import com.google.android.libraries.navigation.internal.entities.OverlayEntity;
import com.google.android.libraries.navigation.internal.entities.PointPlacement;
import com.google.android.libraries.navigation.internal.entities.Renderable;
import com.google.android.libraries.navigation.internal.entities.TextureAtlas;
import com.google.android.libraries.navigation.internal.entities.ZoomableRenderable;
import com.google.android.libraries.navigation.internal.events.EventBus;
import com.google.android.libraries.navigation.internal.featureflags.FeatureFilter;
import com.google.android.libraries.navigation.internal.gpuresources.ResourcePool;
import com.google.android.libraries.navigation.internal.icon.IconProvider;
import com.google.android.libraries.navigation.internal.indoor.AnchorPoint;
import com.google.android.libraries.navigation.internal.indoor.Feature2;
import com.google.android.libraries.navigation.internal.indoor.Feature3;
import com.google.android.libraries.navigation.internal.indoor.FeatureLabels;
import com.google.android.libraries.navigation.internal.indoor.FeatureOrder;
import com.google.android.libraries.navigation.internal.indoor.ShapeFragment;
import com.google.android.libraries.navigation.internal.indoor.SourceRegion;
import com.google.android.libraries.navigation.internal.indoor.StyleTable;
import com.google.android.libraries.navigation.internal.indoor.StyleTableCache;
import com.google.android.libraries.navigation.internal.indoor.StyleTableStore;
import com.google.android.libraries.navigation.internal.indoor.TileImage;
import com.google.android.libraries.navigation.internal.indoor.TileLevels;
import com.google.android.libraries.navigation.internal.indoor.TileLookup;
import com.google.android.libraries.navigation.internal.indoor.TileModel;
import com.google.android.libraries.navigation.internal.indoor.TileState;
import com.google.android.libraries.navigation.internal.indoor.TileStyleInfo;
import com.google.android.libraries.navigation.internal.indoorlayer.IndoorLayer;
import com.google.android.libraries.navigation.internal.label.LabelBatch;
import com.google.android.libraries.navigation.internal.label.LabelController;
import com.google.android.libraries.navigation.internal.label.LabelPosition;
import com.google.android.libraries.navigation.internal.label.LabelSource;
import com.google.android.libraries.navigation.internal.label.PointLabels;
import com.google.android.libraries.navigation.internal.label.RouteContext;
import com.google.android.libraries.navigation.internal.fn.PlainFactory;
import com.google.android.libraries.navigation.internal.labelfactory.TextFactory;
import com.google.android.libraries.navigation.internal.fn.WalkFactory;
import com.google.android.libraries.navigation.internal.metrics.MetricKeys;
import com.google.android.libraries.navigation.internal.roadstroke.RoadStrokeParams;
import com.google.android.libraries.navigation.internal.roadstroke.StrokeTextureBuilder;
import com.google.android.libraries.navigation.internal.scratch.ZoomScratch;
import com.google.android.libraries.navigation.internal.shaders.ShaderKey;
import com.google.android.libraries.navigation.internal.styling.FeatureStyler;
import com.google.android.libraries.navigation.internal.support.SdkLogger;
import com.google.android.libraries.navigation.internal.support.TextUtil;
import com.google.android.libraries.navigation.internal.tiledata.EntityCallback;
import com.google.android.libraries.navigation.internal.tiledata.LoadState;
import com.google.android.libraries.navigation.internal.tiledata.SharedStyleTable;
import com.google.android.libraries.navigation.internal.camera.StyleContext;
import com.google.android.libraries.navigation.internal.tileproto.FeatureBatch;
import com.google.android.libraries.navigation.internal.tileproto.GeoPosition;
import com.google.android.libraries.navigation.internal.tileproto.LabelProto;
import com.google.android.libraries.navigation.internal.tileproto.LayerSpec;
import com.google.android.libraries.navigation.internal.tileproto.Ornament;
import com.google.android.libraries.navigation.internal.tileproto.OverlayProto;
import com.google.android.libraries.navigation.internal.tilerender.RenderHook;
import com.google.android.libraries.navigation.internal.tilerender.RestyleMode;
import com.google.android.libraries.navigation.internal.tileresponse.TileResponse;
import com.google.android.libraries.navigation.internal.tiletype.PlaceType;
import com.google.android.libraries.navigation.internal.trace.Trace;
import com.google.android.libraries.navigation.internal.trace.TraceSection;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.IdentityHashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

/**
 * CPU-side representation of a vector tile, containing models and state.
 */
public class GlVectorTile implements RenderHook, LabelSource {

	private static final com.google.android.libraries.navigation.internal.aax.b_2 logger =
			com.google.android.libraries.navigation.internal.aax.b_2.a("com/google/android/libraries/navigation/internal/gk/i");
	/**
	 * Shared by all tiles: the first constructor call creates it, and every debug overlay draws
	 * its text with it.
	 */
	private static Paint textPaint = null;
	/**
	 * Acquired from labelFactory in createModel; release hands it back to that same factory and
	 * then clears both fields together.
	 */
	private SharedStyleTable labelSet;
	private StyleTableCache labelFactory;
	/**
	 * Taken from the model version, or from the image rotation for static tiles, and reported by
	 * getVersion.
	 */
	private int styleVersion;
	/**
	 * Response personalization value, or -1 when bit 8 of the response's bitField0 is clear;
	 * setDebugEnabled uses -1 to refuse personalized smart-map tiles.
	 */
	private int personalizedFlag;
	/**
	 * Set to true by loadSource only when the feature source's zoom equals tileZoom.
	 */
	public boolean loaded;
	/**
	 * The layer lists stay null when their feature kind is disabled for base tiles, and release
	 * nulls them again, so every reader null-checks them first.
	 */
	private List<RasterLayer> rasterLayers;
	private List<Measurable> areaLayers;
	private List<LineGroup> lineLayers;
	private List<LineGroup> indoorLines;
	/**
	 * The three totals are computed at the end of createModel, or accumulated by loadStaticTile.
	 */
	private int itemCount;
	private int sizeBytes;
	private int entityCount;
	private final StyleManager tileState = new StyleManager();
	private long updateTime;
	/**
	 * Depth offset shared by every raster layer of the tile.
	 */
	private final DepthOffset rasterState;
	private FadeOverlayRenderer shaderLayer;
	/**
	 * Line depth offset, set to -1.1 in the constructor; polygonState is set to 0 for tiles with
	 * indoor data.
	 */
	private final DepthOffset lineState;
	private final DepthOffset polygonState;
	/**
	 * Always created as a RoadStrokeParams by the constructor, so the zoom and scale methods cast
	 * it after a null check; release sets it to null.
	 */
	private RenderParams projection;
	private final FeatureBatchRenderer pipeline;
	private List<AreaRenderBuilder> indoorAreas;
	/**
	 * Counters filled during road rendering (fillCounts) and feature batching (strokeCounts);
	 * their counts and byte sizes are added into the tile totals.
	 */
	private final LabelCursor fillCounts;
	private final LabelCursor strokeCounts;
	/**
	 * Labels from the model itself; combined with extraLabels by buildLabelList to form allLabels.
	 */
	private final ArrayList<LabelProto> pendingLabels;
	/**
	 * The label lists are replaced wholesale rather than mutated, and volatile makes each new list
	 * visible to threads that read it later.
	 */
	private volatile ea_2<LabelProto> extraLabels;
	private volatile ea_2<LabelProto> allLabels;
	private volatile ea_2<OverlayProto> pointLabels;
	private volatile ea_2<LabelPosition> labelPositions;
	/**
	 * Label source names from the latest loadSource; always accessed inside synchronized
	 * (tileKeys).
	 */
	private final HashSet<String> tileKeys;
	/**
	 * True once any line layer, road group or indoor line exists; canApplyStyle and
	 * canApplyStyleOverlay refuse restyling while it is set.
	 */
	private boolean hasGeometry = false;
	private boolean active = true;
	private boolean flatStyle = false;
	private BatchSink boundsOverlay = null;
	private BatchSink debugOverlay = null;
	private boolean debugEnabled = false;
	/**
	 * Reused by updateFromCamera on every call rather than allocating; index 2 holds the value
	 * tested by updateStyleFlag.
	 */
	private final float[] scratchPos = new float[3];
	/**
	 * Earliest feature expiry read by loadSource, or -1 when none is known.
	 */
	private long earliestTime;
	/**
	 * Current pass bitmask; it stays NONE until the first setPassMask, so hasPassMask reports
	 * false until then.
	 */
	private int styleMask;
	/**
	 * Entities built once during loading and added to the renderer in one batch; newEntities holds
	 * the debug overlays added later one at a time.
	 */
	private final List<RenderItem> tileEntities;
	private final Set<RenderItem> newEntities;
	private final ZoomScratch layerState;
	private long lastUpdate;
	private final TileState tileId;
	private final HashSet<String> sourceNames;
	private final HashSet<String> extraNames;
	private final HashSet<SourceRegion> featureFilters;
	private final PlaceType tileType;
	/**
	 * Both limits are -1 when the response lacks the matching field, which turns the checks in
	 * isBeyondDistance and isBeyondExpiry off.
	 */
	private final long distanceLimit;
	private final long expiryTime;
	private final cb_2<Boolean> labelFlag;
	public final LayerSpec[] layerSpecs;
	private final TileTypeFeatures styleLookup;
	private final EntityRenderer renderer;
	private final ResourcePool resourcePool;
	private IndoorLayer indoorLayer;
	private TileOverlayRenderer lineShader;
	private PointOverlayRenderer fillShader;
	/**
	 * Screen density from Resources, or 1 when no Resources were given.
	 */
	private final float displayDensity;
	public final TileLayerKind tileInfo;
	public ShapeFragment tileStyle;
	private final StyleTableStore styleCache;
	private StyleTable styleData;
	/**
	 * Zoom level of the style info used to pick style tables; lastZoom is the integer camera zoom
	 * the area and point styles were last applied for.
	 */
	private final int tileZoom;
	private int lastZoom;
	private boolean disposed;
	private final IconProvider iconProvider;

	/** Re-applies tile styles from state. */
	private void applyTileState() {
		// Exactly one of lineShader and fillShader is created in the constructor, chosen by
		// renderer.useTileShader, so only one branch ever applies.
		if (lineShader != null) {
			lineShader.setTiles(tileState.areaStyles, tileId, renderer.context);
		} else if (fillShader != null) {
			fillShader.setPoints(tileState.areaStyles);
		}
		// Point and label styles go to the batch pipeline every time, whichever shader is present.
		pipeline.setPointStyles(tileState.pointRenderers);
		pipeline.setLabelStyles(tileState.labelRenderers);
		if (shaderLayer != null) {
			shaderLayer.setMarkers(tileState.rasterStyles);
		}
	}

	/** Flat style applies at zoom 17 when the camera value is not negative. */
	private final void updateStyleFlag(int zoom, float rezoom) {
		// flatStyle is true only at tile zoom 17 when the camera value is at least 0; for example
		// (17, 0.0) gives true, while (17, -0.5) and (16, 1.0) give false.
		flatStyle = (zoom == 17 && rezoom >= 0f);
	}

	/** Enables the given entity in the renderer using the relevant passes. */
	private final void addNewEntity(OverlayEntity entity) {
		try (TraceSection trace = Trace.begin("addNewEntity")) {
			if (entity != null) {
				// The entity is added to the renderer, then made visible only when its pass is
				// enabled in the current styleMask, and finally tracked in newEntities so that
				// release and setPassMask reach it.
				renderer.add(entity, null);
				entity.setVisible(isVisibleForPass(entity));
				newEntities.add(entity);
			}
		}
	}

	/** Creates a debug overlay displaying some of the tile metadata and correctly transformed. */
	private final void createDebugOverlay(int defaultColor) {
		// For non-base tiles the label is moved by -28 on y, the height of the label bitmap.
		float dx = 0;
		float dy = (tileType != PlaceType.GMM_VECTOR_BASE) ? -28 : 0;

		debugOverlay = new BatchSink(DebugPass.DEBUG_TILE_BOUNDS);
		new StringBuilder(String.valueOf(tileId).length() + 20);
		// The origin uses the tile's world y plus its size in world units; at zoom 10 that size is
		// 1073741824 >> 10 = 1048576.
		CameraPosition2 cam = new CameraPosition2(
				tileId.worldX, tileId.worldY + (1073741824 >> tileId.zoom));
		cam.normalize(cam);
		debugOverlay.setOrigin(cam);
		debugOverlay.setShader(renderer.shaders.textShader());
		debugOverlay.translate(dx, dy, 0);
		// A 256 by 28 bitmap is filled with the debug color, and the text is drawn at (5, 22) with
		// the shared white paint.
		Bitmap bitmap = Bitmap.createBitmap(256, 28, Bitmap.Config.ARGB_4444);
		bitmap.eraseColor(defaultColor);
		Canvas log = new Canvas(bitmap);
		final StringBuilder output = new StringBuilder();
		// The text reads: the quoted tile type (non-base tiles only), then the quoted style name
		// if any, then the tile id.
		if (tileType != PlaceType.GMM_VECTOR_BASE) {
			output.append(TextUtil.quote(tileType.name()));
		}
		if (tileStyle != null) {
			output.append(TextUtil.quote(tileStyle.name));
		}
		output.append(tileId);
		log.drawText(output.toString(), 5, 22, as.a(textPaint));
		final TextureBinding labels = new TextureBinding(
				"tile_bounds", new TextureTile(bitmap, false),
				Texture.Filter.SMOOTH, Texture.Wrap.CLAMP);
		debugOverlay.setTexture(0, labels);
		debugOverlay.setDepthOffset(new DepthOffset());
		// Source factor ONE pairs with ONE_MINUS_SRC_ALPHA, the blend used for premultiplied
		// bitmap colors.
		debugOverlay.setBlendFunc(GLES20.GL_ONE, GLES20.GL_ONE_MINUS_SRC_ALPHA);
	}

	/** Adds all tile entities to the renderer. */
	private final synchronized void addTileEntitiesToRenderer() {
		try (TraceSection trace = Trace.begin("addTileEntitiesToRenderer")) {
			// Synchronized with release and createModel so the list is not cleared while it is
			// being added.
			int n = tileEntities.size();
			for (int i = 0; i < n; i++) {
				RenderItem r = tileEntities.get(i);
				// Zoomable labels pass their own callback to the renderer; every other entity is
				// added with a null callback.
				if (r instanceof ZoomableRenderable) {
					EntityCallback labelCallback = ((ZoomableRenderable) r).callback;
					renderer.add(r, labelCallback);
				} else {
					renderer.add(r, null);
				}
			}
		}
	}

	/** Creates the bounds and metadata debug overlays. */
	private final void addDebugOverlays() {
		// The same color is used for the bounds outline and the text background, so both overlays
		// of a tile match.
		int defaultColor = debugColor();
		createTileBoundsOverlay(defaultColor);
		createDebugOverlay(defaultColor);
	}

	/**
	 * Uses a different color depending on the tile type and layer kind, which is useful for
	 * distinguishing base from overlay tiles.
	 */
	private final int debugColor() {
		// All colors have alpha 0x90. Ordinals 1, 2, 4, 5 and 6 have fixed colors, ordinal 3 keeps
		// the initial red, and any other kind falls back to red for non-base tiles and black for
		// base tiles.
		int color = 0x90FF0000;
		final int typeColor;
		if (tileType != PlaceType.GMM_VECTOR_BASE) {
			typeColor = 0x90FF0000;
		} else {
			typeColor = 0x90000000;
		}
		switch (tileInfo.ordinal()) {
			case 1:
				color = 0x90CCCC00;
				break;
			case 2:
				color = 0x90009000;
				break;
			case 3:
				break;
			case 4:
				color = 0x900000FF;
				break;
			case 5:
				color = 0x90FF66FF;
				break;
			case 6:
				color = 0x9022AAFF;
				break;
			default:
				color = typeColor;
				break;
		}
		return color;
	}

	/** Resets the zoom scaling to 1. */
	private final void resetProjectionScale() {
		// Copied into a local first because release can set the field to null.
		RenderParams p = projection;
		if (p != null) {
			((RoadStrokeParams) p).scale = 1.0f;
		}
	}

	/** Returns a Batch for rendering this tile based on the tile type. */
	private final Batch pickRenderPass() {
		// Picks a pass by the tile type's enum ordinal: ordinals 10, 21, 23 and 25 get dedicated
		// passes, and every other type is drawn in the z-sorted pass.
		switch (tileType.ordinal()) {
			case 10:
				return MyMapsPass.MY_MAPS;
			case 21:
				return HighlightPass.AREA_HIGHLIGHT;
			case 23:
				return HighlightPass.MAJOR_EVENT;
			case 25:
				return HighlightPass.SEARCH_RESULTS;
		}
		return SortedPass.Z_SORTED;
	}

	private final Batch pickRenderPassWithOverlay() {
		// Starts from pickRenderPass and replaces the result for ordinals 3, 8 and 22; road
		// segments and overlay rasters are drawn in the returned pass.
		Batch p = pickRenderPass();
		switch (tileType.ordinal()) {
			case 3:
				p = BicyclingPass.BICYCLING;
				break;
			case 8:
				p = TransitPass.TRANSIT;
				break;
			case 22:
				p = BuildingPass.BUILDING;
				break;
		}
		return p;
	}

	private final Batch pickStencilPass() {
		// Same dedicated passes as pickRenderPass for ordinals 10, 21, 23 and 25, but every other
		// type gets the tile stencil pass, which the stencil entity appended at the end of
		// createModel uses.
		switch (tileType.ordinal()) {
			case 10:
				return MyMapsPass.MY_MAPS;
			case 21:
				return HighlightPass.AREA_HIGHLIGHT;
			case 23:
				return HighlightPass.MAJOR_EVENT;
			case 25:
				return HighlightPass.SEARCH_RESULTS;
		}
		return StencilPass.TILE_STENCIL;
	}

	private final ea_2<LabelProto> buildLabelList() {
		// Builds a new list with pendingLabels first and extraLabels after; for example 3 model
		// labels and 2 source labels give 5 entries in that order.
		int n = pendingLabels.size();
		List list = extraLabels;
		int m = list.size();
		// Returns early without building a list when both inputs are empty.
		if (n == 0 && m == 0) {
			return ea_2.g();
		}
		List h = go_2.b(n + m);
		h.addAll(pendingLabels);
		h.addAll(list);
		return ea_2.a(h);
	}

	private final void refreshDebugOverlay() {
		// Only the text overlay is rebuilt, so its label shows the current tileStyle name; the
		// bounds overlay does not depend on the style and is kept.
		if (debugEnabled) {
			removeNewEntity(debugOverlay);
			createDebugOverlay(debugColor());
			addNewEntity(debugOverlay);
		}
	}

	@Override
	public final PlaceType getTileType() {
		return tileType;
	}

	@Override
	public final synchronized void release() {
		// Removes the built entities first and then the overlays, so the renderer holds nothing
		// from this tile before its buffers and pooled layer are freed.
		for (int i = 0, n = tileEntities.size(); i < n; i++) {
			RenderItem e = tileEntities.get(i);
			renderer.remove(e);
		}
		for (RenderItem e : newEntities) {
			renderer.remove(e);
		}
		tileState.releaseBitmaps();
		// The label set goes back to the factory it was acquired from, and both fields are cleared
		// so a second release skips this step.
		if (labelSet != null && labelFactory != null) {
			labelFactory.release(labelSet);
			labelSet = null;
			labelFactory = null;
		}

		// Line batches are cleared before the lists are dropped, so the buffers are emptied even
		// if another object still holds the groups.
		clearLineBuffers(lineLayers);
		clearLineBuffers(indoorLines);

		tileEntities.clear();
		newEntities.clear();

		// The indoor layer is cleared, returned to the resource pool and dropped, so later calls
		// to setIndoorLayerEnabled do nothing.
		if (indoorLayer != null) {
			indoorLayer.clear();
			resourcePool.release(indoorLayer);
			indoorLayer = null;
		}

		// Nulling the lists makes sumCounts and sumByteSizes treat them as empty after release.
		rasterLayers = null;
		areaLayers = null;
		lineLayers = null;
		indoorLines = null;
		indoorAreas = null;
		projection = null;
		shaderLayer = null;
	}

	private static StyleTable loadStyleData(
			StyleTableStore styleCache, int tileZoom,
			ShapeFragment tileStyle, TileModel model,
			ClearcutController clearcut, TileTypeFeatures styleLookup) {
		StyleTable styleData = null;

		// A style table is used only when a store and a style exist, the tile type uses style
		// tables, the zoom is positive and the table is already cached; otherwise the result is
		// null.
		if (styleCache != null && tileStyle != null) {
			if (styleLookup.usesStyleTables(model.getType())) {
				if (tileZoom > 0 && styleCache.hasStyleTable(tileZoom, tileStyle)) {
					styleData = styleCache.getStyleTable(tileZoom, tileStyle);
				}
			}
		}

		if (styleData != null && model instanceof FeatureOrder) {
			FeatureOrder orderModel = (FeatureOrder) model;
			// When the model's style hash differs from the table's, a STYLE_MISMATCH metric is
			// recorded with the tile type's number; the table is still returned and used.
			if (!Arrays.equals(orderModel.styleHash, styleData.getHash())) {
				try {
					orderModel.type.name();
					orderModel.getLayerKind();
					com.google.android.libraries.navigation.internal.aff.r_2.a(
							orderModel.styleHash).b("US-ASCII");
					com.google.android.libraries.navigation.internal.aff.r_2.a(
							styleData.getHash()).b("US-ASCII");
					if (clearcut != null) {
						((MetricSink) clearcut.get(MetricKeys.STYLE_MISMATCH)).record(orderModel.type.number);
					}
				} catch (IOException e) {
					// Ignore
				}
			}
		}
		return styleData;
	}

	private static int sumCounts(List<? extends Measurable> list) {
		// Null lists count as 0; otherwise the item counts of every group are added up.
		int count = 0;
		if (list != null) {
			for (Measurable g : list) {
				count += g.getItemCount();
			}
		}
		return count;
	}

	private static int sumByteSizes(List<? extends Measurable> list) {
		// Each non-null list adds a fixed 24 bytes on top of its groups; for example groups of 100
		// and 50 bytes give 174, and a null list gives 0.
		int byteSize = 0;
		if (list != null) {
			byteSize += 24;
			for (Measurable g : list) {
				byteSize += g.getByteSize();
			}
		}
		return byteSize;
	}

	/**
	 * Sets up the bounds overlay for the debug display without adding it to the renderer.
	 */
	private final void createTileBoundsOverlay(int defaultColor) {
		// The bounds outline starts at the tile origin and is scaled by the tile size in world
		// units (1073741824 >> zoom), so a unit outline covers the whole tile.
		CameraPosition2 cameraPosition = tileId.getOrigin();
		boundsOverlay = new BatchSink(DebugPass.DEBUG_TILE_BOUNDS);
		new StringBuilder(String.valueOf(tileId).length() + 14);
		boundsOverlay.setShader(renderer.shaders.boundsShader());
		boundsOverlay.setOrigin(cameraPosition);
		boundsOverlay.setScale(1073741824 >> tileId.zoom);
		boundsOverlay.setColorState(new DepthState(defaultColor));
		boundsOverlay.lineWidth = 2f;
		// Unlike the text overlay, the outline color is not premultiplied, so it blends with
		// SRC_ALPHA.
		boundsOverlay.setBlendFunc(GLES20.GL_SRC_ALPHA, GLES20.GL_ONE_MINUS_SRC_ALPHA);
	}

	/** Parses binary feature data into a vector tile. */
	public static GlVectorTile createFromModel(
			FeatureOrder model, TileModel features,
			ShapeFragment tileStyle,
			FeatureFilter featureFlags, EntityRenderer renderer,
			EventBus eventBus,
			ClearcutController clearcut, ResourcePool resourcePool,
			Resources res, StyleTableStore styleCache,
			LoadState state, StyleTableCache factory,
			cb_2<Boolean> labelFlag, boolean supplementalsOnly,
			IconProvider iconProvider,
			TileTypeFeatures styleLookup, boolean simplifyAreas) {
		final TileState tileId = model.tile;
		final PlaceType tileType = model.type;
		// The tracing section and the TILE_CREATE timer cover the style-table check, construction
		// and model building.
		try (TraceSection trace = Trace.beginFormatted("GlVectorTile.createFromModel ", tileType)) {
			Timer timer = ((TimerMetric) clearcut.get(MetricKeys.TILE_CREATE)).start();
			final TileStyleInfo style = model.style;
			// A model without style info gets zoom 0, which loadStyleData treats as having no
			// style table.
			final int tileZoom = (style == null) ? 0 : style.zoomLevel;
			// When a required style table is not cached yet, the table is requested, a
			// STYLE_TABLE_MISSING count is added and null is returned, so the caller must handle a
			// null tile and try again later.
			if (styleCache != null && styleLookup.usesStyleTables(tileType) && !styleCache.hasStyleTable(tileZoom, tileStyle)) {
				if (model.requiresStyleTable()) {
					styleCache.requestStyleTable(tileZoom, tileStyle, tileType.name());
					((CounterMetric) clearcut.get(MetricKeys.STYLE_TABLE_MISSING)).increment();
					return null;
				}
			}
			// Distance and expiry are read from the response only when bit 64 and bit 32 of
			// bitField0 are set; otherwise -1 turns the check off.
			GlVectorTile tile = new GlVectorTile(
					tileId, renderer, resourcePool, res,
					model, tileStyle, tileZoom, styleCache, ((model.getResponse().bitField0 & 64) != 0)
					? model.getResponse().distance : -1L,
					((model.getResponse().bitField0 & 32) != 0)
							? model.getResponse().expiry : -1L,
					labelFlag, model.layerSpecs, clearcut, iconProvider, styleLookup);
			// An OutOfMemoryError while building is caught, and the tile is returned with whatever
			// entities and counts were set up before the error.
			try {
				tile.createModel(
						model, features,
						featureFlags,
						eventBus, res, factory, supplementalsOnly, iconProvider, simplifyAreas);
			} catch (OutOfMemoryError exception) {
				// The partly built tile is still returned.
			}
			timer.stop();
			return tile;
		}
	}

	public final void setIndoorLayerEnabled(boolean v) {
		// Has no effect on tiles without indoor data or after release.
		if (indoorLayer != null) {
			indoorLayer.setVisible(v);
		}
	}

	private final void updateEntityVisibility(Collection<RenderItem> entities) {
		for (RenderItem e : entities) {
			// Visibility is recomputed from the current styleMask alone, so a visible entity whose
			// pass is disabled is hidden.
			e.setVisible(isVisibleForPass(e));
		}
	}

	/** Returns true when the first tile entity has finished loading, or there is none. */
	@Override
	public final synchronized boolean isReady() {
		// Only the first entity is checked, and a tile with no entities counts as ready.
		if (tileEntities.isEmpty()) {
			return true;
		}
		RenderItem e = tileEntities.get(0);
		return e.isReady();
	}

	private static void clearLineBuffers(List<? extends LineGroup> layers) {
		if (layers != null) {
			for (int i = 0, n = layers.size(); i < n; i++) {
				// Only the batches are cleared; the groups stay in the list until release drops
				// it.
				LineGroup line = layers.get(i);
				line.batches.clear();
			}
		}
	}

	@Override
	public final void setUpdateTime(long updateTime) {
		this.updateTime = updateTime;
	}

	@Override
	public final void setLabelsEnabled(boolean v) {
		// Turns animation of the fade overlay on or off; static image tiles without a style
		// context have no such layer, and the call then does nothing.
		if (shaderLayer != null) {
			shaderLayer.setAnimating(v);
		}
	}

	public final void setDebugEnabled(boolean enabled) {
		// Returns early for tile types that are not debuggable and when the state would not
		// change, so repeated calls do not add the overlays twice.
		if (!styleLookup.isDebuggable(tileType) || debugEnabled == enabled) {
			return;
		}
		// Personalized smart-map tiles whose response had no personalization value (-1) never show
		// debug overlays.
		if (tileType == PlaceType.GMM_SPOTLIGHT_PERSONALIZED_SMARTMAPS
				&& personalizedFlag == -1) {
			return;
		}
		debugEnabled = enabled;

		// Setup debug overlay if toggling on but entity not created
		if (debugEnabled && boundsOverlay == null) {
			// Overlays are built lazily on the first enable; boundsOverlay being non-null means
			// both exist.
			addDebugOverlays();
		}
		// Show or hide the debug overlay
		if (debugEnabled) {
			addNewEntity(boundsOverlay);
			addNewEntity(debugOverlay);
		} else {
			removeNewEntity(boundsOverlay);
			removeNewEntity(debugOverlay);
		}
	}

	/** Loads a static image tile. */
	public static GlVectorTile createStatic(
			ResourcePool resourcePool,
			TileImage model, EntityRenderer renderer,
			Resources res,
			FeatureFilter featureFlags,
			StyleContext styleContext,
			cb_2<Boolean> labelFlag,
			IconProvider iconProvider,
			TileTypeFeatures styleLookup) {
		// A static tile has no style, style cache, layer specs or metrics, zoom 0, and -1 for both
		// limits, so it never expires by distance or expiry time.
		GlVectorTile tile = new GlVectorTile(
				model.owner, renderer, resourcePool, res, model, null,
				0, null, -1, -1, labelFlag, null, null, iconProvider, styleLookup);
		tile.loadStaticTile(model, featureFlags, styleContext);
		return tile;
	}

	/** Disables the given entity in the renderer. */
	private final void removeNewEntity(OverlayEntity entity) {
		try (TraceSection trace = Trace.begin("removeNewEntity")) {
			if (entity != null) {
				// The entity is hidden as well as removed from the renderer, so a later
				// addNewEntity recomputes its visibility from the pass mask.
				renderer.remove(entity);
				entity.setVisible(false);
				newEntities.remove(entity);
			}
		}
	}

	private void updateZoom(int zoomLevel, FeatureTags tags) {
		// The fractional camera zoom goes to the stroke params, the area shader and every line
		// group on every call.
		float zoom = tags.getCamera().zoom;
		setProjectionZoom(zoom);
		if (this.lineShader != null) {
			this.lineShader.zoom = zoom;
		} else if (this.fillShader != null) {
			this.fillShader.zoom = zoom;
		}
		updateLineZoom(lineLayers, zoomLevel, zoom);
		updateLineZoom(indoorLines, zoomLevel, zoom);
		// Styles are re-resolved only when the integer zoom changes; for example 14.3 then 14.9
		// restyles nothing, but 14.9 then 15.0 re-applies the area and point styles.
		int level = (int) zoom;
		if (level != lastZoom) {
			lastZoom = level;
			tileState.applyAreaStyles(level, iconProvider, renderer.context);
			if (this.lineShader != null) {
				this.lineShader.setTiles(tileState.areaStyles, tileId, renderer.context);
			} else if (this.fillShader != null) {
				this.fillShader.setPoints(tileState.areaStyles);
			}
			tileState.checkPointStyles(lastZoom);
			pipeline.setPointStyles(tileState.pointRenderers);
		}
	}

	private final void updateLineZoom(List<LineGroup> layers, int zoomLevel, float zoom) {
		if (layers != null) {
			for (int i = 0, n = layers.size(); i < n; i++) {
				LineGroup line = layers.get(i);
				// Null entries are skipped; each group updates through the shared ZoomScratch
				// using the tile zoom and the camera zoom.
				if (line != null) {
					line.updateZoom(layerState, zoomLevel, zoom);
				}
			}
		}
	}

	private final void setProjectionZoom(float zoom) {
		// Local copy guards against release nulling the field between the check and the call.
		RenderParams p = projection;
		if (p != null) {
			((RoadStrokeParams) p).updateZoom(zoom, tileId.zoom);
		}
	}

	private static Paint createTextPaint(int color, boolean antiAlias) {
		// Fill style, white color, text size 22, anti-aliased sans serif; the arguments are not
		// read.
		Paint paint = new Paint();
		paint.setStyle(Paint.Style.FILL);
		paint.setColor(-1);
		paint.setTextSize(22.0F);
		paint.setAntiAlias(true);
		paint.setTypeface(Typeface.SANS_SERIF);
		return paint;
	}

	@Override
	public final boolean setPassMask(int styleMask) {
		// Returns false without touching visibility when the mask is unchanged, so callers can
		// skip work.
		if (this.styleMask == styleMask) {
			return false;
		}
		this.styleMask = styleMask;
		resetProjectionScale();
		// tileEntities is walked under the tile lock because createModel and release change it
		// under the same lock.
		synchronized (this) {
			updateTileEntityVisibility(tileEntities);
		}
		if (!newEntities.isEmpty()) {
			updateEntityVisibility(newEntities);
		}
		// Building drawing depends on both the building pass bit and the zoom-17 flat style flag.
		boolean buildingsVisible = Passes.isEnabled(PassType.BUILDING_PASS, styleMask);
		pipeline.setBuildingState(buildingsVisible, flatStyle);
		IndoorLayer layer = indoorLayer;
		if (layer != null) {
			// Disabling the indoor pass also hides the indoor layer; enabling it does not show the
			// layer again, which takes an explicit setIndoorLayerEnabled(true).
			boolean indoorVisible = Passes.isEnabled(PassType.INDOOR_PASS, styleMask);
			layer.setPassEnabled(indoorVisible);
			if (!indoorVisible) {
				setIndoorLayerEnabled(false);
			}
		}
		return true;
	}

	@Override
	public final boolean hasPassMask() {
		return styleMask != PassMasks.NONE;
	}

	private final boolean isVisibleForPass(RenderItem entity) {
		// An entity is visible exactly when the bit for its pass type is set in styleMask.
		return Passes.isEnabled(entity.getPassType(), styleMask);
	}

	private final void updateTileEntityVisibility(List<RenderItem> entities) {
		for (int i = 0, n = entities.size(); i < n; i++) {
			RenderItem e = entities.get(i);
			e.setVisible(isVisibleForPass(e));
		}
	}

	public static boolean hasSameDrawOrder(Feature3 first, Feature3 second, FeatureStyler styler) {
		// Two roads share a draw group only when both the styled z-order and the feature priority
		// are equal.
		return styler.styleFor(first).zOrder == styler.styleFor(second).zOrder
				&& first.getPriority() == second.getPriority();
	}

	/** Creates a label entity for every anchor of each visible road. */
	static void addRoadLabelEntities(
			List<FeatureLabels> roads, TileState tile, Batch pass, ColorStyle colors,
			FeatureStyler styler, TextureAtlas atlas, EventBus eventBus,
			List<RenderItem> entities, LabelCursor counts, cb_2<Boolean> labelFlag) {
		for (FeatureLabels road : roads) {
			// Only roads whose style was marked used and that are visible get labels; each anchor
			// of such a road yields at most one entity.
			if (styler.styleAt(road.styleIndex).isUsed() && road.visible) {
				for (AnchorPosition anchor : road.anchors) {
					ModelEntity entity = null;
					// With the flag on, a zoomable entity fetches its text on demand; the first
					// non-null text among plainText, walkText and text wins, and no entity is made
					// when all three are null.
					if (labelFlag.a().booleanValue()) {
						if (road.plainText != null) {
							entity = new ZoomableRenderable(pass, tile, atlas, colors.colorAt(0),
									true, () -> as.a(road.plainText));
						} else if (road.walkText != null) {
							entity = new ZoomableRenderable(pass, tile, atlas, colors.colorAt(0),
									true, () -> as.a(road.walkText));
						} else if (road.text != null) {
							entity = new ZoomableRenderable(pass, tile, atlas, colors.colorAt(0),
									true, () -> as.a(road.text));
						}
						if (entity != null) {
							entity.modifier = new LayerModifier(true, false,
									new PointPlacement(1.0F, anchor));
						}
					} else {
						// With the flag off, an entity is always created; the text becomes a
						// modifier built with the matching factory and the same precedence, and
						// with no text the entity is added without one.
						entity = new Renderable(pass, tile, atlas, colors.colorAt(0), true);
						if (road.plainText != null) {
							entity.modifier = new LayerModifier(true, false,
									new PointPlacement(1.0F, anchor), PlainFactory.INSTANCE,
									new Object[] {as.a(road.plainText)}, eventBus);
						} else if (road.walkText != null) {
							entity.modifier = new LayerModifier(true, false,
									new PointPlacement(1.0F, anchor), WalkFactory.INSTANCE,
									new Object[] {as.a(road.walkText)}, eventBus);
						} else if (road.text != null) {
							entity.modifier = new LayerModifier(true, false,
									new PointPlacement(1.0F, anchor), TextFactory.INSTANCE,
									new Object[] {as.a(road.text)}, eventBus);
						}
					}
					if (entity != null) {
						entities.add(entity);
						// The caller's counter is advanced for each entity added, and the counts
						// feed the tile's entityCount.
						counts.entityCount++;
					}
				}
			}
		}
	}

	@Override
	public final boolean isDrawable() {
		return true;
	}

	@Override
	public final TileState getTileId() {
		return tileId;
	}

	@Override
	public final boolean isDisposed() {
		return disposed;
	}

	@Override
	public final void dispose() {
		// Only sets the flag; isBeyondDistance then reports true, but entities stay in the
		// renderer until release.
		this.disposed = true;
	}

	@Override
	public final int getVersion() {
		return styleVersion;
	}

	@Override
	public final int getItemCount() {
		return itemCount;
	}

	@Override
	public final int getSizeBytes() {
		return sizeBytes;
	}

	@Override
	public final long getUpdateTime() {
		return updateTime;
	}

	@Override
	public final boolean isActive() {
		return active;
	}

	@Override
	public final void deactivate() {
		this.active = false;
	}

	@Override
	public final boolean isOverlay() {
		return false;
	}

	@Override
	public final int getZoomLevel() {
		return tileZoom;
	}

	@Override
	public final void updateFromCamera(FeatureTags tags) {
		float[] pos = scratchPos;
		// The tile's own zoom, not the camera zoom, decides the flat style flag and selects the
		// line styles.
		tags.getPosition(pos);
		final int zoom = tileId.zoom;
		updateStyleFlag(zoom, pos[2]);
		updateZoom(zoom, tags);
		// The scale is reset after updateZoom, so the stroke params end each camera update with
		// scale 1.
		resetProjectionScale();
	}

	/**
	 * Returns true if this tile exceeded its distance limit and should be removed.
	 */
	@Override
	public final boolean isBeyondDistance(Clock clock) {
		// Check disposed flag
		if (disposed) {
			// A disposed tile is always reported as beyond distance, so callers remove it.
			return true;
		}
		// A limit of -1 disables the check; otherwise the tile is beyond distance once the clock
		// passes the limit.
		return distanceLimit >= 0 && clock.now() > distanceLimit;
	}

	/**
	 * Returns true if this tile exceeded its expiry time and cannot be rendered.
	 */
	@Override
	public final boolean isBeyondExpiry(long now) {
		// Check protobuffer expiry first
		if (expiryTime != -1L && now > expiryTime) {
			// Two independent deadlines: the response expiry from construction and the earliest
			// feature expiry from loadSource; either one passing, unless it is -1, expires the
			// tile.
			return true;
		}
		// Check earliest feature time
		if (earliestTime != -1L && now > earliestTime) {
			return true;
		}
		return false;
	}

	/** Adds layer source names to the given collection. */
	@Override
	public final void collectNames(FeatureTags tags, Collection<String> names) {
		// Add constant list of sources
		names.addAll(this.sourceNames);
		// Add dynamic list of sources based on labels.
		synchronized (tileKeys) {
			names.addAll(tileKeys);
		}
		// Add names from custom sources based on the camera center.
		if (tags != null) {
			// A filter's name is added only when the frustum center lies inside its bounds; with
			// null tags no filters are checked.
			final GeoPoint position = tags.getFrustum().getCenter();
			for (SourceRegion filter : this.featureFilters) {
				if (filter.bounds.contains(position)) {
					names.add(filter.name);
				}
			}
		}
	}

	@Override
	public final void collectExtraNames(Collection<String> collection) {
		collection.addAll(extraNames);
	}

	@Override
	public final void collectLabels(LabelBatch batch) {
		// Positions and their proto keys are added together, and only when positions exist, so the
		// two lists stay paired; the combined label list is always added.
		if (!labelPositions.isEmpty()) {
			batch.labels.addAll(labelPositions);
			batch.keys.addAll(pointLabels);
		}
		batch.geometries.addAll(allLabels);
	}

	private static boolean matchesStyle(StyleContext s, DrawOrder d) {
		// Compares layer, group and index in that order; the method returns true when the combined
		// result is not zero.
		return br.a.a(s.layer, d.layer).a(s.group, d.group)
				.a(s.index, d.index).a() != 0;
	}

	@Override
	public synchronized RestyleMode updateStyles(
			ShapeFragment tileStyle,
			TileLookup state,
			StyleContext styleContext) {
		try (TraceSection trace = Trace.begin("GLVectorTile.updateStyles")) {
			// This only works for API tiles, so check that first.
			if (tileType == PlaceType.GMM_API_TILE_OVERLAY) {
				boolean isStyled = false;
				if (styleContext != null) {
					for (RenderItem r : tileEntities) {
						final ModelEntity p = (Renderable) r;
						final DrawOrder d = p.getDrawOrder();
						if (matchesStyle(styleContext, d)) {
							p.setDrawOrder(new DrawOrder(
									styleContext.layer, styleContext.group,
									styleContext.index, d.subIndex));
							isStyled = true;
						}
					}
				}
				if (isStyled) {
					return RestyleMode.Z_ORDER;
				}
			}
			// && binds tighter than ||, so this runs when a store exists and the style object
			// changed, or whenever a raster state is given.
			if (tileStyle != this.tileStyle && styleCache != null || state != null) {
				if (state != null) {
					// Raster styles are seeded from the state only when none exist yet; the state
					// must then pass both raster checks, or the result is ERROR with nothing
					// applied.
					if (tileState.rasterStyles.isEmpty()) {
						tileState.updateRasterStylesFrom(state);
					}
					if (!canApplyStyleOverlay(state)) {
						return RestyleMode.ERROR;
					}
					if (!tileState.rasterStylesMatchState(state)) {
						tileType.name();
						return RestyleMode.ERROR;
					}
				} else {
					// Vector tiles have changed styles.
					if (styleCache != null) {
						// A missing table is requested and ERROR is returned; the caller retries
						// once the table arrives, and this.tileStyle is left unchanged.
						if (!styleCache.hasStyleTable(tileZoom, tileStyle)) {
							styleCache.requestStyleTable(tileZoom, tileStyle, tileType.name());
							tileType.name();
							return RestyleMode.ERROR;
						}
						styleData = styleCache.getStyleTable(tileZoom, tileStyle);
						// The new style is prepared first and committed to this.tileStyle only
						// when tileState reports it ready at lastZoom; otherwise ERROR is returned
						// with the old style still stored.
						if (canApplyStyle(styleData)) {
							tileState.prepareStyle(styleData, tileStyle);
							if (tileState.isReady(lastZoom, iconProvider, renderer.context)) {
								this.tileStyle = tileStyle;
							} else {
								tileType.name();
								return RestyleMode.ERROR;
							}
						} else {
							return RestyleMode.ERROR;
						}
					}
				}
				// After a successful restyle the combined labels are rebuilt, the styles are
				// pushed to the shaders and pipeline, and the debug text is redrawn.
				allLabels = buildLabelList();

				// Re-apply the tile data, and replace the batched labels.
				applyTileState();
				refreshDebugOverlay();
				return RestyleMode.RESTYLE;
			}
			return RestyleMode.NO_OP;
		}
	}

	/** Returns whether the tile matches the style. */
	private final boolean canApplyStyle(StyleTable styleData) {
		// Tiles with line or road geometry never accept a new style table in place; they only pass
		// when raster styles match the table.
		return !hasGeometry && tileState.rasterStylesMatchSource(styleData);
	}

	/** Returns whether the raster tile matches the style overlay. */
	private final boolean canApplyStyleOverlay(TileLookup state) {
		return !hasGeometry && tileState.rasterStylesMatchState2(state);
	}

	private final boolean isBaseType() {
		return tileType == PlaceType.GMM_VECTOR_BASE;
	}

	@Override
	public final void onBegin(LabelController labels) {
		/* empty */
	}

	@Override
	public final void onFinish(LabelController labels) {
		/* empty */
	}

	private static final class ZOrderComparator implements Comparator {
		/**
		 * Keyed by feature reference rather than equals, so each feature instance keeps its own
		 * z-order.
		 */
		private final IdentityHashMap<Feature3, Integer> orderMap;

		public ZOrderComparator(FeatureStyler styler, FeatureOrder model) {
			// Every feature's styled z-order is resolved once up front, so sorting does not
			// restyle on each comparison.
			this.orderMap = new IdentityHashMap<>(model.featureCount());
			for (
					Iterator i = model.features();
					i.hasNext(); ) {
				Feature3 feature = (Feature3) i.next();
				this.orderMap.put(feature, styler.styleFor(feature).zOrder);
			}
		}

		private final int compareEntries(Feature3 a, Feature3 b) {
			Integer oa = this.orderMap.get(a);
			Integer ob = this.orderMap.get(b);
			// A feature missing from the map sorts as z-order 0.
			int za = (oa != null) ? oa : 0;
			int zb = (ob != null) ? ob : 0;

			// Orders by z-order, then priority, then feature index; for example (z 2, p 0) sorts
			// before (z 3, p 0), and equal z-order and priority fall back to the index.
			return br.a.a(za, zb)
					.a(a.getPriority(), b.getPriority()).a(a.getIndex(), b.getIndex())
					.a();
		}

		@Override
		public final int compare(Object a, Object b) {
			return compareEntries((Feature3) a, (Feature3) b);
		}
	}

	private GlVectorTile(
			TileState tileer, EntityRenderer renderer,
			ResourcePool resourcePool, Resources res,
			TileModel service, ShapeFragment tileStyle,
			int tileZoom, StyleTableStore styleCache,
			long distanceLimit, long expiryTime,
			cb_2<Boolean> labelFlag, LayerSpec[] layerSpecs,
			ClearcutController clearcut,
			IconProvider iconProvider,
			TileTypeFeatures styleLookup) {
		this.updateTime = 0;
		this.rasterState = new DepthOffset();
		this.shaderLayer = null;
		this.lineState = new DepthOffset();
		this.polygonState = new DepthOffset();
		this.projection = null;
		this.pipeline = new FeatureBatchRenderer();
		this.indoorAreas = new ArrayList<>();

		this.fillCounts = new LabelCursor();
		this.strokeCounts =
				new LabelCursor();
		this.pendingLabels = new ArrayList<>();
		this.extraLabels = ea_2.g();
		this.allLabels = ea_2.g();
		this.pointLabels = ea_2.g();
		this.labelPositions = ea_2.g();
		this.tileKeys = new HashSet<>();
		this.earliestTime = -1;
		this.styleMask = PassMasks.NONE;
		this.tileEntities = new ArrayList<>();
		this.newEntities = new HashSet<>();
		this.layerState = new ZoomScratch();
		this.lastUpdate = 0;
		this.tileId = tileer;
		this.sourceNames = new HashSet<>();
		this.extraNames = new HashSet<>();
		this.featureFilters = new HashSet<>();
		this.tileType = service.getType();
		this.distanceLimit = distanceLimit;
		this.expiryTime = expiryTime;
		this.labelFlag = labelFlag;
		this.layerSpecs = layerSpecs;
		this.styleLookup = styleLookup;
		this.renderer = renderer;
		this.resourcePool = resourcePool;

		// Tiles with indoor data get their own indoor layer from the resource pool, placed at the
		// tile's level, and use depth offset 0 for polygons.
		if (tileer.indoorData != null) {
			this.indoorLayer = new IndoorLayer(
					TileLevels.levelOf(tileer), resourcePool);
			this.polygonState.setOffset(0f);
		}
		// Static image tiles get no fade overlay here; loadStaticTile creates one only when a
		// style context is given.
		if (!(service instanceof TileImage)) {
			this.shaderLayer = new FadeOverlayRenderer();
		}
		if (textPaint == null) {
			textPaint = createTextPaint(0xFF_FF_FF_FF, true);
		}
		if (renderer.useTileShader) {
			this.lineShader = new TileOverlayRenderer();
		} else {
			this.fillShader = new PointOverlayRenderer();
		}
		displayDensity = (res != null) ? res.getDisplayMetrics().density : 1;
		final StrokeTextureBuilder tiler = new StrokeTextureBuilder(displayDensity, tileer.zoom);
		float projectionDensity = 2048.0f;
		// A negative zoom bias lowers the 2048 density by a power of two; for example a bias of -1
		// gives 1024 and -2 gives 512, while biases of 0 or more keep 2048.
		if (tileer.zoomBias < 0) {
			projectionDensity *= (float) Math.pow(2, tileer.zoomBias);
		}
		this.projection = new RoadStrokeParams(tiler, projectionDensity);
		this.tileInfo = service.getLayerKind();
		this.tileStyle = tileStyle;
		this.styleCache = styleCache;
		// The style table is loaded only after styleCache and tileStyle are assigned; it may be
		// null when the table is not cached.
		this.styleData = loadStyleData(
				styleCache,
				tileZoom, tileStyle, service, clearcut, styleLookup);
		this.tileZoom = tileZoom;
		// lastZoom starts at the tile zoom, so the first camera update restyles only if the
		// camera's integer zoom differs.
		this.lastZoom = tileer.zoom;
		this.lineState.offset = -1.1f;
		this.disposed = false;
		this.iconProvider = iconProvider;
	}

	private synchronized void createModel(
			FeatureOrder model, TileModel features,
			FeatureFilter featureFlags,
			EventBus eventBus,
			Resources res, StyleTableCache factory,
			boolean supplementalsOnly,
			IconProvider iconProvider, boolean simplifyAreas) {
		final TileStyleInfo style = model.style;

		final StyleTable styleSb = (style == null)
				? null : style.styleTable;
		// The style source is set before prepareStyle, which uses it with the preloaded table and
		// style name.
		this.tileState.setStyleSource(styleSb);
		this.tileState.prepareStyle(this.styleData, this.tileStyle);
		this.labelSet = factory.acquire(styleSb);
		this.labelFactory = factory;

		final boolean isBaseType = isBaseType();
		// Point labels are processed only when the model has style info, because their positions
		// need its coordinates.
		if (style != null) {
			try (TraceSection trace = Trace.begin("GLVectorTile.createModel - Label")) {
				int labelCount = this.labelSet.size();
				du pointLabelPositions =
						ea_2.i();
				du pointLabelKeys = ea_2.i();
				try {
					int zoom = (int) TileLevels.levelOf(model.tile);
					for (OverlayProto proto : model.labels.items) {
						// Determine the label position in world space
						final RouteContext context;
						// Protos with bit 4 set are anchored by an ornament, the default one when
						// absent; the others use a lat/lng position converted through the style
						// coordinates. Base tiles skip each kind when its feature flag is off.
						if ((proto.bitField0 & 4) != 0) {
							if (isBaseType && !featureFlags.isEnabled(7L)) {
								continue;
							}
							Ornament ornament = proto.ornament;
							if (ornament == null) {
								ornament = Ornament.DEFAULT_INSTANCE;
							}
							final AnchorPoint anchor = AnchorPoint.create(ornament, style.coordinates);
							anchor.position.zoom = zoom;
							context = RouteContext.create(anchor, null);
						} else {
							if (isBaseType && !featureFlags.isEnabled(11L)) {
								continue;
							}
							GeoPosition latlng = proto.position;
							if (latlng == null) {
								latlng = GeoPosition.DEFAULT_INSTANCE;
							}
							final GeoPoint point = style.coordinates.toPoint(latlng.point, 0);
							context = RouteContext.create(null, point);
						}
						pointLabelPositions.b(PointLabels.create(
								proto, labelCount, context, supplementalsOnly));
						pointLabelKeys.b(proto);
					}
				} catch (IOException e) {
					SdkLogger.logMessage("Error processing point label positions.");
				}
				// If building the lists throws IllegalArgumentException, the lists already set,
				// empty from the constructor on the first load, are kept.
				try {
					this.labelPositions = (ea_2) pointLabelPositions.a();
					this.pointLabels = (ea_2) pointLabelKeys.a();
				} catch (IllegalArgumentException e) {
					// Keeps the previous label lists.
				}
			}
		}

		final BufferPool bufferPool = BufferPool.PROVIDER.get();
		this.styleVersion = model.version;

		Collections.addAll(this.sourceNames, model.sourceNames);

		Collections.addAll(this.featureFilters, model.featureFilters);

		// Same personalization rule as loadStaticTile: -1 unless bit 8 of the response's bitField0
		// is set.
		this.personalizedFlag = ((model.getResponse().bitField0 & 8) != 0)
				? model.getResponse().personalization : -1;

		final boolean usesOverlayPass = tileType == PlaceType.GMM_TRANSIT
				|| tileType == PlaceType.GMM_VECTOR_BICYCLING_OVERLAY
				|| tileType == PlaceType.GMM_BUILDING_3D;

		final boolean isIndoor = tileType == PlaceType.GMM_INDOOR;

		final boolean isTraffic = this.styleLookup.usesTrafficPass(this.tileType);

		final Batch renderPass = pickRenderPass();
		final Batch renderPassWithOverlay = pickRenderPassWithOverlay();
		final Batch stencilPass = pickStencilPass();
		final TileTransform transform = new TileTransform(tileId);

		// compoundMesh gathers indoor outlines built after the loop; lineMesh receives outdoor
		// area outlines and plain lines, built as each is reached.
		final LineGroup.Builder compoundMesh = new LineGroup.Builder(tileId, transform, bufferPool);
		final LineGroup.Builder lineMesh = new LineGroup.Builder(tileId, transform, bufferPool);
		// Features come out in ZOrderComparator order, so entities are appended to tileEntities in
		// drawing order.
		final FeatureOrder.FeatureIterator zIter =
				model.sortedIterator(new ZOrderComparator(this.tileState.styler, model));
		final float featureDensity = (res != null) ? res.getDisplayMetrics().density : 1;
		TextureBinding featureTexture = null;
		if (this.projection != null) {
			featureTexture =
					new TextureBinding(
							"stroke_styles", null, Texture.Filter.SMOOTH, Texture.Wrap.REPEAT);
		}
		// Each layer list is created exactly when its feature type can pass the base-tile filter
		// below. lineLayers is also needed when only areas are enabled, because the area branch
		// builds its outlines into it.
		final List<List<FeatureLabels>> roadBuffer = ((!isBaseType || featureFlags.isEnabled(8L))
				? new ArrayList<>() : null);
		final StrokeTextureBuilder tiler = new StrokeTextureBuilder(featureDensity, tileId.zoom);
		if (!isBaseType || featureFlags.isEnabled(6L)) {
			this.rasterLayers = new ArrayList<>();
		}
		if (!isBaseType || featureFlags.isEnabled(3L)) {
			this.areaLayers = new ArrayList<>();
		}
		if (!isBaseType || featureFlags.isEnabled(8L) || featureFlags.isEnabled(3L)) {
			lineLayers = new ArrayList<>();
		}
		// peek leaves the feature in place, so every branch must call next itself or pass zIter to
		// a builder that takes it; otherwise the loop would not advance.
		while (zIter.hasNext()) {
			final Feature3 feature = zIter.peek();

			// On base tiles a feature type whose flag is off is skipped; other tile types keep
			// every feature.
			if (isBaseType && !featureFlags.isEnabled(feature.getType())) {
				zIter.next();
				continue;
			}

			switch (feature.getType()) {
				case 3:
					try (TraceSection trace = Trace.begin("GLVectorTile.createModel - Area")) {
						RenderParams shader;
						if (this.lineShader != null) {
							shader = this.lineShader;
						} else {
							shader = this.fillShader;
							if (shader == null) {
								SdkLogger.logMessage("No area shader found.");
								shader = null;
							}
						}
						// Indoor areas use the compound mesh and indoor layer and are kept in
						// indoorAreas; outdoor areas build their outlines into lineLayers right
						// away in the render pass.
						if (isIndoor) {
							final AreaRenderBuilder indoorArea = AreaRenderBuilder
									.create(tileId, transform, zIter, compoundMesh,
											indoorLayer, RenderKind.INDOOR, shader, tileState,
											eventBus, tileEntities, labelFlag, simplifyAreas);
							indoorAreas.add(indoorArea);
						} else {
							final AreaRenderBuilder area = AreaRenderBuilder.create(
									this.tileId, transform, zIter, lineMesh, null, renderPass, shader,
									this.tileState, eventBus, this.tileEntities,
									this.labelFlag, simplifyAreas);
							areaLayers.add(area);
							lineMesh.build(renderPass, null, this.lineState,
									this.tileState.styler, this.tileEntities, this.lineLayers);
						}
					}
					break;
				case 8:
					final Feature2 featureStyle = this.tileState.styler.styleFor(feature);
					// Non-road lines that are renderable are gathered from the iterator and built
					// at once; non-renderable ones are consumed and dropped.
					if (!FeatureLabels.isRoad(feature, featureStyle)) {
						try (TraceSection trace = Trace.begin("GLVectorTile.createModel - Line")) {
							if (FeatureLabels.isRenderable(feature, featureStyle)) {
								lineMesh.collectSegments(zIter, this.tileState.styler);
								lineMesh.build(renderPass, null, this.lineState,
										this.tileState.styler, this.tileEntities,
										this.lineLayers);
							} else {
								zIter.next();
							}
						}
						break;
					}
					try (TraceSection trace = Trace.begin("GLVectorTile.createModel - Road")) {
						Feature3 prev = zIter.peek();
						// roadBuffer is reset for each run of roads, so it only ever holds the
						// groups of the current run; being non-empty afterwards marks the tile as
						// having geometry.
						roadBuffer.clear();
						List<FeatureLabels> drawBuffer = new ArrayList<>();
						roadBuffer.add(drawBuffer);
						FeatureLabels currentLine = null;

						Feature2 sRoad = this.tileState.styler.styleFor(prev);
						// Consumes consecutive road features of type 8; renderable ones start a
						// new group whenever the z-order or priority changes. For example roads
						// with (z 5, p 1), (5, 1), (6, 1) give [[a, b], [c]].
						while (!(!zIter.hasNext() || prev.getType() != 8 || !FeatureLabels.isRoad(prev, sRoad))) {
							if (FeatureLabels.isRenderable(prev, sRoad)) {
								final FeatureLabels road = (FeatureLabels) prev;
								this.tileState.styler.styleAt(road.styleIndex).setUsed(true);
								if (currentLine == null) {
									currentLine = road;
								} else if (!hasSameDrawOrder(currentLine, road, this.tileState.styler)) {
									drawBuffer = new ArrayList<>();
									roadBuffer.add(drawBuffer);
									currentLine = road;
								}
								drawBuffer.add(road);
							}
							zIter.next();
							if (zIter.hasNext()) {
								prev = zIter.peek();
								sRoad = this.tileState.styler.styleFor(prev);
							}
						}

						// Segments are rendered only when the run held at least one renderable
						// road.
						if (currentLine != null) {
							RouteSegments.renderSegments(
									this.tileId, transform.bounds, roadBuffer, this.projection,
									featureTexture, tiler,
									this.renderer.shaders.get(ShaderKey.ROADS),
									renderPassWithOverlay, bufferPool, this.tileEntities, eventBus,
									this.tileState.styler, this.fillCounts,
									this.labelFlag);
						}
					}
					break;
				case 6:
					try (TraceSection trace = Trace.begin("GLVectorTile.createModel - Raster")) {
						RasterLayer raster;
						// Overlay tile types use the overlay pass, traffic types the traffic pass,
						// and all others the normal render pass; a null result is not stored.
						if (usesOverlayPass) {
							raster = RasterLayer.create(
									this.tileId, transform, zIter,
									this.renderer, renderPassWithOverlay, this.rasterState,
									this.shaderLayer, this.tileState, this.tileEntities);
						} else if (isTraffic) {
							raster = RasterLayer.create(
									this.tileId, transform, zIter,
									this.renderer, TrafficPass.TRAFFIC,
									this.rasterState, this.shaderLayer,
									this.tileState, this.tileEntities);
						} else {
							raster = RasterLayer.create(
									this.tileId, transform, zIter,
									this.renderer, renderPass, this.rasterState,
									this.shaderLayer, this.tileState, this.tileEntities);
						}
						if (raster != null) {
							this.rasterLayers.add(raster);
						}
					}
					break;
				default:
					zIter.next();
					break;
			}
		}

		final FeatureBatch batchModel = model.batch;
		if (batchModel != null) {
			// Batched features are drawn by the shared pipeline; base tiles include the two batch
			// kinds only when flags 4 and 12 are on.
			FeatureBatcher.batchFeatures(
					batchModel, style,
					!isBaseType || featureFlags.isEnabled(4L),
					!isBaseType || featureFlags.isEnabled(12L), this.pipeline, this.tileState,
					this.tileEntities, this.strokeCounts);
		}

		// The stroke texture height is known only after every road has been rendered through the
		// tiler.
		final int featureCount = tiler.getHeight();
		if (this.projection != null) {
			((RoadStrokeParams) this.projection).textureHeight = featureCount;
		}

		// The styles are resolved at the tile zoom in this order before applyTileState pushes them
		// to the shaders and pipeline.
		this.tileState.rasterVersionsUnchanged();
		this.tileState.applyAreaStyles(this.tileId.zoom, iconProvider, renderer.context);
		this.tileState.checkPointStyles(this.tileId.zoom);
		this.tileState.checkLabelStyles(this.tileId.zoom);
		this.tileState.updateRasterStyles();
		applyTileState();
		if (featureTexture != null) {
			try (TraceSection trace = Trace.begin("GLVectorTile.createModel - RoadTexture")) {
				// Builds the stroke texture from the tiler's rows; with no data the binding gets a
				// null texture.
				byte[] data = tiler.build();
				final TextureTile bm = (data != null)
						? new TextureTile(data, 4, tiler.width,
						tiler.getHeight(), true)
						: null;
				featureTexture.setTexture(bm);
			}
		}

		this.hasGeometry = (this.lineLayers != null && !this.lineLayers.isEmpty())
				|| (roadBuffer != null && !roadBuffer.isEmpty());

		try (TraceSection trace = Trace.begin("GLVectorTile.createModel - LinesBuilder")) {
			// Indoor outlines are built last, into the indoor layer with polygonState, and they
			// also mark the tile as having geometry.
			if (compoundMesh.hasLines()) {
				hasGeometry = true;
				this.indoorLines = new ArrayList<>();
				compoundMesh.build(
						RenderKind.INDOOR_LINES, this.indoorLayer,
						this.polygonState, this.tileState.styler, this.tileEntities,
						this.indoorLines);
			}
		}

		try (TraceSection trace = Trace.begin("GLVectorTile.createModel - Labels")) {
			loadLabels(model, features);
		}

		// Stencil pass
		if (!this.tileEntities.isEmpty()) {
			addDrawable(this.tileEntities, stencilPass);
		}

		// Shader zooms start at the tile zoom until the first updateFromCamera.
		setProjectionZoom((float) this.tileId.zoom);
		if (this.lineShader != null) {
			this.lineShader.zoom = this.tileId.zoom;
		} else if (this.fillShader != null) {
			this.fillShader.zoom = this.tileId.zoom;
		}

		// Expose all entities in renderer, while attempting to set readiness flags and upload to GPU
		addTileEntitiesToRenderer();

		// Calculate size of tile.
		this.itemCount =
				sumCounts(this.rasterLayers) + sumCounts(this.areaLayers)
						+ sumCounts(lineLayers) + sumCounts(this.indoorLines)
						+ sumCounts(this.indoorAreas) + fillCounts.itemCount + strokeCounts.itemCount;
		this.sizeBytes = sumByteSizes(this.rasterLayers) + 256 + sumByteSizes(this.areaLayers)
				+ sumByteSizes(this.lineLayers) + sumByteSizes(this.indoorLines)
				+ sumByteSizes(this.indoorAreas) + fillCounts.byteSize + strokeCounts.byteSize;

		final int rasterLayersCount = (this.rasterLayers != null) ? this.rasterLayers.size() : 0;
		final int areaLayersCount = (this.areaLayers != null) ? this.areaLayers.size() : 0;
		final int lineLayersCount = (lineLayers != null) ? lineLayers.size() : 0;
		final int indoorLinesCount = (this.indoorLines != null) ? this.indoorLines.size() : 0;
		final int indoorAreasCount = (this.indoorAreas != null) ? this.indoorAreas.size() : 0;
		this.entityCount = rasterLayersCount + areaLayersCount + lineLayersCount
				+ indoorLinesCount + indoorAreasCount + fillCounts.entityCount + strokeCounts.entityCount;
	}

	private final synchronized void loadStaticTile(
			TileImage model,
			FeatureFilter featureFlags,
			StyleContext styleContext) {
		// Static tiles take their version from the image rotation and their names from the image
		// labels and tags.
		this.styleVersion = model.rotation;
		Collections.addAll(this.sourceNames, model.labels);
		Collections.addAll(this.extraNames, model.tags);
		this.personalizedFlag = ((model.getResponse().bitField0 & 8) != 0)
				? model.getResponse().personalization : -1;
		final TileTransform transform = new TileTransform(tileId);
		// Base static tiles get a raster only when flag 6 is on; a style context switches to the
		// client draw-order pass and adds a fade overlay for it.
		if (!isBaseType() || featureFlags.isEnabled(6L)) {
			Batch rasterPass = ImageryPassType.IMAGERY;
			if (styleContext != null) {
				rasterPass = ClientPass.CLIENT_INJECTED_DRAW_ORDER;
				this.shaderLayer = new FadeOverlayRenderer();
			}
			this.rasterLayers = go_2.a(new RasterLayer[] {
					RasterLayer.createStatic(
							model.data, model.headerOffset, this.tileId, transform, rasterPass,
							styleContext, this.rasterState, this.shaderLayer,
							this.tileState, this.tileEntities, this.renderer)
			});
			// Expose all entities in renderer, while attempting to set readiness flags and upload to
			// GPU
			addTileEntitiesToRenderer();
			// Totals are added to, not assigned, and a tile with no raster keeps zero counts.
			this.itemCount += sumCounts(this.rasterLayers);
			this.sizeBytes += sumByteSizes(this.rasterLayers);
			this.entityCount += as.a(this.rasterLayers).size();
		}
		// A static tile has no stroke texture, so its height is 0.
		if (this.projection != null) {
			((RoadStrokeParams) this.projection).textureHeight = 0;
		}
		this.sizeBytes += 256;
	}

	/** Collects the model's labels and loads the label sources. */
	private void loadLabels(FeatureOrder model, TileModel features) {
		// Model labels go to pendingLabels before loadSource, so the label list rebuilt there
		// already includes them.
		this.pendingLabels.addAll(model.getLabels());
		this.loadSource(features);
		tileType.name();
		labelPositions.size();
	}

	/**
	 * Reads the label source names, expiry and labels of the given features.
	 */
	void loadSource(TileModel features) {
		// Resets the flag and expiry first, so a null or mismatched source leaves the tile
		// unloaded with no feature expiry.
		loaded = false;
		this.earliestTime = -1;
		HashSet<String> newKeys = new HashSet<>();
		// A null source clears extraLabels; a source that is not a FeatureOrder also leaves it
		// empty.
		if (features == null) {
			this.extraLabels = ea_2.g();
		} else {
			ea_2<LabelProto> labels = ea_2.g();
			if (features instanceof FeatureOrder) {
				final FeatureOrder featureBatch = (FeatureOrder) features;
				final TileStyleInfo style = featureBatch.style;
				final int currentZoom = (style != null) ? style.zoomLevel : tileZoom;
				// Sanity check
				if (currentZoom == this.tileZoom) {
					addNames(featureBatch, newKeys);
					loaded = true;
					final TileResponse.Metadata response = features.getResponse();
					if ((response.bitField0 & 32) != 0) {
						final long expiry = response.expiry;
						if (expiry != -1L) {
							// The expiry is kept only when it is not -1, and the smaller value
							// wins against any earlier one; for example 500 then 300 leaves 300.
							this.earliestTime = (this.earliestTime == -1L) ? expiry
									: Math.min(this.earliestTime, expiry);
						}
					}
				}
				labels = ea_2.a(featureBatch.getLabels());
			}
			extraLabels = labels;
		}
		this.allLabels = buildLabelList();
		// The keys are replaced as a whole under the same lock that collectNames uses, so readers
		// never see a half-filled set.
		synchronized (this.tileKeys) {
			this.tileKeys.clear();
			this.tileKeys.addAll(newKeys);
		}
	}

	private static void addNames(FeatureOrder model, Set<String> names) {
		Collections.addAll(names, model.sourceNames);
	}

	/** Adds a stencil entity for the given pass. */
	private final void addDrawable(List<RenderItem> items, Batch pass) {
		// The stencil covers the tile cell given by its x, y and zoom and is drawn in the given
		// pass.
		items.add(new StencilEntity(renderer, tileId.x, tileId.y, tileId.zoom, pass));
	}

}
