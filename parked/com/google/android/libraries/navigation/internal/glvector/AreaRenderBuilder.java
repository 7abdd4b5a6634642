/*
 * Turns a run of consecutive area placements read from a feature cursor into up to three vertex
 * batches (fill, stroke outline and an optional level layer), each wrapped in renderables that are
 * appended to the caller's render list. create pulls placements off the cursor until the run ends
 * and may feed path labels to a LineGroup builder. It then has addFeature pack every placement's
 * vertices into three shared IntBuffers, and emitLayers turns each non-empty buffer into a batch.
 * The buffers come from a static pool guarded by its own lock and go back after emitLayers unless
 * they grew large. drawClientArea is a separate static path that builds one float batch from a
 * single placement.
 */
package com.google.android.libraries.navigation.internal.glvector;

import com.google.android.apps.gmm.map.api.model.CameraPosition2;
import com.google.android.apps.gmm.map.api.model.LatLng2;
import com.google.android.apps.gmm.map.api.model.PathCoords;
import com.google.android.apps.gmm.map.api.model.VertexBuffer;
import com.google.android.apps.gmm.map.api.model.ViewBounds;
import com.google.android.apps.gmm.renderer.Batch;
import com.google.android.apps.gmm.renderer.ColorStyle;
import com.google.android.apps.gmm.renderer.DepthState;
import com.google.android.apps.gmm.renderer.RenderBatch;
import com.google.android.apps.gmm.renderer.RenderItem;
import com.google.android.apps.gmm.renderer.RenderKind;
import com.google.android.apps.gmm.renderer.RenderParams;
import com.google.android.libraries.navigation.internal.fe.ArrayUtil;
import com.google.android.libraries.navigation.internal.base.IdEquals;
import com.google.android.libraries.navigation.internal.base.Supplier;
import com.google.android.libraries.navigation.internal.fn.DefaultFactory;
import com.google.android.libraries.navigation.internal.fn.PointConverter;
import com.google.android.libraries.navigation.internal.events.EventBus;
import com.google.android.libraries.navigation.internal.geometry.Angles;
import com.google.android.libraries.navigation.internal.indoor.Feature2;
import com.google.android.libraries.navigation.internal.indoor.Feature3;
import com.google.android.libraries.navigation.internal.indoor.FeatureLabels;
import com.google.android.libraries.navigation.internal.indoor.FeatureOrder;
import com.google.android.libraries.navigation.internal.indoor.Segment;
import com.google.android.libraries.navigation.internal.indoor.TextBoxPlacement;
import com.google.android.libraries.navigation.internal.indoor.TileState;
import com.google.android.libraries.navigation.internal.indoor2.IndoorTileRunnable;
import com.google.android.libraries.navigation.internal.layers.BatchSink;
import com.google.android.libraries.navigation.internal.layers.LayerModifier;
import com.google.android.libraries.navigation.internal.layers.RenderGroup;
import com.google.android.libraries.navigation.internal.layers.Renderable;
import com.google.android.libraries.navigation.internal.layers.ZoomableRenderable;
import com.google.android.libraries.navigation.internal.logging.Logger2;
import com.google.android.libraries.navigation.internal.proto2.MarkerHandle;
import com.google.android.libraries.navigation.internal.scale.ScaleInfo;
import com.google.android.libraries.navigation.internal.camera.FeatureAccessor;
import com.google.android.libraries.navigation.internal.support.IntBuffer;
import com.google.android.libraries.navigation.internal.support.MathUtil;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.List;

public class AreaRenderBuilder implements Measurable {

	private static final Logger2 logger;

	/** Reusable vertex buffers shared between builders. */
	private static final ArrayDeque<IntBuffer> pool;

	/**
	 * Auto-flipped placements that passed the style check; emitLayers wraps them in the
	 * RenderGroup for the level mask's modifier.
	 */
	private final List<TextBoxPlacement> features;

	/**
	 * Rasterized placements, added even when their outline turns out empty; the first one supplies
	 * the label info for the fill highlight.
	 */
	private final List<TextBoxPlacement> highlightFeatures;

	/**
	 * Set by emitLayers: the fill flags plus the stroke flags, replaced by the level flags when a
	 * level layer exists, and zero when every buffer was empty.
	 */
	private int drawFlags;

	/**
	 * Size is reset before the push so the next acquireBuffer caller writes from the start; the
	 * push takes the same lock as acquireBuffer, so threads can share the deque.
	 */
	private static void release(IntBuffer buffer) {
		buffer.size = 0;
		synchronized (pool) {
			pool.push(buffer);
		}
	}

	/**
	 * Any mode other than FIRST reads the second segment list. An empty list gives false and two
	 * or more give true; a single segment gives true only if LineGroup.isThick accepts its width
	 * or it has a pattern, so one plain thin segment yields false.
	 */
	public static boolean isSegmented(Feature2 style, int mode) {
		Segment[] segments;
		if (mode == LineGroup.Mode.FIRST) {
			segments = style.firstSegments;
		} else {
			segments = style.secondSegments;
		}

		if (segments.length == 0) {
			return false;
		}

		if (segments.length > 1) {
			return true;
		}

		float maxWidth = 0.0F;
		for (Segment segment : segments) {
			float width = segment.width;
			if (LineGroup.isThick(width)) {
				return true;
			}

			if (segment.hasPattern()) {
				return true;
			}

			maxWidth = Math.max(maxWidth, width);
		}

		return false;
	}

	/**
	 * Popped buffers arrive with size already zeroed by release; an empty pool yields a fresh new
	 * IntBuffer(1024).
	 */
	private static IntBuffer acquireBuffer() {
		synchronized (pool) {
			return pool.isEmpty() ? new IntBuffer(1024) : pool.pop();
		}
	}

	/**
	 * Consumes placements from the cursor's current item onward and returns one builder for them.
	 * The item that ends the run stays current for the next call, because next() runs only after a
	 * placement is accepted. An empty run still returns a builder with no layers and a black
	 * default color.
	 */
	public static AreaRenderBuilder create(TileState tileState, TileTransform transform, FeatureOrder.Cursor cursor,
			LineGroup.Builder builder, IndoorTileRunnable runnable, Batch batch, RenderParams params,
			StyleManager styleManager, EventBus eventBus, List<RenderItem> renders, Supplier<Boolean> supplier,
			boolean styleFlag) {

		ViewBounds bounds = tileState.getBounds();
		List<TextBoxPlacement> placements = new ArrayList<>();
		Feature3 first = null;
		boolean labelAdded = false;

		// Collect consecutive placements that can share one set of layers.
		while (cursor.hasNext()) {
			Feature3 feature = cursor.current();
			if (!(feature instanceof TextBoxPlacement)) {
				break;
			}

			TextBoxPlacement placement = (TextBoxPlacement) feature;
			if (first == null) {
				first = feature;
			} else if (!GlVectorTile.hasSameDrawOrder(first, feature, styleManager.styler) && labelAdded
					|| !IdEquals.matches(placement.labelInfo, ((TextBoxPlacement) first).labelInfo)) {
				break;
			}

			placements.add(placement);
			// Auto-flipped placements use the tile's scale anchor and are skipped when the tile
			// has no scaleInfo; others need a style that is both renderable and segmented in FIRST
			// mode and are tagged with the tile's label index.
			if (builder != null && placement.hasPath()) {
				if (placement.isAutoFlipped()) {
					ScaleInfo scaleInfo = tileState.scaleInfo;
					if (scaleInfo != null) {
						addLabel(builder, placement, scaleInfo.anchor);
						labelAdded = true;
					}
				} else {
					Feature2 style = styleManager.styler.lookup(feature);
					int mode = LineGroup.Mode.FIRST;
					if (isRenderable(style, mode) && isSegmented(styleManager.styler.lookup(feature), mode)) {
						addLabelAt(builder, placement, placement.getOrigin(), tileState.labelIndex);
						labelAdded = true;
					}
				}
			}
			cursor.next();
		}

		// Every placement in the run writes into these three buffers, so the run yields at most
		// one batch per buffer.
		IntBuffer fill = acquireBuffer();
		IntBuffer stroke = acquireBuffer();
		IntBuffer level = acquireBuffer();
		AreaRenderBuilder result = new AreaRenderBuilder();
		int count = placements.size();
		boolean rasterized = false;

		for (int i = 0; i < count; ++i) {
			TextBoxPlacement placement = placements.get(i);
			result.addFeature(bounds, placement, tileState, placement.isAutoFlipped(), styleManager, fill, stroke,
					level, styleFlag);
			// One rasterized placement is enough to request the highlight form of the fill layer.
			rasterized |= placement.rasterized;
		}

		result.emitLayers(tileState, transform, rasterized, batch, runnable, params, eventBus,
				first == null ? new ColorStyle(0, 0, 0) : Renderable.colorFor(first, styleManager.styler.lookup(first)),
				fill, stroke, level, renders, supplier);
		// Very large buffers are not kept in the pool.
		if (fill.size < 16384) {
			release(fill);
		}

		if (stroke.size < 16384) {
			release(stroke);
		}

		if (level.size < 16384) {
			release(level);
		}

		return result;
	}

	/**
	 * The second packed byte marks the layer each vertex belongs to: 0 for fill, 1 for stroke and
	 * 2 for level.
	 */
	private final void addFeature(ViewBounds bounds, TextBoxPlacement placement, TileState tileState,
			boolean autoFlipped, StyleManager styleManager, IntBuffer fill, IntBuffer stroke, IntBuffer level,
			boolean styleFlag) {

		if (placement.rasterized) {
			this.highlightFeatures.add(placement);
		}

		VertexBuffer outline = placement.outline;
		// An outline with no vertices writes nothing, not even the stroke path, and the placement
		// is not collected for the mask.
		if (outline.vertexCount() == 0) {
			return;
		}

		CameraPosition2 origin = bounds.size;
		// Anchors are stored in quarter units truncated to a byte: 1.3 becomes 5, and values from
		// 32 upward wrap around in the byte cast.
		byte anchorX = (byte) ((int) (placement.getAnchorX() * 4.0F));
		byte anchorY = (byte) ((int) (placement.getAnchorY() * 4.0F));
		ScaleInfo scaleInfo = autoFlipped ? tileState.scaleInfo : null;

		StyleManager.AreaKey key = new StyleManager.AreaKey(placement.styleKey, placement.styleIndex, scaleInfo,
				placement.getOrigin(), styleFlag);
		// If the style cannot be registered, the placement is dropped: it adds no vertices and
		// does not join the mask group.
		if (styleManager.addAreaStyle(key) == StyleManager.StyleResult.FAILURE) {
			return;
		}

		byte styleIndex = styleManager.getAreaStyleIndex(key);
		int[] positions = outline.positions;
		int[] indices = outline.indices;
		// A negative zOffset counts as zero, so coordinates are never shifted left; zOffset 3
		// divides tile-relative coordinates by 8, rounding toward negative infinity.
		int shift = tileState.zOffset;
		if (shift < 0) {
			shift = 0;
		}

		int packed = MathUtil.packBytes(styleIndex, 0, anchorX, anchorY);
		if (indices != null) {
			writeIndexedVertices(positions, indices, origin.x, origin.y, shift, packed, fill);
		} else {
			writeVertices(positions, origin.x, origin.y, shift, packed, fill);
		}

		// Only auto-flipped placements copy their fill geometry into the level buffer, which
		// emitLayers turns into the ground and mask renderables.
		if (autoFlipped) {
			int levelPacked = MathUtil.packBytes(styleIndex, 2, anchorX, anchorY);
			if (indices != null) {
				writeIndexedVertices(positions, indices, origin.x, origin.y, shift, levelPacked, level);
			} else {
				writeVertices(positions, origin.x, origin.y, shift, levelPacked, level);
			}
		}

		int strokePacked = MathUtil.packBytes(styleIndex, 1, anchorX, anchorY);
		writeStrokeSegments(placement.getPath(), origin.x, origin.y, shift, strokePacked, stroke);
		if (autoFlipped) {
			this.features.add(placement);
		}
	}

	/**
	 * Emits one vertex per index as two ints: the shifted, origin-relative position with y in the
	 * high 16 bits and x in the low 16, then the shared attribute word. Position (1000, 2000),
	 * origin (0, 0) and shift 2 give x 250 and y 500, stored as 500 << 16 | 250. Writing starts at
	 * out.size in the array from reserve, and size advances only after the loop.
	 */
	private static void writeIndexedVertices(int[] positions, int[] indices, int originX, int originY, int shift,
			int packed, IntBuffer out) {

		int count = indices.length;
		int[] data = out.reserve(count * 2);
		int pos = out.size;

		for (int i = 0; i < count; ++i) {
			int base = indices[i] * 2;
			// Subtraction binds tighter than >>, so the origin is removed before shifting; masking
			// x keeps a negative offset from spilling into y's half.
			int x = positions[base + 0] - originX >> shift;
			int y = positions[base + 1] - originY >> shift;
			data[pos++] = y << 16 | x & 0xffff;
			data[pos++] = packed;
		}

		out.size = pos;
	}

	/**
	 * Same encoding, but walks positions in order and takes positions.length / 2 vertices, so an
	 * odd trailing value is ignored.
	 */
	private static void writeVertices(int[] positions, int originX, int originY, int shift, int packed,
			IntBuffer out) {
		int count = positions.length / 2;
		int[] data = out.reserve(count * 2);
		int pos = out.size;

		for (int i = 0; i < count; ++i) {
			int base = i * 2;
			int x = positions[base + 0] - originX >> shift;
			int y = positions[base + 1] - originY >> shift;
			data[pos++] = y << 16 | x & 0xffff;
			data[pos++] = packed;
		}

		out.size = pos;
	}

	/**
	 * A path of n points yields n - 1 independent segments, each written as its start and end
	 * vertex. A three-point path therefore adds 8 ints with its middle point written twice, and a
	 * single-point path adds nothing.
	 */
	private static void writeStrokeSegments(List<PathCoords> paths, int originX, int originY, int shift, int packed,
			IntBuffer out) {
		for (PathCoords path : paths) {
			int[] coords = path.coords;
			int segmentCount = coords.length / 2 - 1;
			int[] data = out.reserve(segmentCount * 2 * 2);
			int pos = out.size;

			for (int i = 0; i < segmentCount; ++i) {
				int base = i * 2;
				int startX = coords[base + 0] - originX >> shift;
				int startY = coords[base + 1] - originY >> shift;
				int endX = coords[base + 2] - originX >> shift;
				int endY = coords[base + 3] - originY >> shift;
				data[pos++] = startX & 0xffff | startY << 16;
				data[pos++] = packed;
				data[pos++] = endY << 16 | endX & 0xffff;
				data[pos++] = packed;
			}

			out.size = pos;
		}

	}

	/**
	 * Builds one non-opaque batch with four floats per vertex (x, y, u, v) stored as raw int bits.
	 * It emits vertexCount() * 3 vertices, read through the index array when one exists, and adds
	 * nothing when the outline is empty or has fewer than two indices.
	 */
	public static void drawClientArea(TextBoxPlacement placement, CameraPosition2 origin, BatchSink sink,
			boolean layered, boolean rawX) {

		VertexBuffer outline = placement.outline;
		int count = outline.vertexCount();
		int[] indices = outline.indices;
		if (count == 0 || indices != null && indices.length < 2) {
			return;
		}

		int[] positions = outline.positions;
		float[] uvs;
		// With integer positions, missing or too-short UVs fall back to the positions as floats.
		// Without integer positions the length test cannot fail, so only a null UV array falls
		// back to a copy of floatCoords.
		if (positions.length > 0) {
			uvs = outline.uvs;
			if (uvs == null || uvs.length < positions.length) {
				uvs = ArrayUtil.toFloats(positions);
			}
		} else {
			uvs = outline.uvs;
			if (uvs == null || uvs.length < positions.length) {
				uvs = ArrayUtil.copy(outline.floatCoords);
			}
		}

		float[] floatCoords = outline.floatCoords;
		int vertexTotal = count * 3;
		boolean hasIntPositions = positions.length > 0;

		int originX = origin.x;
		int originY = origin.y;
		IntBuffer data = new IntBuffer();

		for (int i = 0; i < vertexTotal; ++i) {
			int index;
			if (indices == null) {
				index = i;
			} else {
				index = indices[i];
			}

			float x;
			float y;
			// Integer positions are made origin-relative, with x normalized by
			// Angles.normalizeDegrees unless rawX is set; float coordinates are taken as they are,
			// with x always normalized.
			if (hasIntPositions) {
				if (!rawX) {
					x = Angles.normalizeDegrees(positions[index * 2 + 0] - originX);
				} else {
					x = positions[index * 2 + 0] - originX;
				}

				y = positions[index * 2 + 1] - originY;
			} else {
				x = Angles.normalizeDegrees(floatCoords[index * 2 + 0]);
				y = floatCoords[index * 2 + 1];
			}

			float u = uvs[index * 2 + 0];
			float v = uvs[index * 2 + 1];
			data.add(Float.floatToIntBits(x));
			data.add(Float.floatToIntBits(y));
			data.add(Float.floatToIntBits(u));
			data.add(Float.floatToIntBits(v));
		}

		RenderBatch renderBatch = new RenderBatch("client_area", data.array(), vertexTotal, 81, 4, 16, null, 0);
		renderBatch.setOpaque(false);
		sink.add(renderBatch);
	}

	/**
	 * Appends renderables in fill, stroke, level order, each starting invisible. With a runnable
	 * each is registered as a depth task and takes its depth order; without one they are built as
	 * standalone.
	 */
	private final void emitLayers(TileState state, TileTransform transform, boolean rasterized, Batch batch,
			IndoorTileRunnable runnable, RenderParams params, EventBus eventBus, ColorStyle color, IntBuffer fill,
			IntBuffer stroke, IntBuffer level, List<RenderItem> renders, Supplier<Boolean> precondition) {

		boolean standalone;
		if (runnable == null) {
			standalone = true;
		} else {
			standalone = false;
		}

		if (fill.size != 0) {
			RenderBatch renderBatch = new RenderBatch("area_fill", fill.array(), fill.size / 2, 194, 4, 8, null, 0);
			renderBatch.setOpaque(true);
			this.drawFlags = renderBatch.flags;
			Renderable renderable;
			// The highlight needs a rasterized placement and a non-empty highlightFeatures. With
			// precondition true it is a ZoomableRenderable that reads the first highlight's label
			// info lazily; otherwise a plain Renderable gets a LayerModifier carrying that label
			// info, DefaultFactory and the event bus.
			if (precondition.get()) {
				if (rasterized && !this.highlightFeatures.isEmpty()) {
					ZoomableRenderable zoomable = new ZoomableRenderable(batch, state, transform.extent, color,
							standalone, () -> this.highlightFeatures.get(0).labelInfo);
					RenderGroup renderGroup = new RenderGroup(this.highlightFeatures);
					zoomable.modifier = new LayerModifier(true, false, renderGroup);
					renderable = zoomable;
				} else {
					renderable = new Renderable(batch, state, transform.extent, color, standalone);
				}
			} else {
				renderable = new Renderable(batch, state, transform.extent, color, standalone);
				if (rasterized && !this.highlightFeatures.isEmpty()) {
					FeatureAccessor.LabelInfo labelInfo = this.highlightFeatures.get(0).labelInfo;
					RenderGroup renderGroup = new RenderGroup(this.highlightFeatures);
					renderable.modifier = new LayerModifier(true, false, renderGroup, DefaultFactory.INSTANCE,
							new Object[] { labelInfo }, eventBus);
				}
			}

			new StringBuilder(String.valueOf(state).length() + 9);
			renderable.setBatch(renderBatch);
			renderable.setParams(params);
			renderable.setBlend(770, 771);
			renders.add(renderable);
			renderable.setVisible(false);
			if (runnable != null) {
				runnable.addDepthTask(renderable);
				renderable.setDepthOrder(runnable.order);
			}
		}

		if (stroke.size != 0) {
			RenderBatch renderBatch = new RenderBatch("area_stroke", stroke.array(), stroke.size / 2, 194, 1, 8, null,
					0);
			renderBatch.setOpaque(true);
			this.drawFlags += renderBatch.flags;
			Renderable renderable = new Renderable(batch, state, transform.extent, color.variant(1), standalone);

			new StringBuilder(String.valueOf(state).length() + 11);
			renderable.setBatch(renderBatch);
			renderable.setParams(params);
			renders.add(renderable);
			renderable.setVisible(false);
			if (runnable != null) {
				runnable.addDepthTask(renderable);
				renderable.setDepthOrder(runnable.order);
			}
		}

		// The level buffer feeds two renderables over one batch: an uncolored INDOOR_GROUND
		// renderable and a mask with color variant 2, its own DepthState, depth function and blend
		// factors. The ground becomes the runnable's mask task and the mask a depth task.
		if (level.size != 0) {
			RenderBatch renderBatch = new RenderBatch("area_level", level.array(), level.size / 2, 194, 4, 8, null, 0);
			renderBatch.setOpaque(true);
			this.drawFlags = renderBatch.flags;
			Renderable ground = new Renderable(RenderKind.INDOOR_GROUND, state, transform.extent, (ColorStyle) null,
					standalone);

			new StringBuilder(String.valueOf(state).length() + 11);
			ground.setBatch(renderBatch);
			ground.setParams(params);
			ground.setBlend(770, 771);
			renders.add(ground);
			ground.setVisible(false);
			ScaleInfo scaleInfo = state.scaleInfo;
			Renderable mask;
			// The mask gets a modifier over the auto-flipped placements only when the tile has
			// scaleInfo: a ZoomableRenderable supplying the scale marker when precondition holds,
			// otherwise a LayerModifier with PointConverter and the scaleInfo.
			if (precondition.get()) {
				if (scaleInfo != null) {
					MarkerHandle marker = scaleInfo.marker();
					mask = new ZoomableRenderable(batch, state, transform.extent, color.variant(2), false,
							() -> marker);
					mask.modifier = new LayerModifier(false, true, new RenderGroup(this.features));
				} else {
					mask = new Renderable(batch, state, transform.extent, color.variant(2), false);
				}
			} else {
				mask = new Renderable(batch, state, transform.extent, color.variant(2), false);
				if (scaleInfo != null) {
					mask.modifier = new LayerModifier(false, true, new RenderGroup(this.features),
							PointConverter.INSTANCE, new Object[] { scaleInfo }, eventBus);
				}
			}

			new StringBuilder(String.valueOf(state).length() + 10);
			mask.setBatch(renderBatch);
			mask.setDepth(new DepthState());
			mask.depthFunc = 513;
			mask.setBlend(0, 1);
			renders.add(mask);
			mask.setVisible(false);
			if (runnable != null) {
				runnable.addDepthTask(mask);
				mask.setDepthOrder(runnable.order);
				runnable.addMaskTask(ground);
			}
		}
	}

	/**
	 * Skips placements with an empty outline, no path or an empty path list, then adds one
	 * FIRST-mode segment tagged with the placement's own style index.
	 */
	private static void addLabel(LineGroup.Builder builder, TextBoxPlacement placement, LatLng2 origin) {
		if (placement.outline.vertexCount() == 0) {
			return;
		}

		if (!placement.hasPath()) {
			return;
		}

		if (placement.getPath().isEmpty()) {
			return;
		}

		builder.addSegment(FeatureLabels.build(placement, origin, placement.styleIndex), LineGroup.Mode.FIRST);
	}

	/**
	 * Same checks as addLabel, but the index comes from the caller; create passes the tile's label
	 * index.
	 */
	private static void addLabelAt(LineGroup.Builder builder, TextBoxPlacement placement, LatLng2 origin,
			int index) {

		if (placement.outline.vertexCount() == 0) {
			return;
		}

		if (!placement.hasPath()) {
			return;
		}

		if (placement.getPath().isEmpty()) {
			return;
		}

		builder.addSegment(FeatureLabels.build(placement, origin, index), LineGroup.Mode.FIRST);
	}

	/**
	 * Returns drawFlags as left by emitLayers, which is zero when no layer was built.
	 */
	@Override
	public final int vertexCount() {
		return this.drawFlags;
	}

	/**
	 * Only FIRST and SECOND can be renderable. The chosen side must not be marked skipped and
	 * needs at least one segment whose isVisible() is true, so an empty list gives false.
	 */
	public static boolean isRenderable(Feature2 style, int mode) {
		boolean first = mode == LineGroup.Mode.FIRST;
		boolean second = mode == LineGroup.Mode.SECOND;
		if (!first && !second) {
			return false;
		}

		boolean skipped = first ? style.firstSkipped : style.secondSkipped;
		Segment[] segments;
		if (first) {
			segments = style.firstSegments;
		} else {
			segments = style.secondSegments;
		}

		if (!skipped && segments.length != 0) {
			for (Segment segment : segments) {
				if (segment.isVisible()) {
					return true;
				}
			}
		}

		return false;
	}

	@Override
	public final int byteSize() {
		// A fixed figure, independent of how many placements the builder holds.
		return 156;
	}

	/**
	 * Private, so builders come only from create, which fills both lists through addFeature before
	 * emitLayers wraps them in RenderGroups.
	 */
	private AreaRenderBuilder() {
		this.features = new ArrayList<>();
		this.highlightFeatures = new ArrayList<>();
	}

	static {
		logger = Logger2.create("com/google/android/libraries/navigation/internal/gk/b");
		// The pool starts empty, so the first acquisitions allocate fresh buffers.
		pool = new ArrayDeque<>();
	}
}
