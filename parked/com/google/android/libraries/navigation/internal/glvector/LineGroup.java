/*
 * Groups labelled path features into pattern groups and turns each set of groups into textured
 * line meshes, with a small bitmap that holds their dash patterns. Builder gathers groups in
 * cursor order through collectSegments or addSegment. build then puts every solid group into one
 * LineGroup and makes one LineGroup for each run of neighbouring groups that share a dash pattern.
 * Each LineGroup constructor sizes the texture, fills vertex builders, and calls finishBatches,
 * which turns the builders into RenderBatches, draws the pattern bitmap and appends one Renderable
 * per batch to the caller's list. Later, applyZoom writes a texture matrix for the current zoom
 * and binds it to the renderer that finishBatches created.
 */
package com.google.android.libraries.navigation.internal.glvector;

import static android.opengl.GLES20.GL_ONE;
import static android.opengl.GLES20.GL_ONE_MINUS_SRC_ALPHA;
import static android.opengl.GLES20.GL_SRC_ALPHA;
import static android.opengl.GLES20.GL_TRIANGLES;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

import com.google.android.apps.gmm.map.api.model.CameraPosition2;
import com.google.android.apps.gmm.map.api.model.PathCoords;
import com.google.android.apps.gmm.map.api.model.ViewBounds;
import com.google.android.apps.gmm.renderer.Batch;
import com.google.android.apps.gmm.renderer.ColorStyle;
import com.google.android.apps.gmm.renderer.LayerKind;
import com.google.android.apps.gmm.renderer.RenderBatch;
import com.google.android.apps.gmm.renderer.RenderItem;
import com.google.android.apps.gmm.renderer.RenderKind;
import com.google.android.apps.gmm.renderer.RenderParams;
import com.google.android.apps.gmm.renderer.RenderSettings;
import com.google.android.apps.gmm.renderer.TextureOptions;
import com.google.android.apps.gmm.renderer.TextureRenderer;
import com.google.android.apps.gmm.renderer.TextureTile;
import com.google.android.libraries.navigation.internal.graphics.Matrix4;
import com.google.android.libraries.navigation.internal.indoor.Feature2;
import com.google.android.libraries.navigation.internal.indoor.Feature3;
import com.google.android.libraries.navigation.internal.indoor.FeatureBuilder;
import com.google.android.libraries.navigation.internal.indoor.FeatureLabels;
import com.google.android.libraries.navigation.internal.indoor.FeatureOrder;
import com.google.android.libraries.navigation.internal.indoor.Segment;
import com.google.android.libraries.navigation.internal.indoor.TileState;
import com.google.android.libraries.navigation.internal.logging.Logger2;
import com.google.android.libraries.navigation.internal.support.MathUtil;
import com.google.android.libraries.navigation.internal.render.Renderable;
import com.google.android.libraries.navigation.internal.styling.StyleLookup;
import com.google.android.libraries.navigation.internal.indoor2.IndoorTileRunnable;
import com.google.android.libraries.navigation.internal.vertex.MeshBuilder;
import com.google.android.libraries.navigation.internal.vertex.VertexBuilder;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Renders lines onto vertex buffers, with styling based on pre-defined patterns.
 */
public class LineGroup implements Measurable {
    public static final Logger2 logger = Logger2.create("com/google/android/libraries/navigation/internal/gk/e");
    /**
     * Scale applied to pattern widths when sizing the texture and in isThick; it is static, so
     * every LineGroup uses whatever value is set when it is constructed.
     */
    public static float density = 1.0f;

    /**
     * Accumulates pattern groups in cursor order; build consumes and clears them, and the order
     * matters because only neighbouring repeating groups are merged.
     */
    public static final class Builder
    {
        private ArrayList<PatternGroup> segments = new ArrayList<PatternGroup>();

        // Metadata - style context
        private final TileState                            style;
        private final TileTransform                      context;
        private final MeshBuilder buffers;

        public Builder(TileState style, TileTransform context, MeshBuilder buffers)
        {
            this.style   = style;
            this.context = context;
            this.buffers = buffers;
        }

        /**
         * Collects remaining segments for initialisation
         */
        public final void collectSegments(FeatureOrder.Cursor cursor, StyleLookup lookups)
        {
            // Walks the cursor from its current position and stops, without advancing, at the
            // first feature that is not of type 8 or is hidden, so the caller sees that feature
            // next. Non-label features are skipped. A label whose path array equals the previous
            // group's (element by element) adds its style's segments to that group instead of
            // starting a new one, so two stacked styles on the same path share one group.
            PatternGroup current = null;
            while (cursor.hasNext())
            {
                Feature3 feature = cursor.current();
                // This local style shadows the Builder's TileState field of the same name.
                Feature2 style = lookups.find(feature);

                if (feature.getType() != 8 ||
                    FeatureLabels.isHidden(feature, style))
                {
                    return;
                }

                if (!FeatureLabels.isLabel(feature, style))
                {
                    cursor.next();
                    continue;
                }

                FeatureLabels label = (FeatureLabels) feature;
                if (current == null || !Arrays.equals(current.lines, label.paths))
                {
                    // The colour comes from a second lookup on the label itself, not from the
                    // style found above.
                    current = new PatternGroup(label, style, Renderable.colorFor(label, lookups.find(label)));
                    segments.add(current);
                }
                else
                {
                    current.addPatterns(style);
                }
                cursor.next();
            }
        }

        /**
         * Defers style resolution: the group starts with no dashes and gets its patterns and
         * colour only when build runs.
         */
        public final void addSegment(FeatureLabels label, int kind)
        {
            segments.add(new ReferencedSegment(label, kind));
        }

        public final boolean hasSegments()
        {
            return !segments.isEmpty();
        }

        /**
         * Each LineGroup constructor appends its Renderables to result, and the LineGroup itself
         * goes to merge. An empty builder adds nothing to either list.
         */
        public final void build(Batch parent, IndoorTileRunnable vertices, RenderParams params, StyleLookup styles, List<RenderItem> result, List<LineGroup> merge)
        {
            if (segments.isEmpty())
            {
                return;
            }

            List<PatternGroup> group      = new ArrayList<>();
            List<PatternGroup> repeating  = new ArrayList<>();
            PatternKey         lastKey    = null;

            for(PatternGroup p: segments)
            {
                if (p instanceof ReferencedSegment)
                {
                    ReferencedSegment referenced = (ReferencedSegment) p;
                    Feature2 style = referenced.lookupStyle(styles);
                    int kind = referenced.kind;

                    // Referenced segments whose style is not renderable or not segmented for their
                    // kind are dropped and produce no geometry.
                    if (!AreaRenderBuilder.isRenderable(style, kind) ||
                        !AreaRenderBuilder.isSegmented(style, kind))
                    {
                        continue;
                    }

                    // Kind FIRST or SECOND rebuilds the style with its firstStyle or secondStyle
                    // index; any other kind keeps the style as looked up.
                    boolean first  = kind == Mode.FIRST;
                    boolean second = kind == Mode.SECOND;

                    if (first)
                    {
                        FeatureBuilder builder = style.toBuilder();
                        builder.styleIndex = style.firstStyle;
                        style = builder.build();
                    }
                    else
                    if (second)
                    {
                        FeatureBuilder builder = style.toBuilder();
                        builder.styleIndex = style.secondStyle;
                        style = builder.build();
                    }

                    // ReferencedSegment's constructor adds no dashes, so its patterns and colour
                    // are filled in only here; calling build twice on the same entry would append
                    // the dashes again, but segments is cleared at the end.
                    referenced.addPatterns(style);
                    referenced.colour = Renderable.colorFor(referenced.source, styles.find(referenced.source));
                }
                // A length above 1 means at least one dash in the group has a dash list; groups
                // with only solid dashes, or no dashes, report 1.
                if (p.patternLength() > 1)
                {
                    PatternKey key = new PatternKey(p);
                    // Only a change of key flushes the current run. Solid groups in between do not
                    // break it, because lastKey is kept. Keys A, A, B give one LineGroup for the
                    // two A groups, and the B group is flushed after the loop.
                    boolean different = lastKey != null && !key.equals(lastKey);
                    if (different)
                    {
                        LineGroup next = new LineGroup(buffers, style, context, repeating, parent, vertices, params, repeating.get(0).getColor(), result);
                        merge.add(next);
                        repeating = new ArrayList<>();
                    }
                    repeating.add(p);
                    lastKey = key;
                }
                else
                {
                    // All solid groups go into a single LineGroup regardless of colour; each one
                    // later gets its own texture row.
                    group.add(p);
                }
            }

            if (!group.isEmpty())
            {
                // The whole group is given the colour of its first entry.
                LineGroup line = new LineGroup(buffers, style, context, group, parent, vertices, params, group.get(0).getColor(), result);
                merge.add(line);
            }

            if (!repeating.isEmpty())
            {
                LineGroup repeat = new LineGroup(buffers, style, context, repeating, parent, vertices, params, repeating.get(0).getColor(), result);
                merge.add(repeat);
            }
            // Clearing lets the builder be reused; a second build call without new segments
            // returns at once.
            segments.clear();
        }
    }

    /**
     * Kind values accepted by addSegment that select which style index build applies.
     */
    public static final class Mode
    {
        public static final int FIRST   = 1;
        public static final int SECOND  = 2;

        private static final int[] VALUES = allValues();

        private static int[] allValues()
        {
            return new int[]
            {
                FIRST, SECOND
            };
        }

    }

    /**
     * Pattern group built from a label whose style and colour are resolved later in Builder.build;
     * colour stays DEFAULT until then.
     */
    public static final class ReferencedSegment extends PatternGroup
    {
        public final FeatureLabels source;
        public       ColorStyle    colour  = ColorStyle.DEFAULT;
        public final      int           kind;

        public ReferencedSegment(FeatureLabels label, int kind) {
            super(label);
            this.source = label;
            this.kind = kind;
        }

        public final Feature2 lookupStyle(StyleLookup styles)
        {
            return styles.find(source);
        }

        @Override
        public final ColorStyle getColor()
        {
            return colour;
        }
    }

    /**
     * A set of paths together with the dashes, one per style segment, that are drawn along all of
     * them.
     */
    public static class PatternGroup
    {
        public final  ArrayList<Dash>        patterns   = new ArrayList<>(2);
        public final PathCoords[] lines;
        private final ColorStyle  color;

        /**
         * Leaves patterns empty, so patternLength reports 1 until addPatterns is called; the
         * colour is built from the label's own colour value and id.
         */
        public PatternGroup(FeatureLabels label)
        {
            this.lines = label.paths;
            this.color = new ColorStyle(0, label.getColorValue(), label.getColorId());
        }

        public PatternGroup(FeatureLabels label, Feature2 xform, ColorStyle color)
        {
            this.lines = label.paths;
            this.color = color;
            addPatterns(xform);
        }

        /**
         * Adds one Dash per style segment, passing the index so the Dash reads that same segment's
         * width, colour and dash list; the style is passed as both the drawn and the base style.
         */
        protected final void addPatterns(Feature2 xform)
        {
            Segment[] segments = xform.segments;
            for(int i = 0; i < segments.length; i++)
            {
                float  start = segments[i].start;
                Dash   next  = new Dash(start, xform, xform, i);
                patterns.add(next);
            }
        }

        /**
         * Returns the length, in dash units, after which every dash in the group repeats in phase,
         * which is the least common multiple of the per-dash cycle lengths. Dash lists [4,2]
         * (cycle 6) and [2,2] (cycle 4) give lcm(6,4) = 12; a solid dash counts as 1, and an empty
         * group returns 1.
         */
        public final int patternLength()
        {
            int count = patterns.size();
            if (count == 0)
            {
                return 1;
            }

            // Find the total sizes
            int[] sizes = new int[count];
            int i = 0;

            for(Dash obj: patterns)
            {
                int length = 1;
                int[] dashes = obj.dashes;

                if (dashes != null)
                {
                    length = 0;
                    for(int distance: dashes)
                    {
                        length += distance;
                    }

                    if (obj.dashes.length % 2 == 1)
                    {
                        length *= 2; // An odd dash list needs two passes to return to the same phase.
                    }
                }

                sizes[i] = length;
                i++;
            }

            // Find the LCM of them all
            int result = sizes[0];
            // sizes has at least one entry here, because the empty case returned earlier.
            for(i = 1; i < sizes.length; i++)
            {
                int other = sizes[i];
                result = MathUtil.lcm(result, other);
            }

            return result;
        }

        /**
         * Estimates memory as a fixed base plus the byte size of every path and a fixed cost per
         * dash.
         */
        public final int memorySize()
        {
            int size = 208;

            for(PathCoords vectors : this.lines)
            {
                size += vectors.byteSize();
            }

            size += patterns.size() * 24;
            return size;
        }

        /**
         * Returns twice the farthest edge of any dash from the centre line, so the result is
         * symmetric. A dash with start -3 and width 4 reaches 3 + 2 = 5, giving 10.
         */
        public final float maxWidth()
        {
            // Collect the maximum width + offset
            float width  = 0;
            for(Object object : patterns)
            {
                Dash dash = (Dash) object;
                float halfWidth = dash.width / 2;
                float next = Math.abs(dash.start) + halfWidth;
                if (next > width)
                {
                    width = next;
                }
            }
            return width * 2;
        }

        public ColorStyle getColor()
        {
            return color;
        }
    }

    /**
     * Fixed base size plus every group's memory estimate.
     */
    @Override
    public final int byteSize()
    {
        int bytes = 608;
        for(final PatternGroup group : patternGroups)
        {
            bytes += group.memorySize();
        }
        return bytes;
    }

    /**
     * Equality key for a group's dash list. offset and tag are always 0, so two keys are equal
     * exactly when their Dash lists are equal in the same order.
     */
    private static final class PatternKey
    {
        private final List<Dash> items = new ArrayList<>();
        private final float     offset = 0;
        private final int       tag    = 0;
        private final int       hash;

        public PatternKey(PatternGroup pattern)
        {
            items.addAll(pattern.patterns);
            // The hash is computed once from the copied list; later changes to the group's
            // patterns do not change an existing key.
            hash = computeHash();
        }

        private final int computeHash()
        {
            int result = items.hashCode();
            result = 31 * result + tag;
            result = 31 * result + Float.floatToIntBits(offset);
            return result;
        }

        @Override
        public final boolean equals(Object o)
        {
            if (this == o) return true;
            if (!(o instanceof PatternKey)) return false;

            PatternKey that = (PatternKey) o;

            if (Float.compare(that.offset, offset) != 0) return false;
            if (tag != that.tag) return false;
            if (!items.equals(that.items)) return false;

            return true;
        }

        @Override
        public final int hashCode()
        {
            return hash;
        }
    }

    /**
     * Immutable description of one dash, whose hash is cached at construction and covers the same
     * fields that equals compares.
     */
    static class Dash
    {
        public final float  start;
        public final float  baseWidth;
        public final int    colorValue;

        public final float  width;
        private final int   colorId;
        public final int[]  dashes;

        private final int   hash;

        public Dash(float start, Feature2 xform, Feature2 base, int index)
        {
            this.start     = start;

            // baseWidth and colorValue come from base, while width, colorId and dashes come from
            // xform; when the index is out of range they fall back to 0 or null.
            this.baseWidth  = base.segments.length >= index ? base.segments[index].width : 0;
            this.colorValue = base.segments.length >= index ? base.segments[index].colorId : 0;

            if (xform.segments.length > index)
            {
                this.width = xform.segments[index].width;
                this.colorId = xform.segments[index].colorId;

                int[] xformDashes = xform.segments[index].dashes;
                // An empty dash array is stored as null, so patternLength and drawDash treat it as
                // a solid line.
                this.dashes = xformDashes.length != 0 ? xformDashes : null;
            }
            else
            {
                this.width   = 0;
                this.colorId = 0;
                this.dashes  = null;
            }

            hash = computeHash();
        }

        private final int computeHash()
        {
            int result = Float.floatToIntBits(start);
            result = 31 * result + Float.floatToIntBits(width);
            result = 31 * result + Float.floatToIntBits(baseWidth);
            result = 31 * result + colorId;
            result = 31 * result + colorValue;
            result = 31 * result + (dashes != null ? Arrays.hashCode(dashes) : 0);
            return result;
        }

        @Override
        public boolean equals(Object o)
        {
            if (this == o) return true;
            if (!(o instanceof Dash)) return false;

            Dash dash = (Dash) o;

            if (colorId != dash.colorId) return false;
            if (colorValue != dash.colorValue) return false;
            if (Float.compare(dash.start, start) != 0) return false;
            if (Float.compare(dash.width, width) != 0) return false;
            if (Float.compare(dash.baseWidth, baseWidth) != 0) return false;
            if (!Arrays.equals(dashes, dash.dashes)) return false;

            return true;
        }

        /**
         * Debug form listing colours in hex, widths, start offset and dash list.
         */
        @Override
        public String toString()
        {
            String color = Integer.toHexString(colorId);
            String baseColor = Integer.toHexString(colorValue);

            float pxWidth = width;
            float baseW = baseWidth;
            float offset = start;

            String dashes = Arrays.toString(this.dashes);

            return "c:"+color+"-> "+baseColor+" w:"+pxWidth+"->"+baseW+" s:"+offset+" d:"+dashes;
        }

        @Override
        public int hashCode()
        {
            return hash;
        }
    }

    /**
     * Precondition: patternGroups is non-empty, since the first group is read right away.
     * Everything the object needs is computed here, and the constructor ends by appending
     * Renderables to the renderable list.
     */
    private LineGroup(MeshBuilder buffers,
                      TileState        style,
                      TileTransform  context,
                      List<PatternGroup> patternGroups,
                      Batch           batch,
                      IndoorTileRunnable  vertices,
                      RenderParams    params,
                      ColorStyle      color,
                      List<RenderItem> renderable         // collection target
    )
    {
        this.patternGroups  = patternGroups;
        PatternGroup info  = patternGroups.get(0);

        // Whether the groups use dashes decides both the texture layout and the texture
        // coordinates in addLine.
        this.repeating  = info.patternLength() > 1;

        int patternLength = 0;
        float width = 1;

        if (repeating)
        {
            // Repeating groups share one pattern; the row count is a sixteenth of the pattern
            // length, times two. A length of 48 gives 6 rows, and a length under 16 gives 0 and
            // therefore a single-row texture.
            patternLength = (info.patternLength() / 16) * 2;
            width = Math.max(1, patternGroups.get(0).maxWidth());
        }
        else
        {
            // Solid groups each contribute a length of 1, so each gets its own texture row,
            // indexed by its position in the list.
            for(PatternGroup group : patternGroups)
            {
                patternLength += group.patternLength();
                width = Math.max(width, group.maxWidth());
            }
        }

        // Number of bits needed for the texture height
        int bits = 0;

        // Finds the smallest power of two that is at least patternLength: 6 gives 3 bits (8 rows),
        // and 0 or 1 gives 0 bits.
        while(1 << bits < patternLength)
        {
            bits++;
        }
        levelBits = bits;

        width = (float) Math.ceil(width * density);

        // The texture is 4/3 of the line width, rounded up to a multiple of 8. Width 10 gives
        // 13.33, truncated to 13 and rounded to 16, with scaleFactor 16 / 13.33 = 1.2.
        float realWidth     = 4/3f * width;
        this.textureSize    = MathUtil.roundUpToMultiple((int) realWidth, 8);
        this.scaleFactor    = textureSize / realWidth;

        // Line width in map units at this tile's zoom; half of it is passed to addRoute as the
        // scale.
        float zoom          = width * style.getProjection().getZoomScale() / 256.0f;
        float mapScale      = (zoom * 0.5f);

        // Size the vertex buffers for all lines
        int total = 0;
        // The combined size of all paths is used as the capacity of every vertex builder,
        // including those made after a split.
        for (PatternGroup patternGroup : this.patternGroups)
        {
            PathCoords[] lines = patternGroup.lines;
            for (PathCoords coord : lines)
            {
                total += MeshBuilder.getBufferSizeFor(coord);
            }
        }

        ArrayList<VertexBuilder> builders = new ArrayList<>(2);
        VertexBuilder current = MeshBuilder.createTexturedLine("line_group", 82, true, style.tileLevel, total);

        builders.add(current);

        int vertexStart = 0;

        for (int p = 0; p < patternGroups.size(); p++)
        {
            PatternGroup group = patternGroups.get(p);
            PathCoords[] lines = group.lines;

            for (int l = 0; l < lines.length; l++)
            {
                // Each pair of neighbouring points yields 5 vertices; coords hold x,y pairs, so 8
                // values are 4 points, 3 segments and 15 vertices.
                int pointCount = (lines[l].coords.length / 2 - 1) * 5;

                // Starts a new builder before the count would reach 65536, so no single builder
                // holds that many vertices.
                if (vertexStart + pointCount >= 65536)
                {
                    current = MeshBuilder.createTexturedLine("line_group", 82, true, style.tileLevel, total);
                    builders.add(current);
                    vertexStart = 0;
                }

                vertexStart += pointCount;
                // The group index p selects the texture row that solid lines sample.
                addLine(current, style.getProjection(), lines[l], p, mapScale, buffers);
            }
        }

        // The builders are recycled only after finishBatches has built batches from them.
        finishBatches(builders, batch, style, context, vertices, params, color, renderable);
        for (VertexBuilder builder : builders)
        {
            builder.recycle();
        }
    }

    /**
     * True when a width, scaled by density, exceeds one pixel.
     */
    static boolean isThick(float w)
    {
        return w * density > 1;
    }

    /**
     * The bitmap is textureSize wide and 2^levelBits tall and starts fully transparent, so undrawn
     * areas add nothing.
     */
    private static Bitmap renderBitmap(List<PatternGroup> patternGroups,
                                       int       textureSize,
                                       int       levelBits,
                                       float     halfScale,
                                       boolean        repeat)
    {
        Bitmap bitmap = Bitmap.createBitmap(textureSize, 1 << levelBits, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(0);

        drawGroups(patternGroups, bitmap, halfScale, repeat);
        return bitmap;
    }

    /**
     * Repeating groups all share one pattern, so only the first is drawn, across the whole bitmap;
     * solid groups are each drawn at the row equal to their index.
     */
    private static void drawGroups(List<PatternGroup> patternGroups, Bitmap target, float halfScale, boolean repeat)
    {
        Canvas canvas = new Canvas(target);
        Paint stroke = new Paint();
        stroke.setStrokeWidth(1.0f);
        stroke.setAntiAlias(true);

        float center = target.getWidth() * 0.5f;

        // Dont double-draw items
        int count = repeat ? 1 : patternGroups.size();

        for(int p = 0; p < count; p++)
        {
            PatternGroup patternGroup = patternGroups.get(p);

            int dashLength = patternGroup.patternLength();
            drawPattern(patternGroup.patterns, canvas, stroke, center, p, halfScale, dashLength);
        }
    }

    /**
     * scale is chosen so that len / 16 * scale equals len * height / dashLength, so one full
     * pattern spans the bitmap height; for a height of 8 and a dashLength of 48, a dash of 6 units
     * covers 1 pixel.
     */
    private static void drawPattern(ArrayList<Dash> patterns, Canvas canvas, Paint stroke, float center, float startY, float halfScale, int dashLength)
    {
        float scale  = (float) canvas.getHeight() / dashLength * 16f;

        for(int j = 0; j < patterns.size(); j++)
        {
            Dash p = patterns.get(j);
            drawDash(canvas, stroke, center, startY, halfScale, dashLength, scale, p.start, p.baseWidth, p.colorValue, p.dashes);
        }
    }

    /**
     * Dashes are drawn with the base width and colour, offset sideways from the centre column by
     * start times halfScale.
     */
    private static void drawDash(Canvas canvas, Paint stroke, float center, float startY, float halfScale, int dashLength, float scale, float start, float baseWidth, int baseColor, int[] dashes)
    {
        float xCenter = center - start * halfScale;
        float width   = baseWidth * halfScale * 0.5f;

        stroke.setColor(baseColor);

        if (dashes == null)
        {
            // A solid dash in a solid group is one horizontal line through the middle of its row;
            // a solid dash inside a repeating group fills the full bitmap height.
            if (dashLength == 1)
            {
                float yCenter = startY + 0.5f;
                canvas.drawLine(xCenter - width, yCenter, xCenter + width, yCenter, stroke);
            }
            else
            {
                canvas.drawRect(xCenter - width, 0, xCenter + width, canvas.getHeight(), stroke);
            }
        }
        else
        {
            // Repeat the dash intervals until the whole pattern length is covered
            float   next;

            // Intervals alternate between painted and gap, starting painted. An odd-length list
            // runs twice per pass (the inner n loop) so that each pass ends where it began.
            boolean paint = true;
            int     remain = 0;

            // remain counts dash units drawn, and passes repeat until the whole pattern length is
            // covered.
            while (remain < dashLength)
            {
                for (int n = 0; n <= dashes.length % 2; n++)
                {
                    for(int d = 0; d < dashes.length; d++)
                    {
                        int len  = dashes[d];
                        // Dash lengths are in sixteenths of the scale
                        next     = startY + (len / 16f) * scale;

                        if (paint)
                        {
                            canvas.drawRect(xCenter - width, startY, xCenter + width, next, stroke);
                        }

                        paint   = !paint;
                        remain += len;
                        startY  = next;
                    }
                }
            }
        }
    }

    /**
     * Paths with fewer than two points add no geometry. Repeating lines get a texture coordinate
     * along the path, and solid lines get a fixed coordinate at the centre of their row.
     */
    private final void addLine(VertexBuilder vertices, ViewBounds mapList, PathCoords pathCoords, int index, float scale, MeshBuilder meshBuilder)
    {
        int pointCount = pathCoords.coords.length / 2;
        if(pointCount < 2)
            return;

        CameraPosition2 cameraPosition = mapList.camera;

        float offsetY = 0;
        float uScale  = 0;

        if (repeating && patternGroups != null)
        {
            float offsetWave = 2048;
            int   patternLength = patternGroups.get(0).patternLength();

            // Pattern length 12 at zoom scale 1 gives 2048 / 12 = 170.67 for uScale; a higher zoom
            // scale reduces it.
            float zoomScale  = offsetWave / patternLength;
            zoomScale /= mapList.getZoomScale();

            uScale = zoomScale;

            offsetY = 0;
        }
        else
        {
            // Samples the middle of the row: with 2 level bits and index 1 this is 1.5 / 4 =
            // 0.375.
            offsetY = ((float) index + 0.5f) / (float) (1 << levelBits);
        }

        meshBuilder.addRoute(pathCoords, scale, cameraPosition, uScale, offsetY, repeating, vertices);
    }

    /**
     * Builds one batch for each builder that holds vertices. If no builder has any, it returns
     * before the bitmap or renderer exist, so renderer stays null and applyZoom only resets its
     * matrix.
     */
    private final void finishBatches(ArrayList<VertexBuilder> builders, Batch parent, TileState style, TileTransform context, IndoorTileRunnable vertices, RenderParams params, ColorStyle color, List<RenderItem> renderable)
    {
        int            total = 0;

        // Prepare meshes
        for(final VertexBuilder builder: builders)
        {
            boolean valid = builder.vertexCount > 0;
            if (valid)
            {
                total += builder.vertexCount;

                RenderBatch batch = builder.build(GL_TRIANGLES);
                batch.setEnabled(true);

                batches.add(batch);
            }
        }

        if (total == 0)
        {
            return;
        }

        // Similarly, prepare the key
        Bitmap bitmap = renderBitmap(patternGroups, textureSize, levelBits, scaleFactor, repeating);

        // Only parents other than these two kinds are marked transparent.
        boolean transparent = parent != LayerKind.TRANSIT && parent != RenderKind.INDOOR_LINES;

        // One texture renderer is shared by every batch of this group.
        this.renderer = new TextureRenderer("line_group",
                                             new TextureTile(bitmap, true),
                                             TextureOptions.Filter.DEFAULT,
                                             TextureOptions.Wrap.DEFAULT);

        for(RenderBatch batch: batches)
        {
            Renderable item = new Renderable(parent, style, context.extent, color, transparent);
            String description = String.valueOf(style);
            int startRef = batch.start;
            StringBuilder format = new StringBuilder(19 + description.length());
            item.bindBatch(batch);
            item.bindTexture(0, renderer); // Lifetime tied to renderable
            item.setCullingEnabled(false);

            // Without an indoor runnable the blend assumes colours already scaled by alpha.
            // Otherwise each item is registered for depth handling, takes its order and applies
            // the params, which must then be RenderSettings for the cast to work.
            if (vertices == null)
            {
                item.setBlend(GL_ONE, GL_ONE_MINUS_SRC_ALPHA);
            }
            else
            {
                item.setBlend(GL_SRC_ALPHA, GL_ONE_MINUS_SRC_ALPHA);
                vertices.addDepthTask(item);
                item.setOrder(vertices.order);
                vertices.applySettings((RenderSettings) params);
            }

            item.setParams(params);
            renderable.add(item);
        }
    }

    /**
     * Stretches the texture around its centre according to how far maxZoom is above referenceZoom.
     * Repeating groups use whole half-zoom steps: a difference of 1.2 rounds to 2 steps, giving a
     * scale of 2 / (4/3) + 1 = 2.5 and an offset of -0.75. Solid groups use the raw difference,
     * 1.2 giving a scale of 1.9 and an offset of -0.45. Their row axis stays unscaled, so each
     * line keeps sampling its own row.
     */
    public final void applyZoom(Matrix4 into, int referenceZoom, float maxZoom)
    {
        float diff = Math.max(0, maxZoom - referenceZoom);
        int   step = Math.round(diff / ((float) 0.5f));
        float offset;

        // The matrix is reset even when there is no renderer, so the caller always gets a defined
        // result.
        into.reset();

        float zoom   = repeating ? step : diff;
        float scale  = zoom / (4/3f) + 1;

        offset = (1 - scale) * 0.5f;

        TextureRenderer current = this.renderer;
        if (current != null)
        {
            into.set(0, 0, scale);
            into.set(2, 0, offset);

            if (repeating)
            {
                into.set(1, 1, scale);
                into.set(2, 1, offset);
            }
            else
            {
                into.set(1, 1, 1);
                into.set(2, 1, 0);
            }
            current.bindUniform(into);
        }
    }

    /**
     * Sums the counts of the batches built in finishBatches; it is 0 if no path produced vertices.
     */
    @Override
    public final int     vertexCount()
    {
        int total = 0;
        for(RenderBatch batch: batches)
        {
            total += batch.count;
        }
        return total;
    }

    /**
     * Filled only by finishBatches, one entry per non-empty vertex builder.
     */
    public final ArrayList<RenderBatch>  batches  = new ArrayList<RenderBatch>(2);
    /**
     * Bitmap width in pixels, a multiple of 8.
     */
    private final int                       textureSize;
    /**
     * Pixels per width unit, passed to drawing as halfScale.
     */
    private final float                     scaleFactor;
    /**
     * Base-2 log of the bitmap height.
     */
    private final int                       levelBits;
    private final boolean                     repeating;

    private final List<PatternGroup>          patternGroups;
    /**
     * Stays null until finishBatches finds at least one vertex.
     */
    private TextureRenderer                renderer;
}
