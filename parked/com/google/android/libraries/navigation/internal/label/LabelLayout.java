/*
 * Turns a LabelSpec into laid-out label content and draws it. build resolves each element into
 * text, icon or spacer elements grouped into lines with a parallel list of styles, and the
 * constructor measures the block and optionally prepares a background template. prepare renders
 * the non-spacer elements to images, places them relative to the label centre and atomically swaps
 * in a new LabelState, releasing the old one. Until prepare succeeds the state is empty, so the
 * render methods draw nothing; they also record origin, angle and scale into the state, which
 * overlaps, overlapsWithBias and applyTo later read.
 */
package com.google.android.libraries.navigation.internal.label;

import android.content.res.Resources;
import android.graphics.Matrix;
import android.graphics.RectF;

import com.google.android.apps.gmm.map.api.model.CameraPosition2;
import com.google.android.apps.gmm.map.api.model.Point2;
import com.google.android.apps.gmm.map.api.model.PointPool;
import com.google.android.apps.gmm.map.api.model.Units;
import com.google.android.apps.gmm.renderer.Batch;
import com.google.android.apps.gmm.renderer.Frame;
import com.google.android.apps.gmm.renderer.GlyphBatch;
import com.google.android.apps.gmm.renderer.Image2;
import com.google.android.apps.gmm.renderer.LayerObject;
import com.google.android.libraries.navigation.internal.aat.Preconditions;
import com.google.android.libraries.navigation.internal.aav.ImmutableList;
import com.google.android.libraries.navigation.internal.aav.Iterables;
import com.google.android.libraries.navigation.internal.aax.Logger2;
import com.google.android.libraries.navigation.internal.aec.Curve;
import com.google.android.libraries.navigation.internal.aec.ElementSpec;
import com.google.android.libraries.navigation.internal.aec.Keyframe;
import com.google.android.libraries.navigation.internal.aec.KeyframeSet;
import com.google.android.libraries.navigation.internal.aec.LabelSpec;
import com.google.android.libraries.navigation.internal.aec.LabelSpec.Justification;
import com.google.android.libraries.navigation.internal.aec.Ornament;
import com.google.android.libraries.navigation.internal.aec.ShapeSpec;
import com.google.android.libraries.navigation.internal.aec.Style;
import com.google.android.libraries.navigation.internal.proto2.ProtoMessage;
import com.google.android.libraries.navigation.internal.ff.FeatureTags;
import com.google.android.libraries.navigation.internal.ff.ViewMath;
import com.google.android.libraries.navigation.internal.indoor.Glyph;
import com.google.android.libraries.navigation.internal.indoor.Pill;
import com.google.android.libraries.navigation.internal.indoor.ResolvedStyle;
import com.google.android.libraries.navigation.internal.indoor.TileExtensions;
import com.google.android.libraries.navigation.internal.gd.TextRenderer.TextCache;
import com.google.android.libraries.navigation.internal.gesture.Resolver;
import com.google.android.libraries.navigation.internal.support.SdkLogger;
import com.google.android.libraries.navigation.internal.ug.Template;
import com.google.android.libraries.navigation.internal.ui.Options;
import com.google.android.libraries.navigation.internal.ui.Theme;
import com.google.android.libraries.navigation.internal.ul.ElementFactory;
import com.google.android.libraries.navigation.internal.ul.IconElement;
import com.google.android.libraries.navigation.internal.ul.LabelElement;
import com.google.android.libraries.navigation.internal.ul.LayoutBuilder;
import com.google.android.libraries.navigation.internal.ul.SpacerElement;
import com.google.android.libraries.navigation.internal.ul.TextElement;
import com.google.android.libraries.navigation.internal.up.CurveInterpolator;
import com.google.android.libraries.navigation.internal.up.HitTester;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

class LabelLayout {
    private static final Logger2 logger = Logger2.forName("com/google/android/libraries/navigation/internal/uf/aa");
    private static final Style DEFAULT_STYLE;
    /**
     * The vector render passes as glyphScale, used both for Point2.rotate of offsets and for the
     * sprite call on the plain, unrotated path.
     */
    private static final Point2 UNIT_X;
    /**
     * Copied into the scratch array before each animation step, so any component a keyframe leaves
     * unset keeps its neutral value.
     */
    private static final float[] IDENTITY_TRANSFORM;
    /**
     * Shared pool supplying the temporary position point in renderAnimated; it is released back
     * after all elements are drawn.
     */
    private static final PointPool POINT_POOL;

    /**
     * When false, getAnimationDuration reports 0 whatever the styles say; the same flag is passed
     * on to IconElement.create.
     */
    private final boolean indexed;
    /**
     * One list of elements per visual line; spacers stay in these lists, so indexes here do not
     * match LabelState image indexes.
     */
    public final ArrayList<ArrayList<LabelElement>> lines;
    /**
     * Parallel to lines: styles.get(i).get(j) is the style of lines.get(i).get(j); text and spacer
     * elements get DEFAULT_STYLE.
     */
    private final ArrayList<ArrayList<Style>> styles;
    /**
     * Holds the current LabelState; prepare and clear replace it with getAndSet and release the
     * previous one's images and bubble.
     */
    private final AtomicReference<LabelState> state;
    /**
     * Read by computeOffsets; any value other than CENTER_JUSTIFY or RIGHT_JUSTIFY leaves each
     * line starting at x = 0.
     */
    public Justification justify;
    private final RenderMode mode;
    private final boolean autoRotate;
    private final float width;
    private final float height;
    /**
     * Holds the top inset computed in the constructor, which computeOffsets subtracts from the
     * height to find the first line's top.
     */
    private final float trailingInset;
    /**
     * Width of the first element of the first line when the anchor has a start side, else 0.
     */
    public final float anchorX;
    /**
     * Width of the last element of the first line when the anchor has an end side, else 0.
     */
    public final float anchorY;
    /**
     * Null unless build was asked for a background and the label style has a non-default pill;
     * when set, its template size overrides the measured size.
     */
    private final LayoutFactory background;

    /**
     * Keeps what LayoutBuilder needs so a fresh background image can be built each time a
     * LabelState is created.
     */
    static final class LayoutFactory {
        public final Template template;
        private final Theme theme;
        private final Resources resources;

        LayoutFactory(Template template, Theme theme, Resources resources) {
            this.template = template;
            this.theme = theme;
            this.resources = resources;
        }

        /**
         * Builds a new image on every call; the LabelState that calls it owns the result and
         * releases it in LabelState.release.
         */
        final Image2 buildImage() {
            return new LayoutBuilder(this.template, this.theme, this.resources).build();
        }
    }

    /**
     * Int constants for which ends of a single-line pill label carry an icon; NONE starts at 1, so
     * 0 is not one of the values.
     */
    public static final class Anchor {
        public static final int NONE = 1;
        public static final int START = 2;
        public static final int END = 3;
        public static final int BOTH = 4;
        private static final int[] VALUES = values();

        /**
         * A value of 0 throws a NullPointerException through throw null; START and BOTH return
         * true, NONE and END return false.
         */
        public static boolean hasStart(int value) {
            if (value == 0) {
                throw null;
            }
            return value == START || value == BOTH;
        }

        private static int[] values() {
            return new int[]{NONE, START, END, BOTH};
        }

        /**
         * Same contract as hasStart: END and BOTH return true, and 0 throws a
         * NullPointerException.
         */
        public static boolean hasEnd(int value) {
            if (value == 0) {
                throw null;
            }
            return value == END || value == BOTH;
        }
    }

    /**
     * DECAL is chosen in build when the feature reports isDecal; isDecal on the layout
     * additionally needs exactly one line.
     */
    public enum RenderMode {
        BILLBOARDED,
        DECAL
    }

    /**
     * Builds without background, auto-rotation or indexing, resolving styles at zoom level 0;
     * returns null when spec is null or an icon element cannot be created.
     */
    public static LabelLayout create(LabelSpec spec, Feature2 feature, Resources resources, Theme theme, Resolver resolver, ElementFactory elementFactory, TextCache cache, Options options) {
        return build(spec, feature, 0, resources, theme, resolver, elementFactory, cache, options, false, false, false);
    }

    /**
     * Prefers the background template width so callers get the size of the bubble rather than just
     * the content block.
     */
    public final float getWidth() {
        LayoutFactory layoutFactory = this.background;
        if (layoutFactory != null) {
            return layoutFactory.template.width;
        }
        return this.width;
    }

    public final float getHeight() {
        LayoutFactory layoutFactory = this.background;
        if (layoutFactory != null) {
            return layoutFactory.template.height;
        }
        return this.height;
    }

    /**
     * Returns the live state object; a later prepare or clear replaces it, so a caller holding it
     * keeps seeing the older snapshot.
     */
    public final LabelState getState() {
        beforeRead();
        return this.state.get();
    }

    /**
     * Draws without rotation by passing UNIT_X as the vector used for offset rotation and for each
     * sprite.
     */
    public final boolean render(LabelRenderScratch scratch, GlyphBatch glyphBatch, float screenX, float screenY, float scale, float alpha, Batch target) {
        return renderAt(scratch, glyphBatch, screenX, screenY, 0.0d, scale, UNIT_X, alpha, target);
    }

    /**
     * Records the draw position, angle and scale into the current state first, so hit tests and
     * applyTo use the last rendered placement. Always returns true.
     */
    public final boolean renderAt(LabelRenderScratch scratch, GlyphBatch glyphBatch, float screenX, float screenY, double rotationZ, float scale, Point2 glyphScale, float alpha, Batch target) {
        Point2 point = scratch.scratchPoint2;
        LabelState labelState = this.state.get();
        labelState.origin.set(screenX, screenY);
        labelState.angle = rotationZ;
        labelState.scale = scale;
        Image2 bubble = labelState.bubble;
        // The bubble is drawn only when the state has one and the background factory exists; it is
        // drawn first so the content sprites land over it.
        if (!(bubble == null || this.background == null)) {
            Frame frame = bubble.frame(0);
            if (frame != null) {
                glyphBatch.drawSprite(frame, target, screenX, screenY, glyphScale.x, glyphScale.y, frame.getWidth() * scale, frame.getHeight() * scale, frame.texLeft, frame.texTop, frame.texRight, frame.texBottom, alpha);
                RectF bounds = this.background.template.bounds;
                // Half of the negative bounds size, scaled: bounds 60 by 20 at scale 1 give (-30,
                // -10), and after rotation this shifts the content from the bubble's draw point.
                point.set(((bounds.left - bounds.right) / 2.0f) * scale, ((bounds.top - bounds.bottom) / 2.0f) * scale);
                Point2.rotate(point, glyphScale, point);
                screenX += point.x;
                screenY += point.y;
            }
        }
        int size = labelState.offsets.size();
        // Each offset is relative to the label centre in unscaled units, so it is rotated and then
        // multiplied by scale; every frame of one image is drawn at the same spot.
        for (int index = 0; index < size; index++) {
            Point2.rotate(labelState.offsets.get(index), glyphScale, point);
            Image2 image = labelState.images.get(index);
            for (int frameIndex = 0; frameIndex < image.frameCount(); frameIndex++) {
                Frame frame = image.frame(frameIndex);
                if (frame != null) {
                    glyphBatch.drawSprite(frame, target, screenX + point.x * scale, screenY + point.y * scale, glyphScale.x, glyphScale.y, frame.getWidth() * scale, frame.getHeight() * scale, frame.texLeft, frame.texTop, frame.texRight, frame.texBottom, alpha);
                }
            }
        }
        return true;
    }

    /**
     * Applies per-element animation through LayerObjects; without a glyph cache, or when a bubble
     * is present, it falls back to renderAt with no animation.
     */
    public final boolean renderAnimated(LabelRenderScratch scratch, GlyphBatch glyphBatch, float screenX, float screenY, double rotationZ, float scale, Point2 glyphScale, float alpha, Batch target, int animationType, long animationTime) {
        LabelState labelState = this.state.get();
        labelState.origin.set(screenX, screenY);
        labelState.angle = rotationZ;
        // Origin and angle are recorded before the fallback; renderAt records them again along
        // with scale.
        if (!glyphBatch.hasCache() || (labelState.bubble != null && this.background != null)) {
            return renderAt(scratch, glyphBatch, screenX, screenY, rotationZ, scale, glyphScale, alpha, target);
        }
        labelState.scale = scale;
        // Taken from the pool before the loop and returned after it, so any new early exit inside
        // the loop would also need to release it.
        Point2 position = (Point2) POINT_POOL.acquire();
        int size = labelState.offsets.size();
        for (int index = 0; index < size; index++) {
            Point2 point = scratch.scratchPoint2;
            Point2.rotate(labelState.offsets.get(index), glyphScale, point);
            Image2 image = labelState.images.get(index);
            Preconditions.checkNotNull(image);
            Style style = labelState.styles.get(index);
            Preconditions.checkNotNull(style);
            position.set(point.x * scale + screenX, point.y * scale + screenY);
            Matrix matrix = scratch.matrix;
            // Reset once per element: setUpLayer builds the element's screen placement into this
            // matrix on frame 0 and leaves each frame's final transform in it, which the next
            // frame maps its pivot through.
            matrix.reset();
            // One pooled LayerObject per frame; all go back to the pool right after drawLayers, so
            // the batch must be done with them by then.
            ArrayList<LayerObject> layers = new ArrayList<>(image.frameCount());
            for (int frameIndex = 0; frameIndex < image.frameCount(); frameIndex++) {
                LayerObject layer = (LayerObject) LayerObject.POOL.acquire();
                layers.add(layer);
                setUpLayer(layer, matrix, image, frameIndex, scratch, position, (float) rotationZ, scale, animationType, animationTime, style);
            }
            glyphBatch.drawLayers(layers, target, alpha);
            for (LayerObject layer : layers) {
                LayerObject.POOL.release(layer);
            }
        }
        POINT_POOL.release(position);
        return true;
    }

    /**
     * Tests each element rectangle at the recorded origin plus its offset, with the recorded angle
     * and the image's unscaled size; neither offset nor size is multiplied by the recorded scale.
     * Returns true on the first hit.
     */
    public final boolean overlaps(HitTester hitTester) {
        LabelState labelState = this.state.get();
        // An empty state, or one whose offsets and images differ in count, never overlaps.
        if (!labelState.hasContent()) {
            return false;
        }
        int size = labelState.offsets.size();
        for (int i = 0; i < size; i++) {
            Point2 offset = labelState.offsets.get(i);
            Image2 image = labelState.images.get(i);
            Point2 origin = labelState.origin;
            if (hitTester.hits(origin.x + offset.x, origin.y + offset.y, labelState.angle, image.width, image.height)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Same walk as overlaps, but asks the hit tester's hitsWithBias for each element rectangle.
     */
    public final boolean overlapsWithBias(HitTester hitTester) {
        LabelState labelState = this.state.get();
        if (!labelState.hasContent()) {
            return false;
        }
        int size = labelState.offsets.size();
        for (int i = 0; i < size; i++) {
            Point2 offset = labelState.offsets.get(i);
            Image2 image = labelState.images.get(i);
            Point2 origin = labelState.origin;
            if (hitTester.hitsWithBias(origin.x + offset.x, origin.y + offset.y, labelState.angle, image.width, image.height)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Swaps in an empty state and releases the old images; with lines emptied, a later prepare
     * returns true and leaves the state empty.
     */
    public final void clear() {
        this.state.getAndSet(new LabelState((byte) 0)).release();
        this.lines.clear();
        this.styles.clear();
    }

    /**
     * Re-runs prepare so offsets follow the new alignment; this also re-renders every element and
     * builds a new bubble.
     */
    final void setJustification(Justification alignment) {
        this.justify = alignment;
        prepare();
    }

    /**
     * Forwards to the current state, which tells the renderer to clear and returns false when it
     * has no content.
     */
    final boolean applyTo(LabelRenderer2 labelRenderer) {
        return this.state.get().applyTo(labelRenderer);
    }

    final float getOriginY() {
        return this.state.get().origin.y;
    }

    /**
     * Returns false if any element fails to render; the images made so far are released and the
     * current state is kept unchanged.
     */
    final boolean prepare() {
        beforePrepare();
        // No lines means nothing to show; the state is left as it is and the call counts as
        // success.
        if (this.lines.isEmpty()) {
            return true;
        }
        ArrayList<Image2> images = new ArrayList<>(this.lines.size());
        ArrayList<Style> imageStyles = new ArrayList<>(this.styles.size());
        for (int i = 0; i < this.lines.size(); i++) {
            ArrayList<LabelElement> line = this.lines.get(i);
            ArrayList<Style> lineStyles = this.styles.get(i);
            int lineSize = line.size();
            for (int elementIndex = 0; elementIndex < lineSize; elementIndex++) {
                LabelElement element = line.get(elementIndex);
                Style style = lineStyles.get(elementIndex);
                // Spacers produce no image, so images, imageStyles and offsets cover only drawable
                // elements and stay index-aligned with each other.
                if (!(element instanceof SpacerElement)) {
                    Image2 image = element.render();
                    if (image == null) {
                        releaseAll(images);
                        return false;
                    }
                    images.add(image);
                    imageStyles.add(style);
                }
            }
        }
        ArrayList<Point2> offsets = new ArrayList<>(this.lines.size());
        // computeOffsets skips spacers the same way, giving exactly one offset per image.
        computeOffsets(offsets);
        // The new state is installed first, and only then are the previous state's images and
        // bubble released.
        this.state.getAndSet(new LabelState(this, images, imageStyles, offsets)).release();
        return true;
    }

    /**
     * Builds with auto-rotation and a background at the given zoom level; indexed enables
     * getAnimationDuration and is passed on to icon creation.
     */
    public static LabelLayout createWithBackground(LabelSpec spec, Feature2 feature, int zoomLevel, Resources resources, Theme theme, Resolver resolver, ElementFactory elementFactory, TextCache cache, Options options, boolean indexed) {
        return build(spec, feature, zoomLevel, resources, theme, resolver, elementFactory, cache, options, true, true, indexed);
    }

    /**
     * Returns null when spec is null or an icon element cannot be created; an empty element list
     * yields a layout with no lines. Theme must be non-null.
     */
    private static LabelLayout build(LabelSpec spec, Feature2 feature, int zoomLevel, Resources resources, Theme theme, Resolver resolver, ElementFactory elementFactory, TextCache cache, Options options, boolean autoRotate, boolean withBackground, boolean indexed) {
        Preconditions.checkNotNull(theme);
        if (spec == null) {
            return null;
        }
        // Display density converts dp values such as spacer widths to pixels and is handed to text
        // elements.
        float density = resources.getDisplayMetrics().density;
        ArrayList<ArrayList<LabelElement>> lines = new ArrayList<>();
        ArrayList<LabelElement> line = new ArrayList<>();
        ArrayList<ArrayList<Style>> styles = new ArrayList<>();
        ArrayList<Style> lineStyles = new ArrayList<>();
        int size = spec.elements.size();
        // hasStartIcon and hasEndIcon look at the first and last spec element overall, not per
        // line; they matter only when the label stays single-line.
        boolean hasStartIcon = false;
        boolean isEmpty = true;
        boolean isSingleLine = true;
        boolean hasEndIcon = false;
        for (int i = 0; i < size; i++) {
            ElementSpec elementSpec = spec.elements.get(i);
            ResolvedStyle elementStyle = elementFactory.resolve(elementSpec, feature.getSource(), feature.getContext(), zoomLevel);
            // A line break closes the current line even when it is empty, so a first element with
            // startsNewLine leaves an empty first line.
            if (elementSpec.startsNewLine) {
                lines.add(line);
                styles.add(lineStyles);
                line = new ArrayList<>();
                lineStyles = new ArrayList<>();
                isSingleLine = false;
            }
            // Hidden elements add nothing, not even a spacer.
            if (!elementStyle.hidden) {
                // Text path: lowest bit of bitField0 set and no icon. Text failing hasVisibleText
                // is dropped rather than failing the label.
                if ((elementSpec.bitField0 & 1) != 0 && !elementStyle.hasIcon()) {
                    if (hasVisibleText(resolver, elementSpec.text, elementStyle)) {
                        line.add(TextElement.create(resolver, elementSpec.text, elementStyle, options, density));
                        lineStyles.add(DEFAULT_STYLE);
                        isEmpty = false;
                    }
                } else if (elementStyle.hasIcon()) {
                    IconElement iconElement = IconElement.create(theme, ImmutableList.copyOf(feature.getSource().icons), elementSpec, elementStyle, options, cache, indexed);
                    // A failed icon aborts the whole label, unlike invisible text which is only
                    // skipped.
                    if (iconElement == null) {
                        return null;
                    }
                    line.add(iconElement);
                    Style style = elementStyle.style;
                    if (style == null) {
                        style = DEFAULT_STYLE;
                    }
                    lineStyles.add(style);
                    if (i == 0) {
                        hasStartIcon = true;
                    }
                    if (i == size - 1) {
                        hasEndIcon = true;
                    }
                    isEmpty = false;
                } else {
                    // Elements that are neither text nor icon may carry a spacer width (in dp) as an extension.
                    ProtoMessage.Extension spacerWidth = TileExtensions.SPACER_WIDTH;
                    ProtoMessage.Extension extension = ProtoMessage.checkIsLite(spacerWidth);
                    elementSpec.verifyExtensionContainingType(extension);
                    if (elementSpec.extensions.hasField(extension.descriptor)) {
                        ProtoMessage.Extension valueExtension = ProtoMessage.checkIsLite(spacerWidth);
                        elementSpec.verifyExtensionContainingType(valueExtension);
                        Object value = elementSpec.extensions.getField(valueExtension.descriptor);
                        // Stored as an integer dp value: 8 at density 2.0 gives a 16 px spacer. A
                        // missing value falls back to the extension default.
                        float spacing = ((Integer) (value == null ? valueExtension.defaultValue : valueExtension.fromFieldSetType(value))).intValue() * density;
                        line.add(new SpacerElement(spacing));
                        lineStyles.add(DEFAULT_STYLE);
                    }
                }
            }
        }
        // Adds the last line only if it has elements, so a hidden final element with startsNewLine
        // leaves no empty trailing line.
        if (!line.isEmpty()) {
            lines.add(line);
            styles.add(lineStyles);
        }
        // A label made only of spacers or hidden elements is emptied entirely, giving zero size
        // and no images.
        if (isEmpty) {
            lines.clear();
            styles.clear();
        }
        ResolvedStyle labelStyle = elementFactory.resolveLabel(spec, feature.getSource(), feature.getContext(), zoomLevel);
        int anchor = Anchor.NONE;
        // Anchoring applies only to single-line labels with an icon at an end and a pill-shaped
        // background; otherwise it stays NONE and the constructor reserves no anchor widths.
        if (!lines.isEmpty() && isSingleLine && (hasStartIcon || hasEndIcon)) {
            Pill pill = labelStyle.pill;
            if (pill != null && pill.hasShape() && labelStyle.pill.getShape() == ShapeSpec.PillShape.PILL) {
                anchor = anchorFor(hasStartIcon, hasEndIcon);
            }
        }
        Pill backgroundPill;
        OverlayFactory overlayFactory;
        // A background needs the caller's request and a pill that differs from Pill.DEFAULT; an
        // unknown ornament alignment number falls back to CENTER.
        if (withBackground && (backgroundPill = labelStyle.pill) != null && !backgroundPill.equals(Pill.DEFAULT)) {
            Ornament ornament = feature.getSource().ornament;
            Ornament.Alignment alignment = Ornament.Alignment.forNumber((ornament == null ? Ornament.DEFAULT : ornament).alignment);
            Ornament.Alignment backgroundAlignment = alignment == null ? Ornament.Alignment.CENTER : alignment;
            overlayFactory = new OverlayFactory(labelStyle, theme, resources, backgroundAlignment);
        } else {
            overlayFactory = null;
        }
        // Unknown justification numbers fall back to CENTER_JUSTIFY.
        Justification justification = Justification.forNumber(spec.justification);
        if (justification == null) {
            justification = Justification.CENTER_JUSTIFY;
        }
        RenderMode renderMode = feature.isDecal() ? RenderMode.DECAL : RenderMode.BILLBOARDED;
        return new LabelLayout(lines, styles, overlayFactory, justification, anchor, renderMode, autoRotate, indexed);
    }

    /**
     * Maps the two icon flags to an Anchor constant: both give BOTH, only start gives START, only
     * end gives END, neither gives NONE.
     */
    private static int anchorFor(boolean hasStart, boolean hasEnd) {
        if (hasStart && hasEnd) {
            return Anchor.BOTH;
        }
        if (hasStart) {
            return Anchor.START;
        }
        if (hasEnd) {
            return Anchor.END;
        }
        return Anchor.NONE;
    }

    /**
     * Computes one offset per non-spacer element: the centre of its rectangle relative to the
     * label centre, with y negated. Example: width 100, height 20, top inset 0, one centred
     * element 40 by 20 with line height 20 and ascent 0: x = 30, left = -20, offset x = 0; top =
     * 20, centred top = 10, offset y = -(10 - 10) = 0.
     */
    private final void computeOffsets(ArrayList<Point2> offsets) {
        // Lines are stacked from the top down; each line lowers lineTop by its tallest element's
        // line height.
        float lineTop = this.height - this.trailingInset;
        for (int i = 0; i < this.lines.size(); i++) {
            ArrayList<LabelElement> line = this.lines.get(i);
            int lineSize = line.size();
            float x = 0.0f;
            float lineWidth = 0.0f;
            float lineHeight = 0.0f;
            for (int elementIndex = 0; elementIndex < lineSize; elementIndex++) {
                LabelElement element = line.get(elementIndex);
                // Line height is the largest element line height; widths, spacers included, sum to
                // the line width used for justification.
                lineHeight = Math.max(lineHeight, element.getLineHeight());
                lineWidth += element.width;
            }
            Justification alignment = this.justify;
            if (alignment == Justification.CENTER_JUSTIFY) {
                x = (this.width - lineWidth) / 2.0f;
            } else if (alignment == Justification.RIGHT_JUSTIFY) {
                x = this.width - lineWidth;
            }
            for (int elementIndex = 0; elementIndex < lineSize; elementIndex++) {
                LabelElement element = line.get(elementIndex);
                if (element instanceof SpacerElement) {
                    x += element.width;
                } else {
                    float elementWidth = element.width;
                    float elementHeight = element.height;
                    // Shorter elements are centred vertically within their line, then shifted by
                    // their ascent.
                    float top = (lineTop - ((lineHeight - element.getLineHeight()) / 2.0f)) + element.getAscent();
                    float left = x - (this.width * 0.5f);
                    float centeredTop = top - (this.height * 0.5f);
                    // Averaging the left and right edges gives the horizontal centre; the y value
                    // is the negated middle of the span from centredTop down by the element
                    // height.
                    offsets.add(new Point2((left + (elementWidth + left)) * 0.5f, -((centeredTop - elementHeight + centeredTop) * 0.5f)));
                    x += element.width;
                }
            }
            lineTop -= lineHeight;
        }
    }

    /**
     * Measures the block: width is the widest line, height is the sum of line heights plus a top
     * and bottom inset where first-line ascents or last-line descents reach beyond half a line.
     * Anchor widths and the background are derived from these.
     */
    private LabelLayout(ArrayList<ArrayList<LabelElement>> lines, ArrayList<ArrayList<Style>> styles, OverlayFactory overlayFactory, Justification justification, int anchor, RenderMode mode, boolean autoRotate, boolean indexed) {
        this.indexed = indexed;
        this.lines = lines;
        this.styles = styles;
        // Starts empty; nothing is drawable until prepare runs.
        this.state = new AtomicReference<>(new LabelState((byte) 0));
        this.justify = justification;
        this.mode = mode;
        this.autoRotate = autoRotate;
        float bottomInset = 0.0f;
        float contentWidth = 0.0f;
        float totalHeight;
        float leadingWidth;
        float trailingWidth;
        float topInset;
        if (!lines.isEmpty()) {
            float contentHeight = 0.0f;
            float maxLineWidth = 0.0f;
            for (int lineIndex = 0; lineIndex < lines.size(); lineIndex++) {
                ArrayList<LabelElement> line = lines.get(lineIndex);
                int lineSize = line.size();
                float lineWidth = 0.0f;
                float lineHeight = 0.0f;
                for (int i = 0; i < lineSize; i++) {
                    LabelElement element = line.get(i);
                    lineWidth += element.width;
                    lineHeight = Math.max(lineHeight, element.getLineHeight());
                }
                maxLineWidth = Math.max(maxLineWidth, lineWidth);
                contentHeight += lineHeight;
            }
            ArrayList<LabelElement> firstLine = lines.get(0);
            // An empty first line, left by a leading line break, reserves no anchor width.
            if (!firstLine.isEmpty()) {
                leadingWidth = Anchor.hasStart(anchor) ? firstLine.get(0).width : 0.0f;
                trailingWidth = Anchor.hasEnd(anchor) ? ((LabelElement) Iterables.getLast(firstLine)).width : 0.0f;
            } else {
                trailingWidth = 0.0f;
                leadingWidth = 0.0f;
            }
            ArrayList<LabelElement> lastLine = (ArrayList<LabelElement>) Iterables.getLast(lines);
            int firstSize = firstLine.size();
            float maxTop = 0.0f;
            float maxHalfHeight = 0.0f;
            for (int i = 0; i < firstSize; i++) {
                LabelElement element = firstLine.get(i);
                float halfHeight = element.getLineHeight() / 2.0f;
                maxHalfHeight = Math.max(maxHalfHeight, halfHeight);
                maxTop = Math.max(maxTop, halfHeight + element.getAscent());
            }
            // Example: an element with line height 20 and ascent 4 gives maxTop 14 against half
            // height 10, so 4 extra units are added above.
            if (maxTop > maxHalfHeight) {
                topInset = maxTop - maxHalfHeight;
            } else {
                topInset = 0.0f;
            }
            int lastSize = lastLine.size();
            float maxBottom = 0.0f;
            float maxLastHalfHeight = 0.0f;
            for (int i = 0; i < lastSize; i++) {
                LabelElement element = lastLine.get(i);
                float halfHeight = element.getLineHeight() / 2.0f;
                maxLastHalfHeight = Math.max(maxLastHalfHeight, halfHeight);
                maxBottom = Math.max(maxBottom, halfHeight + element.getDescent());
            }
            // Same rule at the bottom, using the descents of the last line.
            if (maxBottom > maxLastHalfHeight) {
                bottomInset = maxBottom - maxLastHalfHeight;
            }
            totalHeight = bottomInset + (contentHeight + topInset);
            contentWidth = maxLineWidth;
        } else {
            totalHeight = 0.0f;
            trailingWidth = 0.0f;
            leadingWidth = 0.0f;
            topInset = 0.0f;
        }
        this.width = contentWidth;
        this.height = totalHeight;
        this.trailingInset = topInset;
        this.anchorX = leadingWidth;
        this.anchorY = trailingWidth;
        if (overlayFactory != null) {
            // The background is sized from the measured content and anchor widths, so it must be
            // built after those fields are set.
            this.background = overlayFactory.create(this.width, this.height, this.anchorX, this.anchorY);
        } else {
            this.background = null;
        }
    }

    private final void beforePrepare() {
    }

    private final void beforeRead() {
    }

    /**
     * Releases every image in the list; used for partial results in prepare and for discarded
     * states.
     */
    private static void releaseAll(List<Image2> images) {
        int size = images.size();
        for (int i = 0; i < size; i++) {
            images.get(i).release();
        }
    }

    /**
     * Needs non-empty text, a resolver and a glyph style; the alpha test uses the top byte of the
     * color, so 0x00FFFFFF counts as invisible.
     */
    private static boolean hasVisibleText(Resolver resolver, String text, ResolvedStyle style) {
        if (text != null && text.length() != 0 && resolver != null) {
            Glyph glyph = style.glyph;
            if (glyph == null) {
                return false;
            }
            int color = glyph.getColor();
            // Visible only with a positive size and a non-zero alpha channel.
            if (style.glyph.getSize() > 0 && (color & ~0xffffff) != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * A curve with no points leaves the slot unchanged, so the identity value set by
     * applyAnimation stays.
     */
    private static void applyCurve(Curve curve, float fraction, float[] values, int index) {
        if (curve.points.size() > 0) {
            values[index] = CurveInterpolator.forCurve(curve).interpolate(fraction);
        }
    }

    /**
     * Fills slots 0 to 5 from the six curves at the given progress, using Curve.DEFAULT where a
     * curve is missing. Pivot slots 6 and 7 are overwritten only when their presence bits are set,
     * else the 0.5 centre remains.
     */
    private static void applyKeyframe(Keyframe keyframe, float transition, float[] outComponents) {
        Curve alphaCurve = keyframe.alphaCurve;
        if (alphaCurve == null) {
            alphaCurve = Curve.DEFAULT;
        }
        applyCurve(alphaCurve, transition, outComponents, 0);
        Curve rotationCurve = keyframe.rotationCurve;
        if (rotationCurve == null) {
            rotationCurve = Curve.DEFAULT;
        }
        applyCurve(rotationCurve, transition, outComponents, 1);
        Curve scaleXCurve = keyframe.scaleXCurve;
        if (scaleXCurve == null) {
            scaleXCurve = Curve.DEFAULT;
        }
        applyCurve(scaleXCurve, transition, outComponents, 2);
        Curve scaleYCurve = keyframe.scaleYCurve;
        if (scaleYCurve == null) {
            scaleYCurve = Curve.DEFAULT;
        }
        applyCurve(scaleYCurve, transition, outComponents, 3);
        Curve translateXCurve = keyframe.translateXCurve;
        if (translateXCurve == null) {
            translateXCurve = Curve.DEFAULT;
        }
        applyCurve(translateXCurve, transition, outComponents, 4);
        Curve translateYCurve = keyframe.translateYCurve;
        if (translateYCurve == null) {
            translateYCurve = Curve.DEFAULT;
        }
        applyCurve(translateYCurve, transition, outComponents, 5);
        if ((keyframe.bitField0 & 2) != 0) {
            outComponents[6] = keyframe.pivotX;
        }
        if ((keyframe.bitField0 & 4) != 0) {
            outComponents[7] = keyframe.pivotY;
        }
    }

    static {
        Style style = Style.DEFAULT;
        DEFAULT_STYLE = style;
        UNIT_X = new Point2(1.0f, 0.0f);
        // alpha, rotation, scale x/y, translation x/y, pivot x/y
        IDENTITY_TRANSFORM = new float[]{1.0f, 0.0f, 1.0f, 1.0f, 0.0f, 0.0f, 0.5f, 0.5f};
        POINT_POOL = PointPool.INSTANCE;
    }

    /**
     * Sets the layer's matrix, alpha and texture for one frame. The base matrix maps the unit
     * square centred at 0.5 onto the element's scaled rectangle at position, and the pivot is
     * mapped through it to screen space: width 40, height 20, position (100, 50) send pivot (0.5,
     * 0.5) to (100, 50).
     */
    private static void setUpLayer(LayerObject layerObject, Matrix matrix, Image2 image, int frameIndex, LabelRenderScratch scratch, Point2 position, float rotation, float scale, int animationType, long animationTime, Style style) {
        float[] values = scratch.corners;
        applyAnimation(animationType, animationTime, style, frameIndex, values);
        float width = image.width * scale;
        float height = image.height * scale;
        float[] pivot = scratch.point;
        pivot[0] = values[6];
        pivot[1] = values[7];
        if (frameIndex == 0) {
            matrix.postTranslate(-0.5f, -0.5f);
            matrix.postScale(width, height);
            matrix.postTranslate(position.x, position.y);
        }
        matrix.mapPoints(pivot);
        Matrix transform = scratch.inverseMatrix;
        transform.reset();
        // Order matters: move the pivot to the origin, scale to pixel size, spin by the animated
        // fraction of a turn, translate in element-size units, apply the label rotation, then move
        // to the pivot's screen point.
        transform.postTranslate(-values[6], -values[7]);
        transform.postScale(values[2] * width, values[3] * height);
        transform.postRotate(values[1] * 360.0f);
        transform.postTranslate(values[4] * width, values[5] * height);
        // The label rotation arrives in radians; multiplying by 180 over pi converts it for
        // postRotate, which takes degrees.
        transform.postRotate(180.0f * rotation / 3.1415927f);
        transform.postTranslate(pivot[0], pivot[1]);
        matrix.set(transform);
        layerObject.alpha = values[0];
        Frame frame = image.frame(frameIndex);
        layerObject.texture = frame;
        // A null frame leaves the layer's texture null and its matrix untouched.
        if (frame != null) {
            // When the frame texture differs in size from the image, the quad is scaled about its
            // centre: a 20-wide frame on a 40-wide image gets 0.5 horizontally.
            float frameScaleX = frame.getWidth() / image.width;
            float frameScaleY = frame.getHeight() / image.height;
            transform.preTranslate(0.5f, 0.5f);
            transform.preScale(frameScaleX, frameScaleY);
            transform.preTranslate(-0.5f, -0.5f);
            layerObject.matrix.set(transform);
        }
    }

    /**
     * Starts from the identity transform, which requires values to hold exactly 8 slots, then
     * applies at most one keyframe: animationType 2 uses start keyframes, 3 end keyframes, 4 loop
     * keyframes, and index picks the keyframe for that frame. Any other type, a missing keyframe
     * or a non-positive duration leaves the identity.
     */
    private static void applyAnimation(int animationType, long animationTime, Style style, int index, float[] values) {
        System.arraycopy(IDENTITY_TRANSFORM, 0, values, 0, values.length);
        int kind = animationType - 1;
        if (kind != 1) {
            if (kind == 2) {
                KeyframeSet keyframeSet = style.keyframes;
                if (keyframeSet == null) {
                    keyframeSet = KeyframeSet.DEFAULT;
                }
                if (keyframeSet.endKeyframes.size() > index) {
                    KeyframeSet endSet = style.keyframes;
                    if (endSet == null) {
                        endSet = KeyframeSet.DEFAULT;
                    }
                    Keyframe keyframe = endSet.endKeyframes.get(index);
                    int duration = keyframe.durationMs;
                    if (duration > 0) {
                        // Start and end animations apply only while progress is within [0, 1]: 100
                        // ms into a 400 ms keyframe gives 0.25, and after 400 ms the identity is
                        // used again.
                        float fraction = (float) animationTime / duration;
                        if (fraction <= 1.0f && fraction >= 0.0f) {
                            applyKeyframe(keyframe, fraction, values);
                            return;
                        }
                        return;
                    }
                    return;
                }
                return;
            } else if (kind != 3) {
                return;
            }
        } else {
            KeyframeSet keyframeSet = style.keyframes;
            if (keyframeSet == null) {
                keyframeSet = KeyframeSet.DEFAULT;
            }
            if (keyframeSet.startKeyframes.size() > index) {
                KeyframeSet startSet = style.keyframes;
                if (startSet == null) {
                    startSet = KeyframeSet.DEFAULT;
                }
                Keyframe keyframe = startSet.startKeyframes.get(index);
                int duration = keyframe.durationMs;
                if (duration > 0) {
                    float fraction = (float) animationTime / duration;
                    if (fraction <= 1.0f && fraction >= 0.0f) {
                        applyKeyframe(keyframe, fraction, values);
                        return;
                    }
                    return;
                }
                return;
            }
            return;
        }
        KeyframeSet keyframeSet = style.keyframes;
        if (keyframeSet == null) {
            keyframeSet = KeyframeSet.DEFAULT;
        }
        if (keyframeSet.loopKeyframes.size() > index) {
            KeyframeSet loopSet = style.keyframes;
            if (loopSet == null) {
                loopSet = KeyframeSet.DEFAULT;
            }
            Keyframe keyframe = loopSet.loopKeyframes.get(index);
            int duration = keyframe.durationMs;
            // Loop progress wraps: 900 ms into a 400 ms loop gives 2.25 % 1 = 0.25; a negative
            // time keeps a negative remainder under Java's % operator.
            if (duration > 0) {
                // Repeating animation: wrap the progress into [0, 1).
                applyKeyframe(keyframe, (float) animationTime / duration % 1.0f, values);
            }
        }
    }

    /**
     * Draws the first frame of the single element as a quad lying on the ground: the anchor screen
     * point is taken to world coordinates, a rotated rectangle is built there in world units, and
     * its four corners are projected back to screen. Returns false if the unprojection or any
     * corner projection fails.
     */
    boolean renderPerspective(LabelRenderScratch scratch, GlyphBatch glyphBatch, float screenX, float screenY, float scale, double rotationZ, Point2 glyphScale, float alpha, Batch target, FeatureTags featureTags) {
        LabelState labelState = this.state.get();
        // An empty state counts as drawn.
        if (labelState.offsets.isEmpty()) {
            return true;
        }
        Point2 firstOffset;
        // Only the first offset is used, so a multi-element label or one whose first offset lies
        // off centre, squared length above 0.1, is only logged, not rejected.
        if (labelState.offsets.size() > 1 || (firstOffset = labelState.offsets.get(0)).dot(firstOffset) > 0.1) {
            SdkLogger.logMessage("Rendering a perspective label with element offsets; this won't work");
        }
        double cos = Math.cos(rotationZ);
        double sin = Math.sin(rotationZ);
        Point2 direction = scratch.scratchPoint2;
        direction.set((float) cos, (float) sin);
        Point2 offset = scratch.scratchPoint3;
        Point2.rotate(labelState.offsets.get(0), direction, offset);
        Frame frame = labelState.images.get(0).frame(0);
        Preconditions.checkNotNull(frame);
        if (!ViewMath.screenToWorld(featureTags, screenX + offset.x * scale, screenY + offset.y * scale, scratch.scratchBounds, scratch.corners)) {
            return false;
        }
        // scratchBounds is reused below for each corner, so the anchor coordinates are copied into
        // locals first.
        CameraPosition2 anchorPoint = scratch.scratchBounds;
        int originX = anchorPoint.x;
        int originY = anchorPoint.y;
        float inverseRatio = 1.0f / featureTags.getPixelRatio();
        // World units per screen pixel at the camera target, times the label scale, divided by the
        // pixel ratio; glyphScale places the rectangle's top-left corner relative to the anchor.
        float unit = Units.scaleAt(featureTags.getCamera().target) * scale * inverseRatio;
        float left = -glyphScale.x * unit;
        float top = -glyphScale.y * unit;
        float right = frame.getWidth() * unit + left;
        float bottom = frame.getHeight() * unit + top;
        double negSin = -sin;
        double negCos = -cos;
        // Created once and kept in the state; its bounds and axis vectors are what applyTo hands
        // to onSegment.
        if (labelState.transform == null) {
            labelState.transform = new TransformScratch((byte) 0);
        }
        Point2 xAxis = labelState.transform.xAxis;
        double spanX = right - left;
        // The axes are the rectangle's width and height, rotated by rotationZ in world space.
        xAxis.set((float) (spanX * cos), (float) (spanX * negSin));
        Point2 yAxis = labelState.transform.yAxis;
        double spanY = bottom - top;
        yAxis.set((float) (spanY * negSin), (float) (spanY * negCos));
        CameraPosition2 corner = scratch.scratchBounds;
        double baseX = originX;
        double leftValue = left;
        double leftX = leftValue * cos + baseX;
        double bottomValue = bottom;
        double bottomX = bottomValue * negSin;
        double baseY = originY;
        double leftY = leftValue * negSin + baseY;
        double bottomY = bottomValue * negCos;
        // Corners go bottom-left, top-left, top-right, bottom-right; each is projected into
        // scratch.corners and copied out before the next projection overwrites it.
        corner.set((int) (leftX + bottomX), (int) (leftY + bottomY));
        if (ViewMath.worldToScreen(featureTags, corner, scratch.corners)) {
            float[] corners = scratch.corners;
            float x0 = corners[0];
            float y0 = corners[1];
            double topValue = top;
            double topX = topValue * negSin;
            double topY = topValue * negCos;
            corner.set((int) (leftX + topX), (int) (leftY + topY));
            // The top-left world corner becomes the segment origin reported by applyTo; it is
            // stored even if a later projection fails.
            labelState.transform.bounds.set(corner);
            if (ViewMath.worldToScreen(featureTags, corner, scratch.corners)) {
                float[] corners1 = scratch.corners;
                float x1 = corners1[0];
                float y1 = corners1[1];
                double rightValue = right;
                double rightX = baseX + rightValue * cos;
                double rightY = baseY + rightValue * negSin;
                corner.set((int) (rightX + topX), (int) (topY + rightY));
                if (ViewMath.worldToScreen(featureTags, corner, scratch.corners)) {
                    float[] corners2 = scratch.corners;
                    float x2 = corners2[0];
                    float y2 = corners2[1];
                    corner.set((int) (rightX + bottomX), (int) (rightY + bottomY));
                    if (ViewMath.worldToScreen(featureTags, corner, scratch.corners)) {
                        float[] corners3 = scratch.corners;
                        glyphBatch.drawQuad(frame, target, x0, y0, x1, y1, x2, y2, corners3[0], corners3[1], frame.texLeft, frame.texTop, frame.texRight, frame.texBottom, alpha);
                        double sumX = left + right;
                        double sumY = top + bottom;
                        // After drawing, the rectangle centre and the midpoint of its right edge
                        // are projected to update origin and angle for hit tests; if either fails
                        // the quad is still reported as drawn but the previous origin and angle
                        // remain.
                        corner.set((int) (baseX + (sumX * cos + sumY * negSin) * 0.5), (int) (baseY + (sumX * negSin + sumY * negCos) * 0.5));
                        if (ViewMath.worldToScreen(featureTags, corner, scratch.corners)) {
                            float[] centerCorners = scratch.corners;
                            float centerX = centerCorners[0];
                            float centerY = centerCorners[1];
                            double halfY = sumY * 0.5;
                            corner.set((int) (rightX + negSin * halfY), (int) (halfY * negCos + rightY));
                            if (ViewMath.worldToScreen(featureTags, corner, scratch.corners)) {
                                float[] edgeCorners = scratch.corners;
                                float edgeX = edgeCorners[0];
                                float edgeY = edgeCorners[1];
                                labelState.origin.set(centerX, centerY);
                                // Screen angle of the label's x axis, measured from the centre to
                                // the right-edge midpoint.
                                labelState.angle = Math.atan2(edgeY - centerY, edgeX - centerX);
                                labelState.scale = scale;
                                return true;
                            }
                            return true;
                        }
                        return true;
                    }
                    return false;
                }
                return false;
            }
            return false;
        }
        return false;
    }

    /**
     * Longest keyframe duration in milliseconds across all styles for the type: start keyframes of
     * 200 and 350 ms give 350. Non-indexed layouts return 0.
     */
    public final long getAnimationDuration(int animationType) {
        if (!this.indexed) {
            return 0L;
        }
        int maxDuration = 0;
        for (ArrayList<Style> lineStyles : this.styles) {
            for (Style style : lineStyles) {
                int kind = animationType - 1;
                if (kind == 1) {
                    KeyframeSet keyframeSet = style.keyframes;
                    if (keyframeSet == null) {
                        keyframeSet = KeyframeSet.DEFAULT;
                    }
                    for (Keyframe keyframe : keyframeSet.startKeyframes) {
                        maxDuration = Math.max(maxDuration, keyframe.durationMs);
                    }
                } else if (kind == 2) {
                    KeyframeSet keyframeSet = style.keyframes;
                    if (keyframeSet == null) {
                        keyframeSet = KeyframeSet.DEFAULT;
                    }
                    for (Keyframe keyframe : keyframeSet.endKeyframes) {
                        maxDuration = Math.max(maxDuration, keyframe.durationMs);
                    }
                } else if (kind == 3) {
                    KeyframeSet keyframeSet = style.keyframes;
                    if (keyframeSet == null) {
                        keyframeSet = KeyframeSet.DEFAULT;
                    }
                    for (Keyframe keyframe : keyframeSet.loopKeyframes) {
                        maxDuration = Math.max(maxDuration, keyframe.durationMs);
                    }
                } else {
                    // For any other type the running maximum is reset at every style, so the
                    // result is 0.
                    maxDuration = 0;
                }
            }
        }
        return maxDuration;
    }

    final boolean isDecal() {
        // Multi-line labels are not treated as decals even when the feature asks for it.
        return this.lines.size() == 1 && RenderMode.DECAL.equals(this.mode);
    }

    /**
     * Snapshot of one prepare: images, offsets and styles are immutable and index-aligned, while
     * origin, angle, scale and transform are overwritten by each render call.
     */
    static final class LabelState {
        public double angle;
        public float scale;
        public TransformScratch transform;
        public final Point2 origin = new Point2();
        public final ImmutableList<Image2> images;
        public final ImmutableList<Point2> offsets;
        public final ImmutableList<Style> styles;
        public final Image2 bubble;
        private final float labelWidth;
        private final float labelHeight;
        private final boolean autoRotate;

        /**
         * Empty state used before the first prepare and after clear; hasContent is false for it.
         */
        LabelState(byte unused) {
            this.images = ImmutableList.of();
            this.offsets = ImmutableList.of();
            this.styles = ImmutableList.of();
            this.bubble = null;
            this.labelWidth = 0.0f;
            this.labelHeight = 0.0f;
            this.autoRotate = false;
        }

        /**
         * Needs at least one offset and equal offset and image counts.
         */
        final boolean hasContent() {
            return !this.offsets.isEmpty() && this.offsets.size() == this.images.size();
        }

        /**
         * Releases the images and bubble this state owns; the layout calls it after replacing the
         * state in its reference.
         */
        final void release() {
            LabelLayout.releaseAll(this.images);
            Image2 image = this.bubble;
            if (image != null) {
                image.release();
            }
        }

        public final float getWidth() {
            sync();
            return this.labelWidth;
        }

        public final float getHeight() {
            sync();
            return this.labelHeight;
        }

        /**
         * A state with a perspective transform reports a ground segment; otherwise it reports a
         * point with the recorded angle and the label size times the recorded scale.
         */
        final boolean applyTo(LabelRenderer2 labelRenderer) {
            sync();
            if (!hasContent()) {
                labelRenderer.onClear();
                return false;
            }
            TransformScratch transformScratch = this.transform;
            if (transformScratch != null) {
                labelRenderer.onSegment(transformScratch.bounds, transformScratch.xAxis, transformScratch.yAxis);
            } else {
                labelRenderer.onPoint(this.origin, this.angle, this.scale * getWidth(), this.scale * getHeight());
            }
            return true;
        }

        /**
         * Wraps the lists as immutable lists and builds a fresh bubble, so each state owns its own
         * background image; width and height come from the background template when one exists.
         */
        private LabelState(LabelLayout labelLayout, List<Image2> images, List<Style> styles, List<Point2> offsets, byte unused) {
            this.images = ImmutableList.copyOf(images);
            this.offsets = ImmutableList.copyOf(offsets);
            this.styles = ImmutableList.copyOf(styles);
            this.bubble = labelLayout.background == null ? null : labelLayout.background.buildImage();
            this.labelWidth = labelLayout.getWidth();
            this.labelHeight = labelLayout.getHeight();
            this.autoRotate = labelLayout.autoRotate;
        }

        LabelState() {
            this((byte) 0);
        }

        LabelState(LabelLayout labelLayout, List images, List styles, List offsets) {
            this(labelLayout, images, styles, offsets, (byte) 0);
        }

        private final void sync() {
        }
    }
}
