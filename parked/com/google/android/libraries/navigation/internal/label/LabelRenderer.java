/*
 * Positions a map label's main text layout and up to two optional alt-text layouts on screen,
 * hit-tests them, and draws them each frame. initialize fills the state, prepare caches scaled
 * bounds through updateLayout and then projects them through transformPoints, drawLabel projects
 * the anchor again and hands the positioned layouts to the glyph batch, and reset releases the
 * layouts so the object can be initialized again. Alt-text placement is cached as scale-free
 * offsets guarded by layoutLock and rescaled on every use. The anchor position and transform
 * values are changed by applyTransformations under transformLock. Hit results flow through
 * intersects and onFeatureReady, which posts a LabelEvent either to the feature or to its overlay.
 */
package com.google.android.libraries.navigation.internal.label;

import com.google.android.apps.gmm.map.api.model.CameraPosition2;
import com.google.android.apps.gmm.map.api.model.LabelEvent;
import com.google.android.apps.gmm.map.api.model.Point2;
import com.google.android.apps.gmm.map.api.model.StyleUtil;
import com.google.android.apps.gmm.map.api.model.Units;
import com.google.android.apps.gmm.renderer.Batch;
import com.google.android.apps.gmm.renderer.Batches;
import com.google.android.apps.gmm.renderer.GlyphBatch;
import com.google.android.apps.gmm.renderer.LabelBatches;
import com.google.android.libraries.navigation.internal.indoor.AnchorPoint;
import com.google.android.libraries.navigation.internal.indoor.AnchorStyle;
import com.google.android.libraries.navigation.internal.anchor.LabelAttributes;
import com.google.android.libraries.navigation.internal.anchor.LabelState;
import com.google.android.libraries.navigation.internal.indoor.RelativeMode;
import com.google.android.libraries.navigation.internal.base.Preconditions;
import com.google.android.libraries.navigation.internal.bounds.BoundsBox;
import com.google.android.libraries.navigation.internal.camera.FeatureTags;
import com.google.android.libraries.navigation.internal.camera.ViewMath;
import com.google.android.libraries.navigation.internal.collect.ImmutableList;
import com.google.android.libraries.navigation.internal.events.EventBus;
import com.google.android.libraries.navigation.internal.camera.CameraOverlay;
import com.google.android.libraries.navigation.internal.camera.CameraProtos.CameraParams;
import com.google.android.libraries.navigation.internal.camera.FeatureAccessor;
import com.google.android.libraries.navigation.internal.geo.PixelOffset;
import com.google.android.libraries.navigation.internal.hit.HitResults;
import com.google.android.libraries.navigation.internal.hit.HitTester;
import com.google.android.libraries.navigation.internal.fe.LabelMetadataUtil;
import com.google.android.libraries.navigation.internal.options.Options;
import com.google.android.libraries.navigation.internal.proto.LiteMessage;
import com.google.android.libraries.navigation.internal.styles.LabelFieldKey;
import com.google.android.libraries.navigation.internal.styles.LabelMetadata;
import com.google.android.libraries.navigation.internal.styles.LabelStyle.StyleValue;
import com.google.android.libraries.navigation.internal.styles.Projection;
import com.google.android.libraries.navigation.internal.styles.TextStyle.Justification;
import com.google.android.libraries.navigation.internal.styling.StyleProto;
import com.google.android.libraries.navigation.internal.trace.Trace2;
import com.google.android.libraries.navigation.internal.trace.TraceSection;
import com.google.android.libraries.navigation.internal.view.ViewParams;

/**
 * Positions and renders a label together with its optional alt-text layouts.
 */
final class LabelRenderer extends BaseLabel {

    /**
     * Whether layouts are drawn with animation state.
     */
    private boolean animated;

    /**
     * Anchor point of the label.
     */
    AnchorPoint anchorPoint;

    /**
     * Primary alt-text anchor.
     */
    public LabelAnchor primaryAnchor;

    /**
     * Secondary alt-text anchor.
     */
    public LabelAnchor secondaryAnchor;

    /**
     * Style level offset in the X direction.
     */
    float offsetX;

    /**
     * Style level offset in the Y direction.
     */
    float offsetY;

    /**
     * Extra gap, in unscaled units, that updateLayout scales and passes to placeAnchor to push
     * each alt-text further from the main layout.
     */
    private float baseRotation;

    /**
     * Taken from the copied attributes when they carry a projection, otherwise screen aligned;
     * world aligned selects the decal path in drawLabel when there is no alt-text.
     */
    private Projection.ProjectionMode projection;

    /**
     * Set from the skip argument of initialize and cleared by reset; intersects reports a miss
     * while it is false.
     */
    private boolean enabled;

    /**
     * If set, rotated labels are never flipped to stay upright.
     */
    private boolean skipAlignment;

    /**
     * Supplies the anchor fractions that computeScreenOffset, rotateOffset and the decal path use
     * to shift a layout relative to the projected anchor.
     */
    private AnchorStyle frameSize;

    /**
     * Required layout: unlike the alt-text layouts, it is dereferenced without a null check in
     * most methods.
     */
    private LabelLayout mainLayout;

    /**
     * Optional alt-text.
     */
    private LabelLayout primaryLayout;

    /**
     * Optional second alt-text.
     */
    private LabelLayout secondaryLayout;

    /**
     * When set, the main layout is drawn with a content scale of 0 instead of baseScale times the
     * context alpha; alt-text layouts are not affected.
     */
    private boolean keepAngle;

    /**
     * When non-null and the feature is an overlay, hit testing checks whether it is active and
     * submit may route events to it.
     */
    private CameraOverlay overlayState;

    /**
     * Receives the LabelEvent built by onFeatureReady, through either its feature or its overlay
     * entry point.
     */
    private LabelDrawer drawer;

    /**
     * The offset at which the primary alt-text is drawn relative to the main label.
     */
    private final Point2 primaryOffset = new Point2();

    /**
     * The offset at which the secondary alt-text is drawn relative to the main label.
     */
    private final Point2 secondaryOffset = new Point2();

    /**
     * Guards {@link #primaryOffset} and {@link #secondaryOffset}.
     */
    private final Object layoutLock = new Object();

    /**
     * Set until all layouts report that they are ready.
     */
    private boolean layoutPending;

    /**
     * Volatile because it is written through setPrimaryActive and read while hit testing and
     * drawing; it starts true only when a primary layout was supplied.
     */
    public volatile boolean primaryActive;

    /**
     * Bounds of the main layout in screen coordinates.
     */
    public final BoundsBox mainBounds = new BoundsBox();

    /**
     * Bounds of the primary alt-text in screen coordinates.
     */
    private final BoundsBox primaryBounds = new BoundsBox();

    /**
     * Bounds of the secondary alt-text in screen coordinates, exposed only while a secondary
     * layout exists.
     */
    private final BoundsBox secondaryBounds = new BoundsBox();

    /**
     * Volatile for the same reason as primaryActive; secondaryActive starts true only when a
     * secondary layout was supplied.
     */
    private volatile boolean secondaryActive;

    /**
     * Zoom of the last drawLabel call that got past the projection and decal checks; 0 after
     * reset.
     */
    private volatile float lastZoom = 0.0f;

    /**
     * Together with lastSecondaryAnchor and lastScale, the key of the updateLayout cache; compared
     * by reference.
     */
    private LabelAnchor lastPrimaryAnchor;

    private LabelAnchor lastSecondaryAnchor;

    /**
     * Set by applyTransformations when asked to apply and cleared by clearTransformation and
     * reset, always under transformLock in those methods.
     */
    boolean transformPending;

    /**
     * Guards the transformation state and the anchor position.
     */
    final Object transformLock = new Object();

    /**
     * Scale in the X direction.
     */
    float scaleX = 1;
    /**
     * Scale in the Y direction.
     */
    float scaleY = 1;

    /**
     * Starts at 0 so the first updateLayout call with a nonzero scale recomputes the bounds.
     */
    private float lastScale = 0;

    /**
     * Layer states of the primary alt-text.
     */
    public ImmutableList<LabelState> primaryStates;

    /**
     * Layer states of the secondary alt-text.
     */
    public ImmutableList<LabelState> secondaryStates;

    /**
     * Used when the copied attributes have no projection, or there are no attributes.
     */
    private static final Projection.ProjectionMode defaultProjection =
        Projection.ProjectionMode.PROJECTION_SCREEN_ALIGNED;

    /**
     * Returned by getPrimaryAnchor, getSecondaryAnchor and anchorFromStyle when no anchor is set.
     */
    public static final LabelAnchor defaultAnchor = LabelAnchor.BELOW_CENTER;

    /**
     * Reported for an alt-text justification when that layout is absent.
     */
    private static final Justification defaultJustification = Justification.CENTER_JUSTIFY;

    LabelRenderer() {}

    /**
     * Must run before any other method, since the layouts, frame size and anchor point are only
     * assigned here; the base class is initialized first with the shared feature, order,
     * attributes and batch.
     */
    final void initialize(
        Feature2 label,
        LabelDrawer drawer,
        LabelAttributes copiableAttributes,
        int renderOrder,
        AnchorPoint localAnchorPoint,
        LabelLayout newMainLayout,
        AnchorStyle newFrameSize,
        LabelLayout newPrimaryLayout,
        LabelLayout newSecondaryLayout,
        LabelAnchor newPrimaryAnchor,
        LabelAnchor newSecondaryAnchor,
        boolean skip,
        boolean keepAngle,
        Batch defaultRenderer,
        Options propertySource,
        CameraOverlay newOverlayState,
        ImmutableList<LabelState> states,
        ImmutableList<LabelState> secondaryStates,
        boolean newAnimated) {
        super.initialize(label, renderOrder, copiableAttributes, defaultRenderer, propertySource);
        this.drawer = drawer;
        this.anchorPoint = localAnchorPoint;
        this.mainLayout = newMainLayout;
        this.frameSize = newFrameSize;
        this.primaryLayout = newPrimaryLayout;
        this.secondaryLayout = newSecondaryLayout;
        this.primaryAnchor = newPrimaryAnchor;
        this.secondaryAnchor = newSecondaryAnchor;
        this.enabled = skip;
        this.skipAlignment = label.skipsAlignment();
        this.keepAngle = keepAngle;
        this.overlayState = newOverlayState;
        this.primaryStates = states;
        this.secondaryStates = secondaryStates;
        this.animated = newAnimated;

        // Stays set until checkLayoutsReady sees every present layout report ready.
        this.layoutPending = true;
        // An alt-text is active from the start exactly when its layout exists.
        this.primaryActive = newPrimaryLayout != null;
        this.secondaryActive = newSecondaryLayout != null;

        this.transformPending = false;
        this.scaleX = 1.0f;
        this.scaleY = 1.0f;
        // Without attributes the offsets and gap are zero and the projection falls back to screen
        // aligned.
        if (copiableAttributes != null) {
            this.offsetX = copiableAttributes.offsetX;
            this.offsetY = copiableAttributes.offsetY;
            this.baseRotation = copiableAttributes.baseRotation;
            if (copiableAttributes.hasProjection()) {
                this.projection = copiableAttributes.projection;
            } else {
                this.projection = defaultProjection;
            }
        } else {
            this.offsetX = 0.0f;
            this.offsetY = 0.0f;
            this.baseRotation = 0.0f;
            this.projection = defaultProjection;
        }
    }

    /**
     * Picks the right renderer for the given label.
     */
    private static Batch selectRenderer(Feature2 label) {
        if (label.isBlueDotCallout()) {
            return Batches.BLUE_DOT_CALLOUT;
        }

        if (label.isStar()) {
            return Batches.STARS;
        }

        if (LabelMetadataUtil.isArLabel(label.getProto())) {
            return Batches.AR_MAPS_LABELS;
        }

        FeatureAccessor.ClusterInfo info = LabelMetadataUtil.getClusterInfo(label.getProto());
        if (info != null) {
            if (info.isCluster) {
                return Batches.FRIEND_CLUSTER;
            }
            return Batches.FRIEND;
        }

        if (label.isTransitVehicle()) {
            return Batches.TRANSIT_VEHICLE;
        }

        if (label.isAd()) {
            if (label.isNavigation()) {
                return Batches.NAVIGATION_ADS;
            }
            return Batches.ADS;
        }

        if (label.isSearchResult()) {
            if (label.hasIcon()) {
                return Batches.SEARCH_RESULT_ICONS;
            }
            return Batches.SEARCH_RESULT_MEASLES;
        }

        if (label.isTrafficIncident()) {
            return Batches.TRAFFIC_INCIDENTS;
        }

        if (label.isMyMapsLabel()) {
            return Batches.MY_MAPS_LABELS;
        }

        if (label.isPlacemark() || LabelMetadataUtil.hasPlacemark(label.getProto())) {
            return Batches.PLACEMARK_LABELS;
        }

        if (label.isVisualExploreCluster()) {
            return Batches.VISUAL_EXPLORE_CLUSTER;
        }

        if (label.isBikesharingVehicle()) {
            return Batches.BIKESHARING_VEHICLE;
        }

        return LabelBatches.LABELS;
    }

    /**
     * Returns true if all layouts are center justified and centered on the anchor.
     */
    private final boolean isCenteredAnchor() {
        // Labels that must not be flipped never count as centered, so computeAngle leaves their
        // rotation unchanged.
        if (skipAlignment) {
            return false;
        }

        boolean mainLayer = mainLayout.justify == Justification.CENTER_JUSTIFY;
        // A missing alt-text does not block centering; a present one must sit at the center anchor
        // and be center justified.
        boolean primaryLayer =
            primaryLayout == null ||
                (primaryAnchor == LabelAnchor.AT_CENTER &&
                    primaryLayout.justify == Justification.CENTER_JUSTIFY);
        boolean secondaryLayer =
            secondaryLayout == null ||
                (secondaryAnchor == LabelAnchor.AT_CENTER &&
                    secondaryLayout.justify == Justification.CENTER_JUSTIFY);
        return mainLayer && primaryLayer && secondaryLayer;
    }

    /**
     * Returns true if the label is a decal or world aligned and has no alt-text lines.
     */
    private final boolean isWorldAlignedEmpty() {
        // True selects the decal-only drawing path: a decal main layout or world-aligned
        // projection, and neither alt-text has any lines.
        if (mainLayout.isDecal() || projection == Projection.ProjectionMode.PROJECTION_WORLD_ALIGNED) {
            if (primaryLayout == null || primaryLayout.lines.isEmpty()) {
                if (secondaryLayout == null || secondaryLayout.lines.isEmpty()) {
                    return true;
                }
            }
        }

        return false;
    }

    @Override
    public final void setPrimaryActive(boolean active) {
        this.primaryActive = active;
    }

    /**
     * primaryAnchor is set to null by reset, so callers get BELOW_CENTER rather than null
     * afterwards.
     */
    public final LabelAnchor getPrimaryAnchor() {
        return this.primaryAnchor == null ? defaultAnchor : this.primaryAnchor;
    }

    @Override
    public final boolean isPrimaryVisible() {
        // True when a primary layout exists and primaryActive is false.
        return getPrimaryBounds() != null && !primaryActive;
    }

    public final LabelAnchor getSecondaryAnchor() {
        return this.secondaryAnchor == null ? defaultAnchor : this.secondaryAnchor;
    }

    /**
     * A missing layout reports center justification rather than null.
     */
    public final Justification getPrimaryJustification() {
        if (primaryLayout == null) {
            return defaultJustification;
        }
        return this.primaryLayout.justify;
    }

    public final Justification getSecondaryJustification() {
        if (secondaryLayout == null) {
            return defaultJustification;
        }
        return this.secondaryLayout.justify;
    }

    /**
     * Takes transformLock so the flag is not cleared halfway through applyTransformations.
     */
    final void clearTransformation() {
        try (TraceSection trace = Trace2.begin("clearTransformation")) {
            synchronized (transformLock) {
                transformPending = false;
            }
        }
    }

    /**
     * Clears the pending layout flag once all layouts are ready.
     */
    @Override
    public final void checkLayoutsReady() {
        // Once cleared, the flag stays cleared until reset or initialize sets it again, so later
        // calls return here at once.
        if (!layoutPending) {
            return;
        }
        // Any layout still loading keeps the flag set; the next call checks all of them again.
        if (!mainLayout.isReady()) {
            return;
        }
        if (primaryLayout != null && !primaryLayout.isReady()) {
            return;
        }
        if (secondaryLayout != null && !secondaryLayout.isReady()) {
            return;
        }
        layoutPending = false;
    }

    @Override
    protected final void reset() {
        // Layouts are released before the base reset so that no layout outlives the label it
        // belonged to.
        mainLayout.release();
        if (primaryLayout != null) {
            primaryLayout.release();
        }
        if (secondaryLayout != null) {
            secondaryLayout.release();
        }
        // Alt-text states become empty lists rather than null, and the transform and cache fields
        // return to their initial values so the next updateLayout recomputes.
        primaryStates = ImmutableList.of();
        secondaryStates = ImmutableList.of();
        layoutPending = true;
        primaryAnchor = null;
        enabled = false;
        primaryActive = false;
        secondaryActive = false;
        transformPending = false;
        lastZoom = 0.0f;
        scaleX = 1.0f;
        lastScale = 0.0f;
        lastPrimaryAnchor = null;
        lastSecondaryAnchor = null;
        scaleY = 1.0f;
        super.reset();
    }

    /**
     * Places the bounds of an alt-text layout next to the main layout.
     */
    private static void placeAnchor(
        int primaryLayoutWidth,
        int primaryLayoutHeight,
        int mainLayoutWidth,
        int mainLayoutHeight,
        int baseRotation,
        LabelAnchor labelAnchor,
        Justification justification,
        BoundsBox target) {
        // Distance between centers when the two boxes touch side by side; integer division
        // truncates, so widths 41 and 100 give 70.
        int halfSumWidth = (primaryLayoutWidth + mainLayoutWidth) / 2;
        int halfSumHeight = (primaryLayoutHeight + mainLayoutHeight) / 2;
        int hx = 0;
        int hy = 0;
        // A null anchor fails here before any placement; ordinal 0 and unknown ordinals leave the
        // alt-text centered on the main layout.
        switch (Preconditions.checkNotNull(labelAnchor).ordinal()) {
            case 1:
                // Each case moves the alt-text center by the half-sum plus the gap along one or
                // both axes, so with heights 10 and 20 and gap 0 the offset is 15.
                hy = -halfSumHeight - baseRotation;
                break;
            case 2:
                hx = halfSumWidth + baseRotation;
                break;
            case 3:
                hy = halfSumHeight + baseRotation;
                break;
            case 4:
                hx = -halfSumWidth - baseRotation;
                break;
            case 5:
                hx = halfSumWidth + baseRotation;
                hy = halfSumHeight + baseRotation;
                break;
            case 6:
                hx = -halfSumWidth - baseRotation;
                hy = halfSumHeight + baseRotation;
                break;
            case 7:
                hx = halfSumWidth + baseRotation;
                hy = -halfSumHeight - baseRotation;
                break;
            case 8:
                hx = -halfSumWidth - baseRotation;
                hy = -halfSumHeight - baseRotation;
                break;
            default:
                break;
        }
        // For anchors centered horizontally, justification overrides hx so the alt-text lines up
        // with one edge of the main layout instead of its center.
        if (labelAnchor == LabelAnchor.BELOW_CENTER || labelAnchor == LabelAnchor.ABOVE_CENTER) {
            switch (justification.ordinal()) {
                case 1:
                    // Example: alt-text 40 wide, main 100 wide gives -10 + (40 - 100) / 2 = -40,
                    // so the alt-text's left edge sits 10 units left of the main layout's left
                    // edge.
                    hx = -10 + (primaryLayoutWidth - mainLayoutWidth) / 2;
                    break;

                case 2:
                    // Same sizes give 10 + (100 - 40) / 2 = 40, aligning the alt-text's right edge
                    // 10 units past the main layout's right edge.
                    hx = 10 + (mainLayoutWidth - primaryLayoutWidth) / 2;
                    break;

                default:
                    break;
            }
        }
        // Stores the center offset relative to the main layout with no rotation and half extents,
        // e.g. 20 and 5 for a 40 by 10 box.
        target.setBounds(hx, hy, 0.0d, primaryLayoutWidth / 2, primaryLayoutHeight / 2);
    }

    /**
     * Computes the offset between the anchor of the label and the center of a layout
     * of the given size.
     */
    private final void computeScreenOffset(
        float bboxWidth,
        float bboxHeight,
        float offsetX,
        float offsetY,
        float contentScale,
        Point2 target) {
        // Example: width 100, anchor fraction 1, scale 2 and offsetX 5 give 100 * 1 * 2 / 2 + 5 *
        // 2 = 110.
        target.set(
            bboxWidth * frameSize.getAnchorX() * contentScale / 2 + offsetX * contentScale,
            bboxHeight * frameSize.getAnchorY() * contentScale / 2 + offsetY * contentScale);
    }

    /**
     * Rotate offset values and return the result. This method needs a valid input rotation unit
     * vector before it is called. The result is written to the target vector.
     */
    private final void rotateOffset(
        float width,
        float height,
        float x,
        float y,
        float scale,
        Point2 rotation,
        Point2 target) {
        // Same offset as computeScreenOffset, then rotated by the unit vector in rotation.
        float px = width * frameSize.getAnchorX() * scale / 2 + x * scale;
        float py = height * frameSize.getAnchorY() * scale / 2 + y * scale;
        // With rotation (0, 1), a quarter turn, an offset of (110, 0) becomes (0, 110).
        target.set(rotation.x * px - rotation.y * py, rotation.y * px + rotation.x * py);
    }

    /**
     * Update cached state that depends on the zoom level. If the input scale is not equal to a
     * cached value, then new values are computed at the appropriate zoom.
     */
    private final void updateLayout(float scale) {
        // Skips the work when neither the scale nor either alt-text anchor changed since the last
        // call.
        if (lastScale == scale &&
            lastPrimaryAnchor == primaryAnchor &&
            lastSecondaryAnchor == secondaryAnchor) {
            return;
        }

        // The cache key is stored before computing, so a later call with the same key reuses these
        // bounds.
        lastScale = scale;
        lastPrimaryAnchor = primaryAnchor;
        lastSecondaryAnchor = secondaryAnchor;

        // Position knockouts at the anchors.
        int width = (int) (mainLayout.getWidth() * scale);
        // Sizes are truncated to integers after scaling; the main bounds sit at the origin and
        // carry only half extents.
        int height = (int) (mainLayout.getHeight() * scale);
        mainBounds.setBounds(
            0.0f,
            0.0f,
            0.0d,
            width / 2,
            height / 2);
        // Alt-text bounds are placed relative to the main layout at the same scale, with the gap
        // scaled too.
        if (primaryLayout != null) {
            int primaryWidth = (int) (primaryLayout.getWidth() * scale);
            int primaryHeight = (int) (primaryLayout.getHeight() * scale);
            placeAnchor(
                primaryWidth,
                primaryHeight,
                width,
                height,
                (int) (baseRotation * scale),
                primaryAnchor,
                primaryLayout.justify,
                primaryBounds);
        }

        if (secondaryLayout != null) {
            int secondaryWidth = (int) (secondaryLayout.getWidth() * scale);
            int secondaryHeight = (int) (secondaryLayout.getHeight() * scale);
            placeAnchor(
                secondaryWidth,
                secondaryHeight,
                width,
                height,
                (int) (baseRotation * scale),
                secondaryAnchor,
                secondaryLayout.justify,
                secondaryBounds);
        }

        // Cache nominal offsets for alt-text anchors.
        synchronized (layoutLock) {
            if (primaryLayout != null) {
                // Dividing by scale yields nominal offsets, e.g. origin (0, -30) at scale 2 gives
                // (0, -15); transformPoints and drawLabel multiply back by their own scale.
                primaryOffset.set(primaryBounds.origin.x / scale, primaryBounds.origin.y / scale);
            }
            if (secondaryLayout != null) {
                secondaryOffset.set(
                    secondaryBounds.origin.x / scale, secondaryBounds.origin.y / scale);
            }
        }
    }

    private final void submit(LabelEvent event) {
        // These overlay kinds keep their events on the feature even though the feature belongs to
        // an overlay.
        boolean hasForcedRenderer = feature.isOverlay() &&
            (feature.isSearchResult() ||
                feature.isTrafficIncident() ||
                feature.isStar() ||
                feature.bypassesOverlay());
        // Events go to the overlay only for an overlay feature with a known overlay state and none
        // of the kinds above.
        if (!feature.isOverlay() || overlayState == null || hasForcedRenderer) {
            drawer.sendToFeature(feature.getProto(), event);
        } else {
            drawer.sendToOverlay(overlayState, event);
        }
    }

    /**
     * Returns which part of the label the test point hits: the main layout, the primary
     * or secondary alt-text, or nothing.
     */
    @Override
    public final int intersects(HitTester tester, boolean primaryOnly, CameraPosition2 reusePosition) {
        try (TraceSection trace = Trace2.begin("intersects")) {
            // A label that is not enabled, or whose overlay is inactive, cannot be hit at all.
            if (!enabled) {
                return HitResults.IntersectResult.MISS;
            }

            if (feature.isOverlay() && overlayState != null && !overlayState.isActive()) {
                return HitResults.IntersectResult.MISS;
            }

            // The anchor position is copied under transformLock because applyTransformations may
            // move it concurrently.
            synchronized (transformLock) {
                reusePosition.set(anchorPoint.position);
            }

            // The main layout is tested first; a hit there wins over both alt-texts.
            boolean mainHit = mainLayout.hitTest(tester);
            // The primary alt-text counts only when primaryOnly is set and it is active, and is
            // tested with its margin; otherwise the secondary is tried with the same margin test.
            if (!mainHit &&
                primaryLayout != null &&
                primaryActive &&
                primaryOnly &&
                primaryLayout.hitTestMargin(tester)) {
                return HitResults.IntersectResult.PRIMARY;
            } else if (!mainHit &&
                secondaryLayout != null &&
                secondaryActive &&
                secondaryLayout.hitTestMargin(tester)) {
                return HitResults.IntersectResult.SECONDARY;
            } else if (mainHit) {
                return HitResults.IntersectResult.MAIN;
            }
            return HitResults.IntersectResult.MISS;
        }
    }

    @Override
    public final void setSecondaryActive(boolean active) {
        this.secondaryActive = active;
    }

    final void setSecondaryJustification(Justification justification) {
        if (secondaryLayout != null) {
            secondaryLayout.setJustify(justification);
        }
    }

    @Override
    public final void onFeatureReady(CameraPosition2 currentCameraPosition, int intersectResult, EventBus eventBus) {
        // Only a hit on the main layout marks the event as a label hit; alt-text hits and misses
        // do not.
        boolean labelHit = intersectResult == HitResults.IntersectResult.MAIN;
        LiteMessage.ExtendableMessage styleMessage = feature.getProto();
        // Reads the style and metadata extensions from the feature message, taking each
        // extension's default value when the field is absent.
        LiteMessage.Extension styleExtension = LiteMessage.checkExtension(LabelFieldKey.LABEL_STYLE);
        styleMessage.verifyExtension(styleExtension);
        Object styleField = styleMessage.extensions.getField(styleExtension.descriptor);
        StyleProto.Value style = (StyleProto.Value) (styleField == null
            ? styleExtension.defaultValue
            : styleExtension.fromFieldValue(styleField));
        LiteMessage.ExtendableMessage metadataMessage = feature.getProto();
        LiteMessage.Extension metadataExtension = LiteMessage.checkExtension(LabelFieldKey.LABEL_METADATA);
        metadataMessage.verifyExtension(metadataExtension);
        Object metadataField = metadataMessage.extensions.getField(metadataExtension.descriptor);
        LabelMetadata metadata = (LabelMetadata) (metadataField == null
            ? metadataExtension.defaultValue
            : metadataExtension.fromFieldValue(metadataField));
        // Carries the camera position, feature id, current anchor position, converted style,
        // metadata and hit flag to submit for routing.
        submit(
            new LabelEvent(
                currentCameraPosition,
                feature.getId(),
                anchorPoint.position,
                StyleUtil.convert(style),
                metadata,
                labelHit));
    }

    /**
     * Computes and returns the angle at the given camera position. The position is modified.
     */
    private final double computeAngle(FeatureTags tags,
        float anchorX,
        float anchorY,
        LabelContext context,
        CameraPosition2 reusePosition,
        float[] coords,
        Point2 reuse) {
        // Writes the unit screen direction of the label into reuse and returns its angle in
        // radians; coords and reusePosition are overwritten.
        double angle = 0.0;
        ViewParams viewParams = tags.getViewParams();
        float tilt = viewParams.tilt;
        boolean relative =
            context.anchor.mode == RelativeMode.SCREEN_RELATIVE;
        // A camera that is flat within 0.0001 of zero tilt, or a screen-relative anchor, needs no
        // projection; the angle comes straight from the anchor.
        if ((-0.0001f < tilt && tilt < 0.0001f) || relative) {
            // World-relative angles subtract the camera bearing so the label turns with the map.
            double rotation = relative
                ? context.anchor.angle
                : context.anchor.angle - viewParams.bearing;
            // Centered labels are folded into [-90, 90) so text never reads upside down: 120
            // becomes (570 % 180) - 90 = -60, and -100 becomes 80.
            if (isCenteredAnchor()) {
                // Keep the label upright.
                rotation = (rotation + 360.0 + 90.0) % 180.0 - 90.0;
            }
            angle = Math.toRadians(rotation);
            reuse.x = (float) Math.cos(angle);
            reuse.y = (float) Math.sin(angle);
        } else {
            // Under tilt, a second world point is placed along the anchor's angle at a
            // zoom-dependent distance and both are projected to measure the on-screen direction.
            final CameraPosition2 origin = context.anchor.position;
            double radians = Math.toRadians(-context.anchor.angle);
            double distance = Units.convert(viewParams.zoom) * 100.0f;

            int deltaX = (int) (Math.cos(radians) * distance);
            int deltaY = (int) (distance * Math.sin(radians));

            reusePosition.setPosition(origin.x + deltaX, origin.y + deltaY);
            // If the probe point cannot be projected, the label falls back to horizontal with
            // angle 0.
            if (!ViewMath.project(tags, reusePosition, coords)) {
                reuse.x = 1.0f;
                reuse.y = 0.0f;
            } else {
                reuse.x = coords[0] - anchorX;
                reuse.y = coords[1] - anchorY;

                // A direction pointing left is reversed for centered labels, the screen-space
                // counterpart of the upright fold above.
                if (reuse.x < 0.0f && isCenteredAnchor()) {
                    reuse.x = -reuse.x;
                    reuse.y = -reuse.y;
                }

                // Normalizing makes reuse a unit vector, which rotateOffset and Point2.rotateInto
                // rely on.
                Point2.normalize(reuse, reuse);
                angle = Math.atan2(reuse.y, reuse.x);
            }
        }
        return angle;
    }

    /**
     * Projects the anchor to the screen and moves the bounds of all layouts there.
     */
    private final boolean transformPoints(
        LabelRenderScratch renderScratchData, FeatureTags tags, LabelContext context) {
        // Instantiate transient values.
        float[] labelScreenCoords = renderScratchData.screenCoords;
        CameraPosition2 anchorPosition = context.anchor.position;
        float projectedAnchorXPosition = context.offsetX;
        float projectedAnchorYPosition = context.offsetY;
        float selfScale = context.scale;

        // Returns false, leaving all bounds untouched, when the anchor cannot be projected to the
        // screen.
        if (!ViewMath.project(tags, anchorPosition, labelScreenCoords)) {
            return false;
        }

        Point2 scratch1 = renderScratchData.origin;
        Point2 scratch2 = renderScratchData.offset;
        Point2 scratch3 = renderScratchData.direction;
        Point2 scratch4 = renderScratchData.primaryPoint;
        Point2 scratch5 = renderScratchData.secondaryPoint;

        // The screen position is copied out now because computeAngle later reuses the same coords
        // array.
        scratch1.set(labelScreenCoords[0], labelScreenCoords[1]);

        // Unless the render mode fixes scale, the scale is multiplied by the perspective scale at
        // the anchor and the bounds cache is refreshed for that combined scale.
        if (!tags.getRenderMode().fixedScale) {
            selfScale *= ViewMath.scaleAt(tags, anchorPosition);
            updateLayout(selfScale);
        }

        // Unrotated labels move their cached bounds by a plain offset; rotated ones rebuild each
        // box at the computed angle.
        if (!context.anchor.isRotated()) {
            computeScreenOffset(
                mainLayout.getWidth(),
                mainLayout.getHeight(),
                projectedAnchorXPosition,
                projectedAnchorYPosition,
                selfScale,
                scratch2);
            Point2.transform(
                scratch1,
                this.mainBounds.origin,
                scratch1
            );
            scratch1.translate(scratch2);

            // Update bounds of all box layers.
            this.mainBounds.addPoint(scratch1);
            // The alt-text bounds are shifted by the same point, keeping their cached offsets from
            // the main layout.
            if (primaryLayout != null) {
                this.primaryBounds.addPoint(scratch1);
            }
            if (secondaryLayout != null) {
                this.secondaryBounds.addPoint(scratch1);
            }
        } else {
            // Fills scratch3 with the unit direction used to rotate the main offset and both
            // alt-text offsets.
            double angle = computeAngle(
                tags, scratch1.x, scratch1.y, context, renderScratchData.probe, labelScreenCoords, scratch3);

            // Compute and translate base label.
            rotateOffset(
                mainLayout.getWidth(),
                mainLayout.getHeight(),
                projectedAnchorXPosition,
                projectedAnchorYPosition,
                selfScale,
                scratch3,
                scratch2);
            scratch1.translate(scratch2);
            // Rebuilds the box at the rotated position while keeping the half extents set by
            // updateLayout.
            this.mainBounds.setBounds(
                scratch1.x,
                scratch1.y,
                angle,
                this.mainBounds.widthScale.get(),
                this.mainBounds.heightScale.get());

            // Nominal offset is rotated, rescaled by the current scale, then placed relative to
            // the rotated main center.
            if (primaryLayout != null) {
                Point2.rotateInto(primaryOffset, scratch3, scratch4);
                scratch4.scale(selfScale);
                scratch4.translate(scratch1);
                this.primaryBounds.setBounds(
                    scratch4.x,
                    scratch4.y,
                    angle,
                    this.primaryBounds.widthScale.get(),
                    this.primaryBounds.heightScale.get());
            }
            if (secondaryLayout != null) {
                Point2.rotateInto(secondaryOffset, scratch3, scratch5);
                scratch5.scale(selfScale);
                scratch5.translate(scratch1);
                this.secondaryBounds.setBounds(
                    scratch5.x,
                    scratch5.y,
                    angle,
                    this.secondaryBounds.widthScale.get(),
                    this.secondaryBounds.heightScale.get());
            }
        }

        return true;
    }

    /**
     * Returns an anchor from a anchor style, or default if the style has no anchor.
     */
    static LabelAnchor anchorFromStyle(StyleValue anchorStyle) {
        // Falls back to BELOW_CENTER when the style yields no placement.
        AnchorStyle style = AnchorStyle.fromPlacement(anchorStyle);
        return style != null ? LabelAnchor.fromValue(style.anchor) : defaultAnchor;
    }

    final void setPrimaryJustification(Justification justification) {
        if (primaryLayout != null) {
            primaryLayout.setJustify(justification);
        }
    }

    @Override
    public final boolean prepare(LabelRenderScratch renderScratchData, FeatureTags tags, boolean skipMultiZoom) {
        LabelContext context = renderScratchData.context;
        // The context must be bound to this label before its scale and anchor are read.
        context.bind(this);
        // Caches bounds at the plain context scale; transformPoints may recompute them at the
        // perspective-adjusted scale.
        updateLayout(context.scale);
        // Returns false when the anchor is off the projection.
        return transformPoints(renderScratchData, tags, context);
    }

    @Override
    public final boolean drawLabel(
        LabelRenderScratch renderScratchData, FeatureTags featureTags, GlyphBatch glyphRenderer, boolean debugMode) {
        ViewParams viewParams = featureTags.getViewParams();
        float zoomLevel = viewParams.zoom;
        boolean fadeInMode = false;
        boolean fadeOutMode = false;
        // Below the zoom threshold, an invisible range draws nothing yet reports success; a
        // visible range suppresses the secondary alt-text, and the primary too while fading.
        if (zoomLevel < this.getZoomThreshold()) {
            if (!this.getZoomRange().isVisibleAtZoom()) {
                return true;
            } else {
                fadeInMode = this.getZoomRange().isFadingAtZoom();
                fadeOutMode = true;
            }
        }

        final LabelContext context = renderScratchData.context;
        context.bind(this);
        final LabelLayout.Metrics main = mainLayout.getMetrics();
        final float contentScale = baseScale * context.alpha;
        final float offsetX = context.offsetX;
        final float offsetY = context.offsetY;
        boolean drawResult = true;

        final float[] labelScreenCoords = renderScratchData.screenCoords;
        // A failed projection is a failure only when the context requires the label to be drawn.
        if (!ViewMath.project(featureTags, context.anchor.position, labelScreenCoords)) {
            return !context.mustDraw;
        }
        final float xPosition = labelScreenCoords[0];
        final float yPosition = labelScreenCoords[1];

        // Decal and world-aligned labels without alt-text draw only the main layout, without
        // computeAngle or alt-text offsets.
        if (isWorldAlignedEmpty()) {
            // Render the main print only.
            final float selfScale = context.scale;
            final Point2 scratchPoint = renderScratchData.origin;
            // Pivot inside the main layout derived from the frame anchor fractions and the style
            // offsets, e.g. anchor fraction 0 and width 100 give 50 minus offsetX.
            scratchPoint.set(
                (1 - frameSize.getAnchorX()) * 0.5f * main.getWidth() - offsetX,
                (1 - frameSize.getAnchorY()) * 0.5f * main.getHeight() - offsetY);

            double rotation;
            // Rotated anchors use anchor mode ordinal 0 for the angle alone and ordinal 1 for
            // bearing plus angle; any other mode draws unrotated, while an unrotated anchor
            // follows the bearing.
            if (context.anchor.isRotated()) {
                switch (context.anchor.mode.ordinal()) {
                    case 0:
                        rotation = context.anchor.angle;
                        break;
                    case 1:
                        rotation = featureTags.getViewParams().bearing + context.anchor.angle;
                        break;
                    default:
                        rotation = 0;
                        break;
                }
            } else {
                rotation = featureTags.getViewParams().bearing;
            }
            final double actualRotation = Math.toRadians(rotation);
            // A failed decal draw follows the same mustDraw rule as a failed projection.
            if (!mainLayout.drawDecal(renderScratchData, glyphRenderer, xPosition, yPosition, selfScale,
                actualRotation, scratchPoint, keepAngle ? 0.0f : contentScale, batch, featureTags)) {
                return !context.mustDraw;
            }
        } else {
            // Combines the context scale with perspective scaling at the anchor, so distant labels
            // shrink under tilt.
            final float transformScale = ViewMath.scaleAt(featureTags, context.anchor.position);
            final float selfScale = context.scale * transformScale;
            // Elapsed time since the context start drives animated draws.
            final long selfTime = context.currentTime - context.startTime;
            final Point2 scratchPoint1 = renderScratchData.origin;
            final Point2 scratchPoint3 = renderScratchData.direction;
            // The screen coordinates were read into xPosition and yPosition first because this
            // call overwrites labelScreenCoords.
            final double angle =
                computeAngle(
                    featureTags,
                    xPosition,
                    yPosition,
                    context,
                    renderScratchData.probe,
                    labelScreenCoords,
                    scratchPoint1);
            // Offset from the projected anchor to the main layout, rotated to the label direction.
            rotateOffset(
                main.getWidth(),
                main.getHeight(),
                offsetX,
                offsetY,
                selfScale,
                scratchPoint1,
                scratchPoint3);
            final float mainPositionX = scratchPoint3.x + xPosition;
            final float mainPositionY = scratchPoint3.y + yPosition;

            // Animated draws report whether the animation finished its work, and that result is
            // folded into the return value.
            if (animated) {
                drawResult &= mainLayout.drawAnimated(
                    renderScratchData,
                    glyphRenderer,
                    mainPositionX,
                    mainPositionY,
                    angle,
                    selfScale,
                    scratchPoint1,
                    keepAngle ? 0.0f : contentScale,
                    batch,
                    context.animationState,
                    selfTime);
            } else {
                // The result of a non-animated draw does not affect the return value.
                mainLayout.draw(
                    renderScratchData,
                    glyphRenderer,
                    mainPositionX,
                    mainPositionY,
                    angle,
                    selfScale,
                    scratchPoint1,
                    keepAngle ? 0.0f : contentScale,
                    batch);
            }

            // Render alt-text.
            float primaryX = 0.0f;
            float primaryY = 0.0f;
            float secondaryX = 0.0f;
            float secondaryY = 0.0f;
            // Alt-text offsets are read under layoutLock so updateLayout cannot replace them
            // mid-read; inactive alt-texts keep a zero offset.
            synchronized (layoutLock) {
                if ((primaryLayout != null) && primaryActive) {
                    Point2.rotateInto(primaryOffset, scratchPoint1, renderScratchData.primaryPoint);
                    renderScratchData.primaryPoint.scale(selfScale);
                    primaryX = renderScratchData.primaryPoint.x;
                    primaryY = renderScratchData.primaryPoint.y;
                }
                if ((secondaryLayout != null) && secondaryActive) {
                    Point2.rotateInto(secondaryOffset, scratchPoint1, renderScratchData.secondaryPoint);
                    renderScratchData.secondaryPoint.scale(selfScale);
                    secondaryX = renderScratchData.secondaryPoint.x;
                    secondaryY = renderScratchData.secondaryPoint.y;
                }
            }

            // Alt-texts are placed relative to the main layout's drawn position and use the full
            // content scale regardless of keepAngle.
            if (primaryLayout != null && primaryActive && !fadeInMode) {
                if (animated) {
                    drawResult &= primaryLayout.drawAnimated(
                        renderScratchData,
                        glyphRenderer,
                        mainPositionX + primaryX,
                        mainPositionY + primaryY,
                        angle,
                        selfScale,
                        scratchPoint1,
                        contentScale,
                        batch,
                        context.animationState,
                        selfTime);
                } else {
                    drawResult &= primaryLayout.draw(
                        renderScratchData,
                        glyphRenderer,
                        mainPositionX + primaryX,
                        mainPositionY + primaryY,
                        angle,
                        selfScale,
                        scratchPoint1,
                        contentScale,
                        batch);
                }
            }

            // The secondary alt-text is skipped whenever the label is below its zoom threshold,
            // since fadeOutMode is then set.
            if (secondaryLayout != null && secondaryActive && !fadeOutMode) {
                if (animated) {
                    drawResult &= secondaryLayout.drawAnimated(
                        renderScratchData,
                        glyphRenderer,
                        mainPositionX + secondaryX,
                        mainPositionY + secondaryY,
                        angle,
                        selfScale,
                        scratchPoint1,
                        contentScale,
                        batch,
                        context.animationState,
                        selfTime);
                } else {
                    drawResult &= secondaryLayout.draw(
                        renderScratchData,
                        glyphRenderer,
                        mainPositionX + secondaryX,
                        mainPositionY + secondaryY,
                        angle,
                        selfScale,
                        scratchPoint1,
                        contentScale,
                        batch);
                }
            }
        }

        // Recorded only when drawing got this far; early returns keep the previous zoom for
        // getCurrentZoom.
        this.lastZoom = zoomLevel;

        // Debug mode outlines the main bounds and any present alt-text bounds with the debug
        // batch.
        if (debugMode) {
            Batches debugRenderer = Batches.DEBUG_LABELS;
            drawDebugBounds(glyphRenderer, debugRenderer, this.mainBounds);

            if (this.primaryLayout != null) {
                drawDebugBounds(glyphRenderer, debugRenderer, this.primaryBounds);
            }

            if (this.secondaryLayout != null) {
                drawDebugBounds(glyphRenderer, debugRenderer, this.secondaryBounds);
            }
        }
        // False when any animated draw or any alt-text draw reported false.
        return drawResult;
    }

    final boolean accepts(LabelRenderer2 layoutFactory) {
        // Delegates the decision entirely to the main layout.
        return mainLayout.renderTo(layoutFactory);
    }

    final void applyTransformations(CameraParams params, boolean apply) {
        try (TraceSection trace = Trace2.begin("setTransformations")) {
            synchronized (transformLock) {
                // The pending flag is only ever raised here; a call with apply false still updates
                // the values below.
                if (apply) {
                    transformPending = true;
                }
                // Each bit of the parameter bitfield selects one value to copy; bits that are
                // clear leave the current value unchanged.
                if ((params.bitField & 1) != 0) {
                    anchorPoint.position.setOffset((params.center != null
                            ? params.center
                            : PixelOffset.DEFAULT).x,
                        (params.center != null ? params.center : PixelOffset.DEFAULT).y);
                }
                // Bit 2 stores params.bearing into scaleX and bit 4 stores params.tilt into
                // scaleY.
                if ((params.bitField & 2) != 0) {
                    scaleX = params.bearing;
                }
                if ((params.bitField & 4) != 0) {
                    scaleY = params.tilt;
                }
                // View sizes are divided by 8, so a viewWidth of 80 sets offsetX to 10.
                if ((params.bitField & 0x10) != 0) {
                    offsetX = params.viewWidth / 8.0f;
                }
                if ((params.bitField & 0x20) != 0) {
                    offsetY = params.viewHeight / 8.0f;
                }
                // Bit 8 reads the pivot mode; ordinal 1 sets a world-relative angle, ordinal 2 a
                // screen-relative one, and an unknown mode maps to UNSPECIFIED and changes
                // nothing.
                if ((params.bitField & 8) != 0) {
                    CameraParams.Pivot.PivotType pivotType = CameraParams.Pivot.PivotType
                        .forNumber(
                            (params.pivot != null
                                ? params.pivot
                                : CameraParams.Pivot.DEFAULT_INSTANCE).mode);
                    switch ((pivotType != null
                        ? pivotType
                        : CameraParams.Pivot.PivotType.UNSPECIFIED).ordinal()) {
                        case 1:
                            anchorPoint.setAngle((params.pivot != null
                                    ? params.pivot
                                    : CameraParams.Pivot.DEFAULT_INSTANCE).offset,
                                RelativeMode.WORLD_RELATIVE);
                            break;
                        case 2:
                            anchorPoint.setAngle((params.pivot != null
                                    ? params.pivot
                                    : CameraParams.Pivot.DEFAULT_INSTANCE).offset,
                                RelativeMode.SCREEN_RELATIVE);
                            break;
                        default:
                            break;
                    }
                }
            }
        }
    }

    @Override
    public final float getCurrentZoom() {
        return this.lastZoom;
    }

    @Override
    public final long getRevision(int revision) {
        // The largest duration for the revision across the main and primary layouts; the secondary
        // layout is not consulted, and a missing layout counts as 0.
        long mainDuration =
            this.mainLayout != null ? mainLayout.getMaxDuration(revision) : 0;
        long primaryDuration =
            this.primaryLayout != null ? primaryLayout.getMaxDuration(revision)
                : 0;
        return Math.max(mainDuration, primaryDuration);
    }

    @Override
    public final boolean isEnabled() {
        return enabled;
    }

    @Override
    public final BoundsBox getMainBounds() {
        return this.mainBounds;
    }

    @Override
    public final CameraOverlay getOverlayState() {
        return overlayState;
    }

    @Override
    public final BoundsBox getSecondaryBounds() {
        // Null signals that no secondary layout exists, which isSecondaryVisible relies on.
        if (this.secondaryLayout != null) {
            return this.secondaryBounds;
        }
        return null;
    }

    @Override
    public final BoundsBox getPrimaryBounds() {
        if (this.primaryLayout != null) {
            return this.primaryBounds;
        }
        return null;
    }

    @Override
    public final boolean isSecondaryVisible() {
        // True when a secondary layout exists and secondaryActive is false, mirroring
        // isPrimaryVisible.
        return getSecondaryBounds() != null && !isSecondaryActive();
    }

    @Override
    public final boolean isSecondaryActive() {
        return secondaryActive;
    }
}
