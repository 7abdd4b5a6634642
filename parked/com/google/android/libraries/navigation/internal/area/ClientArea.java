/*
 * Builds and drives the map rendering of one area parsed from a protocol message. The constructor
 * turns the message into a TextBoxPlacement, a ClientAreaNode, a style key and, when enabled, a
 * subclass-made AreaOverlay, then waits on a barrier for the camera target and the overlay. On
 * each frame the node calls updateFrame, which pushes a changed scale into the tint, picks the
 * style set again for the current zoom and, when the level or the styles change, rebinds the fill
 * texture and the view state. onEnter and onExit register the node with the RenderManager on first
 * show and toggle its visibility, while cancel, pause, release and listener calls pass on to the
 * overlay. The static helpers cut flat coordinate data into closed sections and then into pieces
 * at gap positions, and buildRenderOptions fills one RouteStyle; scale, styleDirty, provider and
 * visible are written under the instance lock.
 */
package com.google.android.libraries.navigation.internal.area;

import android.graphics.Bitmap;

import com.google.android.apps.gmm.map.api.model.CameraPosition2;
import com.google.android.apps.gmm.map.api.model.TileGrid;
import com.google.android.apps.gmm.map.api.model.VertexBuffer;
import com.google.android.apps.gmm.renderer.Batch;
import com.google.android.apps.gmm.renderer.FrameState;
import com.google.android.apps.gmm.renderer.RenderItem;
import com.google.android.apps.gmm.renderer.RenderManager;
import com.google.android.apps.gmm.renderer.RenderNode;
import com.google.android.apps.gmm.renderer.RenderParams;
import com.google.android.apps.gmm.renderer.RenderPhase;
import com.google.android.apps.gmm.renderer.RenderState;
import com.google.android.apps.gmm.renderer.TextureHandle;
import com.google.android.apps.gmm.renderer.ViewState;
import com.google.android.libraries.navigation.internal.aat.as;
import com.google.android.libraries.navigation.internal.aat.cb_2;
import com.google.android.libraries.navigation.internal.aat.ce_2;
import com.google.android.libraries.navigation.internal.aav.du;
import com.google.android.libraries.navigation.internal.aav.ea_2;
import com.google.android.libraries.navigation.internal.proto2.ci_2;
import com.google.android.libraries.navigation.internal.proto2.r_2;
import com.google.android.libraries.navigation.internal.batch.BatchSink;
import com.google.android.libraries.navigation.internal.batch.LayerModifier;
import com.google.android.libraries.navigation.internal.batch.RenderGroup;
import com.google.android.libraries.navigation.internal.concurrent.BarrierCallback;
import com.google.android.libraries.navigation.internal.events.EventBus;
import com.google.android.libraries.navigation.internal.fn.FareBuilder;
import com.google.android.libraries.navigation.internal.glvector.AreaRenderBuilder;
import com.google.android.libraries.navigation.internal.glvector.StyleManager;
import com.google.android.libraries.navigation.internal.indoor.Feature2;
import com.google.android.libraries.navigation.internal.indoor.ProtoContext;
import com.google.android.libraries.navigation.internal.indoor.StyleSet;
import com.google.android.libraries.navigation.internal.indoor.TextBoxPlacement;
import com.google.android.libraries.navigation.internal.indoor.TileKeyBuilder;
import com.google.android.libraries.navigation.internal.layer.CombinedLayerCallback;
import com.google.android.libraries.navigation.internal.layer.LayerLifecycleListener;
import com.google.android.libraries.navigation.internal.overlay.CameraEvent;
import com.google.android.libraries.navigation.internal.camera.CameraMotion;
import com.google.android.libraries.navigation.internal.camera.CameraSpec;
import com.google.android.libraries.navigation.internal.overlay.CameraTarget;
import com.google.android.libraries.navigation.internal.camera.OverlayOwner;
import com.google.android.libraries.navigation.internal.overlay.OverlayRegistry;
import com.google.android.libraries.navigation.internal.protos.ErrorMessages;
import com.google.android.libraries.navigation.internal.protos.RouteMetadata;
import com.google.android.libraries.navigation.internal.protos.RouteMetadataKey;
import com.google.android.libraries.navigation.internal.protos.RouteMetadataProto;
import com.google.android.libraries.navigation.internal.protos.RouteSegment;
import com.google.android.libraries.navigation.internal.protos.RouteSpec;
import com.google.android.libraries.navigation.internal.protos.RouteStyle;
import com.google.android.libraries.navigation.internal.redraw.RedrawScheduler;
import com.google.android.libraries.navigation.internal.trace.Trace2;
import com.google.android.libraries.navigation.internal.trace.TraceSection;
import com.google.android.libraries.navigation.internal.fe.ArrayUtil;
import com.google.android.libraries.navigation.internal.vertex.MatrixTransforms;
import com.google.android.libraries.navigation.internal.viewport.FeatureTags;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public abstract class ClientArea extends DeferredCallbackBase implements CameraMotion, LayerLifecycleListener {
    private static final com.google.android.libraries.navigation.internal.aax.b_2 logger = com.google.android.libraries.navigation.internal.aax.b_2.a("com/google/android/libraries/navigation/internal/tx/o");
    /**
     * Shared by all instances and never reset; applyLevel gives the node the reserved value and
     * every overlay sink that value plus one.
     */
    private static int nextSequence;
    private final StyleManager renderList = new StyleManager();
    public final CameraPosition2 dimensions = new CameraPosition2(0, 0);
    /**
     * Last value passed to setZoom; updateFrame copies it into all four tint components and into
     * the overlay.
     */
    private float scale = 1.0f;
    /**
     * Starts true so the first started frame applies the scale even if setZoom is never called.
     */
    private boolean scaleDirty = true;
    /**
     * Starts true so the first started frame runs updateStyle; setTarget sets it again after a
     * target switch.
     */
    private boolean styleDirty = true;
    private final cb_2<Bitmap> blankBitmap = ce_2.a(() -> Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888));
    /**
     * Set by the first setVisibility(true) and never cleared, so the node is registered with the
     * manager at most once and onRelease only unregisters a node that was registered.
     */
    private boolean attached = false;
    /**
     * Level used by the last updateStyle; it starts at -1, which computeLevel also returns below
     * the first threshold, so only styleDirty forces the first update in that case.
     */
    private int lastLevel = -1;
    /**
     * Written by setVisibility and copied onto the node at the end of each started updateFrame.
     */
    private boolean visible = false;
    /**
     * Reused by collectChildren, which clears it on every call, so a caller must not keep the
     * returned list across calls.
     */
    private final List<BatchSink> children = new ArrayList<>();
    private final OverlayRegistry container;
    private final ErrorMessages params;
    private final RenderManager manager;
    public final RedrawScheduler scheduler;
    private final FeatureTags viewport;
    private final StyleCatalog styleSource;
    private CameraTarget provider;
    private final RenderState tint;
    private final cb_2<TextureHandle> texture;
    private final int sequence;
    public final ClientAreaNode node;
    private final StyleSet styleSet;
    public final AreaOverlay overlay;
    private final StyleManager.AreaKey key;
    public final RenderGroup group;
    /**
     * Put on node.c by cancel and addListener, while pause puts LayerModifier.a back; after a
     * failed parse it is LayerModifier.a itself, so those swaps change nothing.
     */
    private final LayerModifier drawState;

    public ClientArea(
            ErrorMessages params,
            TileGrid grid,
            CombinedLayerCallback callback,
            ProtoContext context,
            CameraTarget target,
            StyleCatalog styleCatalog,
            ClientAreaFactory factory,
            RenderManager manager,
            FeatureTags viewport,
            RedrawScheduler scheduler,
            EventBus bus,
            OverlayRegistry container,
            boolean halo) {
        super(scheduler);
        this.container = container;
        this.params = params;
        this.manager = manager;
        this.scheduler = scheduler;
        this.viewport = viewport;
        this.styleSource = styleCatalog;
        this.provider = target;
        this.tint = factory.getPaint();
        this.texture = wrapTexture(blankBitmap);
        // Each area reserves two sequence numbers: one for its node, one for its overlay.
        this.sequence = nextSequence;
        nextSequence = sequence + 2;
        TextBoxPlacement placement;
        // If the message cannot be parsed, the area keeps a node made with a null placement and no
        // overlay, key or group, and returns before getTransform, so no barrier is started.
        try {
            placement = TextBoxPlacement.fromProtoWithCallback(params, grid, callback, context);
        } catch (IOException error) {
            this.node = factory.createNode(this, null);
            this.overlay = null;
            this.styleSet = StyleSet.e;
            this.key = null;
            this.group = null;
            this.drawState = LayerModifier.a;
            return;
        }
        ClientAreaNode node = factory.createNode(this, placement);
        this.node = node;
        // Decides whether the node draws a second, shifted copy on each frame; see ClientAreaNode.
        node.splitDraw = placement.visible;
        as.b(hasWeights(placement) || hasIndices(placement));
        // The placement's layout is also kept as the fallback that updateFrame passes to
        // selectStyles on every frame.
        StyleSet styles = selectStyles(target, styleCatalog, styleSet = placement.layout);
        validateStyles(styles, placement.outline.c != null);
        // The overlay exists only when params.d is true and a style set was found; every later use
        // of overlay checks it for null.
        if (params.d && styles != null) {
            this.overlay = createOverlay(this, factory, callback, grid, placement, params, target);
        } else {
            this.overlay = null;
        }
        // dimensions is filled from the outline's index array before drawClientArea reads it.
        dimensions.b(ArrayUtil.a(placement.outline.a));
        AreaRenderBuilder.drawClientArea(placement, dimensions, node, false, placement.visible);
        int zIndex = placement.n;
        TileKeyBuilder tileKey = placement.m.d();
        // With a target, the tile key takes the target's zoom and, when route metadata is present,
        // its b as priority; without a target the key keeps what placement.m held.
        if (target != null) {
            tileKey.zoomLevel = target.a();
            RouteMetadata metadata = target.b();
            if (metadata != null) {
                tileKey.priority = metadata.b;
            }
        }
        // The key is kept so updateStyle can replace the feature registered under it in
        // renderList.
        renderList.b(this.key = new StyleManager.AreaKey(tileKey.a(), zIndex, null, placement.e(), halo));
        List<TextBoxPlacement> list = new ArrayList<>(1);
        list.add(placement);
        RenderGroup group = this.group = new RenderGroup(list);
        // The area itself goes into the modifier's object array; the modifier only reaches the
        // node when cancel or addListener sets it.
        this.drawState = new LayerModifier(true, false, group, FareBuilder.Default.INSTANCE, new Object[]{this}, bus);
        node.b(false);
        node.c = LayerModifier.a;
        // All four components start at 1.0; because scaleDirty starts true, the first started
        // frame overwrites them with scale.
        tint.a(1.0f, 1.0f, 1.0f, 1.0f);
        node.i = 519;
        // Seeds the view states of the node and any overlay sinks from the level the node already
        // holds, before any style is chosen.
        applyLevel((int) node.i().a);
        // Must come last: it reads overlay and provider, and it clears started until the barrier
        // completes.
        getTransform();
    }

    /**
     * True only when the outline exists and its a array has at least one entry; hasWeights runs
     * the same test on b.
     */
    private static boolean hasIndices(TextBoxPlacement placement) {
        VertexBuffer outline = placement.outline;
        if (outline != null) {
            int[] indices = outline.a;
            if (indices != null && indices.length > 0) {
                return true;
            }
        }
        return false;
    }

    private static boolean hasWeights(TextBoxPlacement placement) {
        VertexBuffer outline = placement.outline;
        if (outline != null) {
            float[] weights = outline.b;
            if (weights != null && weights.length > 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Puts drawState on the node, then cancels the overlay while this area's lock is still held.
     */
    @Override
    public synchronized void cancel() {
        super.cancel();
        node.c = drawState;
        DeferredCallbackBase child = overlay;
        if (child != null) {
            child.cancel();
        }
    }

    /**
     * The overlay adds its sinks to the shared list; with no overlay the list comes back empty,
     * and applyLevel uses it to give each sink the second sequence number.
     */
    protected final List<BatchSink> collectChildren() {
        children.clear();
        AreaOverlay child = overlay;
        if (child != null) {
            child.a(children);
        }
        return children;
    }

    /**
     * Puts LayerModifier.a back on the node, undoing cancel and addListener, and pauses the
     * overlay.
     */
    @Override
    public final synchronized void pause() {
        super.pause();
        node.c = LayerModifier.a;
        DeferredCallbackBase child = overlay;
        if (child != null) {
            child.pause();
        }
    }

    @Override
    public final void onRefresh() {
        AreaOverlay child = overlay;
        if (child != null) {
            child.onRefresh();
        }
    }

    /**
     * The body runs at most once: the first call flips stopped under the lock and later calls
     * return at once. The node leaves the manager only if setVisibility registered it, and a
     * redraw is then requested.
     */
    @Override
    public final void onRelease() {
        int changed;
        synchronized (this) {
            changed = !stopped ? 1 : 0;
            stopped = true;
        }
        if (changed == 0) {
            return;
        }
        clearPending();
        if (attached) {
            manager.a(node);
            scheduler.a();
        }
        AreaOverlay child = overlay;
        if (child != null) {
            child.onRelease();
        }
    }

    private static cb_2<TextureHandle> wrapTexture(cb_2<Bitmap> bitmap) {
        return ce_2.a(new AreaFillSupplier(bitmap));
    }

    /**
     * Called from the node's per-frame a(long); does nothing while started is false, which
     * getTransform sets before waiting on its barrier.
     */
    synchronized void updateFrame() {
        RenderPhase.a(RenderPhase.UPDATE);
        if (!started) {
            return;
        }
        TraceSection trace = Trace2.a("ClientAreaImpl.update");
        try {
            // Whole zoom from the viewport, truncated and floored at zero, so 14.7 gives 14 and
            // -0.5 gives 0.
            int level = (int) Math.max(0.0f, viewport.m().j);
            // Scale is pushed only once per setZoom change, into the tint and into the overlay
            // through c.
            if (scaleDirty) {
                scaleDirty = false;
                float current = this.scale;
                tint.a(current, current, current, current);
                AreaOverlay child = overlay;
                if (child != null) {
                    child.c(current);
                }
            }
            // Styles are picked again on every frame because setTarget can swap the provider; for
            // an indexed target this repeats the catalog lookup.
            StyleSet styles = selectStyles(provider, styleSource, styleSet);
            int newLevel = computeLevel(level, styles);
            // updateStyle runs when flagged or when the level moves, for example from 12 to 13 or
            // from a level to -1.
            if (styleDirty || lastLevel != newLevel) {
                styleDirty = false;
                lastLevel = newLevel;
                updateStyle(styles, newLevel);
            }
            node.b(visible);
        } catch (Throwable error) {
            if (trace != null) {
                try {
                    trace.close();
                } catch (Throwable closeError) {
                    com.google.android.libraries.navigation.internal.aca.b_2.a(error, closeError);
                }
            }
            throw error;
        }
        if (trace != null) {
            trace.close();
        }
    }

    /**
     * True only for a non-null set whose d() holds; updateStyle uses it to choose between a
     * catalog texture and the single-pixel fill.
     */
    private static boolean hasStyles(StyleSet styles) {
        return styles != null && styles.d();
    }

    private static void validateStyles(StyleSet styles, boolean halo) {
        hasStyles(styles);
        if (styles != null) {
            int length = styles.b.length;
        }
    }

    /**
     * Builds one RouteStyle and hands its builder to builder: both caps come from CAP_NONE, c is
     * level, b is range, n and o are the start and end indices and h is segment.c. target must be
     * non-null, since its metadata and zoom are read.
     */
    protected static void buildRenderOptions(
            RouteMetadataProto.Builder builder, int level, r_2 range, CameraTarget target, int startIndex, int endIndex, RouteSegment segment) {
        RouteStyle.Builder styleBuilder = (RouteStyle.Builder) RouteStyle.p.s();
        RouteStyle.Cap cap = RouteStyle.Cap.CAP_NONE;
        // The same guard runs before each field write below: when c is set, p() is called and c
        // cleared, so the write lands in the message held in b.
        if (styleBuilder.c) {
            styleBuilder.p();
            styleBuilder.c = false;
        }
        RouteStyle style2 = (RouteStyle) styleBuilder.b;
        int capValue = cap.c;
        style2.f = capValue;
        // Each write also ORs its own bit into a (1, 2, 4, 8, 0x10, 0x100, 0x400 or 0x800) so the
        // field counts as present.
        style2.a |= 4;
        if (styleBuilder.c) {
            styleBuilder.p();
            styleBuilder.c = false;
        }
        RouteStyle style3 = (RouteStyle) styleBuilder.b;
        style3.g = capValue;
        style3.a |= 8;
        if (styleBuilder.c) {
            styleBuilder.p();
            styleBuilder.c = false;
        }
        RouteStyle style4 = (RouteStyle) styleBuilder.b;
        style4.a |= 2;
        style4.c = level;
        if (styleBuilder.c) {
            styleBuilder.p();
            styleBuilder.c = false;
        }
        RouteStyle style5 = (RouteStyle) styleBuilder.b;
        // getClass() throws NullPointerException for a null range before anything is stored.
        range.getClass();
        style5.a |= 1;
        style5.b = range;
        if (styleBuilder.c) {
            styleBuilder.p();
            styleBuilder.c = false;
        }
        RouteStyle style6 = (RouteStyle) styleBuilder.b;
        style6.a |= 0x400;
        style6.n = startIndex;
        if (styleBuilder.c) {
            styleBuilder.p();
            styleBuilder.c = false;
        }
        RouteStyle style7 = (RouteStyle) styleBuilder.b;
        style7.a |= 0x800;
        style7.o = endIndex;
        if (styleBuilder.c) {
            styleBuilder.p();
            styleBuilder.c = false;
        }
        RouteStyle style8 = (RouteStyle) styleBuilder.b;
        style8.h = segment.c;
        style8.a |= 0x10;
        // Metadata, when present, is stored under RouteMetadataKey.e and the zoom is skipped;
        // otherwise the zoom goes into l only when it is not -1.
        RouteMetadata metadata = target.b();
        if (metadata != null) {
            styleBuilder.a(RouteMetadataKey.e, metadata);
        } else if (target.a() != -1) {
            int zoom = target.a();
            if (styleBuilder.c) {
                styleBuilder.p();
                styleBuilder.c = false;
            }
            RouteStyle style9 = (RouteStyle) styleBuilder.b;
            style9.a |= 0x100;
            style9.l = zoom;
        }
        builder.a(styleBuilder);
    }

    /**
     * Clears started so updateFrame pauses, then needs one signal from the target arm plus one
     * from the overlay, if any, before k runs. Without a provider the target arm is posted to this
     * area's own queue. Runs from the constructor and again from setTarget.
     */
    private final synchronized void getTransform() {
        started = false;
        // Waits for the target and, if present, the overlay before signalling readiness.
        BarrierCallback barrier = new BarrierCallback(1 + (overlay != null ? 1 : 0), this::k);
        if (provider != null) {
            provider.a(ClientAreaTask.create(barrier));
        } else {
            postIfRunning(CallbackRunnable.create(barrier));
        }
        DeferredCallbackBase child = overlay;
        if (child != null) {
            child.postIfRunning(CallbackRunnable.create(barrier));
        }
    }

    /**
     * A StaticStyleTarget supplies its own set, an IndexedStyleTarget looks its index up in
     * catalog.e, and any other target, null included, gets the fallback.
     */
    private static StyleSet selectStyles(CameraTarget target, StyleCatalog catalog, StyleSet fallback) {
        if (target instanceof StaticStyleTarget) {
            return ((StaticStyleTarget) target).h();
        }
        if (target instanceof IndexedStyleTarget) {
            return catalog.e.b(((IndexedStyleTarget) target).a);
        }
        return fallback;
    }

    /**
     * Starts from c[0] and switches to zoom once any later threshold lies below zoom; a result
     * still above zoom gives -1. With c = {5, 10, 15}, zoom 12 gives 12, zoom 7 gives 5 and zoom 3
     * gives -1. styles must be non-null with c at least as long as b.
     */
    private static int computeLevel(int zoom, StyleSet styles) {
        int result = styles.c[0];
        for (int index = 1; index < styles.b.length; index++) {
            if (styles.c[index] < zoom) {
                result = zoom;
            }
        }
        if (result > zoom) {
            return -1;
        }
        return result;
    }

    /**
     * The node gets a ViewState of level, params.j, params.k and sequence, each overlay sink the
     * same with sequence + 1; once the node is registered, it is passed to manager.b again.
     */
    private final void applyLevel(int level) {
        ErrorMessages spec = params;
        long minX = spec.j;
        long maxX = spec.k;
        long levelValue;
        node.a(new ViewState(levelValue = level, minX, maxX, sequence));
        for (BatchSink child : collectChildren()) {
            child.a(new ViewState(levelValue, minX, maxX, sequence + 1));
        }
        if (attached) {
            RenderManager renderManager = manager;
            if (renderManager != null) {
                renderManager.b(node);
            }
        }
    }

    /**
     * Level -1 selects Feature2.b, otherwise the set's feature for that level. The view state is
     * rebuilt only when the feature's C differs from the node's level; the renderList entry under
     * key is replaced, the tint installed if absent and a texture bound at index 0.
     */
    private void updateStyle(StyleSet styles, int level) {
        TraceSection trace = Trace2.a("updateStyle");
        try {
            RenderPhase.a(RenderPhase.UPDATE);
            Feature2 feature;
            if (level == -1) {
                feature = Feature2.b;
            } else {
                feature = styles.a((float) level);
            }
            ViewState viewState = node.i();
            int featureLevel = feature.C;
            if (viewState.a != featureLevel) {
                applyLevel(featureLevel);
            }
            StyleManager.AreaKey areaKey = this.key;
            if (areaKey != null) {
                renderList.a(areaKey, feature);
            }
            RenderNode renderNode = node;
            RenderParams current = renderNode.b;
            RenderState next = tint;
            // Compared by identity, so setting the tint and calling node.a(1, 771) happen once
            // while the node keeps this tint.
            if (current != next) {
                renderNode.a(next);
                node.a(1, 771);
            }
            TextureHandle bitmapTexture;
            if (hasStyles(styles)) {
                bitmapTexture = styleSource.a(feature.G);
            } else {
                // Without a style set the area is filled from a single-pixel bitmap.
                int color = feature.j;
                // With feature.d set the pixel is cleared to 0, otherwise it takes color j; the
                // same bitmap and texture are reused on every call.
                if (feature.d) {
                    blankBitmap.a().eraseColor(0);
                } else {
                    blankBitmap.a().setPixel(0, 0, color);
                }
                bitmapTexture = texture.a();
            }
            // A null texture from the catalog leaves the texture bound earlier in place.
            if (bitmapTexture != null) {
                node.a(0, bitmapTexture);
            }
        } catch (Throwable error) {
            if (trace != null) {
                try {
                    trace.close();
                } catch (Throwable closeError) {
                    com.google.android.libraries.navigation.internal.aca.b_2.a(error, closeError);
                }
            }
            throw error;
        }
        if (trace != null) {
            trace.close();
        }
    }

    /**
     * Ignored after onRelease. The first show registers the node with the manager and hiding never
     * undoes that; hiding only clears visible, which updateFrame copies to the node. The overlay
     * is told to enter or exit, then a redraw is requested.
     */
    private final void setVisibility(boolean show) {
        synchronized (this) {
            if (stopped) {
                return;
            }
        }
        if (show && !attached) {
            attached = true;
            ClientAreaNode areaNode = node;
            if (areaNode != null) {
                RenderManager renderManager = manager;
                if (renderManager != null) {
                    renderManager.a(areaNode, this);
                    manager.b(node);
                }
            }
        }
        AreaOverlay child = overlay;
        if (child != null) {
            if (show) {
                child.onEnter();
            } else {
                child.onExit();
            }
        }
        synchronized (this) {
            visible = show;
        }
        scheduler.a();
    }

    /**
     * Only a changed value marks scale dirty and requests a redraw, so repeated equal calls do
     * nothing.
     */
    @Override
    public final synchronized void setZoom(float zoom) {
        if (scale != zoom) {
            scale = zoom;
            scaleDirty = true;
            scheduler.a();
        }
    }

    /**
     * The switch runs inside the callback given to target.a: under the lock provider is replaced
     * and getTransform restarts the barrier, then a posted task sets styleDirty so the next
     * started frame uses the new target's styles.
     */
    @Override
    public final void setTarget(CameraTarget target) {
        target.a(() -> {
            synchronized (this) {
                provider = target;
                getTransform();
            }
            postIfRunning(() -> {
                synchronized (this) {
                    styleDirty = true;
                }
            });
        });
    }

    /**
     * Splits spec.b into closed sections at the end indices in spec.c, counted in elements of
     * grid.a() values each, then splits each section at the gap positions in spec.h; the result
     * holds one list of pieces per section.
     */
    public final List<r_2> computeTiles(RouteSpec spec, TileGrid grid) throws IOException {
        r_2 data = spec.b;
        List breaks = spec.c;
        du resultBuilder = ea_2.i();
        du breakBuilder = ea_2.i();
        breakBuilder.a(breaks);
        int count = grid.a(data);
        // The element count is appended as a final end when breaks is empty or does not already
        // end with it, so breaks [4] with 10 elements give ends [4, 10].
        if (breaks.isEmpty() || ((Integer) breaks.get(breaks.size() - 1)).intValue() != count) {
            breakBuilder.b(count);
        }
        List gaps = mapIndices(spec.h, (ea_2) breakBuilder.a());
        int stride = grid.a();
        ea_2 ends = (ea_2) breakBuilder.a();
        int size = ends.size();
        int index = 0;
        int start = 0;
        int part = 0;
        while (index < size) {
            Object element = ends.get(index);
            index++;
            Integer end = (Integer) element;
            // With stride 2 and ends [4, 10], the first section spans values 0 to 8 with head 0 to
            // 2, and the second spans 8 to 20 with head 8 to 10.
            int offset = start * stride;
            start++;
            r_2 head = data.a(offset, start * stride);
            r_2 section = data.a(offset, end.intValue() * stride);
            // Close the section by appending its first element when it does not already end with it.
            if (!section.c(section.b() - stride).equals(head)) {
                section = section.a(head);
            }
            resultBuilder.a(splitTile(section, (List) gaps.get(part), grid));
            // Each section starts at the previous end, so sections share no elements and part
            // moves in step with gaps.
            start = end;
            part++;
        }
        return (ea_2) resultBuilder.a();
    }

    /**
     * Sorts ascending global positions into one list per end and makes each relative to its
     * section's start: positions [2, 6] with ends [4, 10] give [[2], [2]]. It only moves forward,
     * and positions at or past the last end are dropped.
     */
    private static List<List<Integer>> mapIndices(List<Integer> positions, List<Integer> ends) {
        List groups = new ArrayList<>(ends.size());
        for (Integer end : ends) {
            groups.add(new ArrayList());
        }
        if (positions.isEmpty()) {
            return groups;
        }
        int position = positions.get(0).intValue();
        int limit = ends.get(0).intValue();
        int group = 0;
        int base = 0;
        int cursor = 0;
        while (true) {
            if (position < limit) {
                ((List) groups.get(group)).add(Integer.valueOf(position - base));
                cursor++;
                if (cursor == positions.size()) {
                    return groups;
                }
                position = positions.get(cursor).intValue();
                continue;
            }
            group++;
            if (group == ends.size()) {
                return groups;
            }
            int nextLimit = ends.get(group).intValue();
            base = limit;
            limit = nextLimit;
        }
    }

    /**
     * Without gaps the whole section is one piece. Each gap g ends a piece spanning elements start
     * to g inclusive and the next starts at g + 1, so the edge from g to g + 1 is left out, and
     * pieces under two elements are skipped. Six elements with gaps [2] give 0 to 2 and 3 to 5.
     */
    private static List<r_2> splitTile(r_2 section, List<Integer> gaps, TileGrid grid) throws IOException {
        int stride = grid.a();
        if (gaps.isEmpty()) {
            return ea_2.a((Object) section);
        }
        List<r_2> pieces = new ArrayList<>(1);
        int start = 0;
        for (Integer gap : gaps) {
            int gapIndex = gap;
            if (start < gapIndex) {
                pieces.add(section.a(start * stride, (gapIndex + 1) * stride));
            }
            start = gapIndex + 1;
        }
        int last = grid.a(section) - 1;
        if (start < last) {
            pieces.add(section.a(start * stride, (last + 1) * stride));
        }
        return pieces;
    }

    /**
     * Puts drawState on the node and registers on the overlay an adapter that wraps this area and
     * owner.
     */
    @Override
    public synchronized void addListener(OverlayOwner owner) {
        super.addListener(owner);
        node.c = drawState;
        DeferredCallbackBase child = overlay;
        if (child != null) {
            child.addListener(new VisibilityListenerAdapter(this, owner));
        }
    }

    /**
     * Passes each camera event to dispatch with this area as the source.
     */
    @Override
    protected final void onStateChange(CameraEvent event) {
        dispatch(event, this);
    }

    protected abstract AreaOverlay createOverlay(
            ClientArea owner, ClientAreaFactory factory, CombinedLayerCallback callback, TileGrid grid, TextBoxPlacement placement, ErrorMessages params, CameraTarget target);

    /**
     * Registers this area as a listener on the container given to the constructor.
     */
    @Override
    public final void attach() {
        container.addListener(this);
    }

    @Override
    public final ci_2 getHandle() {
        return params;
    }

    /**
     * Both onEnter and onExit go through setVisibility, which ignores them after release.
     */
    @Override
    public final void onEnter() {
        setVisibility(true);
    }

    @Override
    public final void onExit() {
        setVisibility(false);
    }

    /**
     * Ties rendering back to its area: the per-frame a(long) runs the base update and then the
     * owner's updateFrame, and the draw can repeat with a second transform.
     */
    public static final class ClientAreaNode extends BatchSink {
        public boolean splitDraw = false;
        private final ClientArea owner;

        ClientAreaNode(ClientArea owner, Batch batch) {
            super(batch);
            this.owner = owner;
        }

        @Override
        public final void a(long time) {
            super.a(time);
            this.owner.updateFrame();
        }

        @Override
        public final void a(RenderItem first, RenderItem second, FrameState frame) {
            if (!splitDraw) {
                super.a(first, second, frame);
                return;
            }
            // Draw twice: once with the raw transform and once shifted across the antimeridian.
            n = MatrixTransforms::transformPointRaw;
            super.a(first, second, frame);
            e = true;
            n = MatrixTransforms::transformPointAntimeridian;
            super.a(first, second, frame);
            n = MatrixTransforms::transformPointRaw;
        }
    }

    /**
     * Supplies the tint RenderState and the node; createNode is also called with a null placement
     * when parsing fails.
     */
    public interface ClientAreaFactory {
        RenderState getPaint();

        CameraSpec createController(CameraMotion motion, CombinedLayerCallback callback, TileGrid grid, RouteMetadataProto proto);

        ClientAreaNode createNode(ClientArea owner, TextBoxPlacement placement);
    }
}
