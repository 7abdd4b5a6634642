/*
 * Walks the map tiles at one level along a segment, giving a band of tiles across the line at each
 * step. The constructor picks the main axis: if |dy| <= |dx| the walk advances along x and each
 * band spans y, otherwise the reverse. It also sets the number of steps from the tile distance
 * between the end points, and the per-step offset. next() keeps current, bandEnd and index between
 * calls. It first steps across the open band one tile at a time, then moves to the next point on
 * the line, and returns null once steps + 1 points have been used.
 */
package com.google.android.libraries.navigation.internal.indoor;

import com.google.android.apps.gmm.map.api.model.CameraPosition2;

public final class LineTileIterator implements TileIterator {
    private final CameraPosition2 start;
    private final int level;
    private final double deltaY;
    private final double deltaX;
    private final int spanX;
    private final int spanY;
    private final int stepX;
    private final int stepY;
    private final int steps;
    private TileState bandEnd;
    private TileState current = null;
    private int index;

    public LineTileIterator(CameraPosition2 start, CameraPosition2 end, int level, int width) {
        this(start, end, level, width, true);
    }

    /**
     * Builds a horizontal segment of length width centred on center, with extend false so it is
     * not lengthened; for example width 5 gives halfWidth 2 and a segment from x - 2 to x + 2.
     */
    public static LineTileIterator horizontalAround(CameraPosition2 center, int level, int width) {
        int halfWidth = width / 2;
        return new LineTileIterator(new CameraPosition2(center.x - halfWidth, center.y), new CameraPosition2(center.x + halfWidth, center.y), level, width, false);
    }

    private LineTileIterator(CameraPosition2 start, CameraPosition2 end, int level, int width, boolean extend) {
        this.start = start;
        this.level = level;
        // Band width, never below 2, used both for the band span and for lengthening the segment.
        int max = Math.max(width, 2);
        if (extend) {
            // Lengthen the segment by half the width on the far end.
            CameraPosition2 direction = end.subtract(start);
            float length = direction.length();
            if (length > 0.0f) {
                // A factor of 1 + max / (2 * length) makes the segment max / 2 longer; for example
                // length 10 and max 4 give 1.2, so the end moves to 12. The length > 0 guard
                // avoids dividing by zero when start equals end.
                direction.scale((max / (length * 2.0f)) + 1.0f);
                end = start.add(direction);
            }
        }
        TileState startTile = TileState.fromCoordinates(level, start.x, start.y);
        TileState endTile = TileState.fromCoordinates(level, end.x, end.y);
        int dx = end.x - start.x;
        int dy = end.y - start.y;
        int abs = Math.abs(dx);
        // Ties go to the x-major branch, so a diagonal with |dx| == |dy| advances along x and
        // bands span y.
        if (Math.abs(dy) <= abs) {
            this.spanX = 0;
            this.spanY = max;
            this.stepX = 0;
            this.stepY = 1;
            this.steps = Math.abs(endTile.x - startTile.x);
        } else {
            this.spanX = max;
            this.spanY = 0;
            this.stepX = 1;
            this.stepY = 0;
            this.steps = Math.abs(endTile.y - startTile.y);
        }
        int steps = this.steps;
        // With zero steps the deltas stay 0 rather than dividing by zero, and next() yields only
        // the point at start (index 0) and its band.
        if (steps == 0) {
            this.deltaY = 0.0d;
            this.deltaX = 0.0d;
        } else {
            this.deltaX = (double) dx / steps;
            this.deltaY = (double) dy / steps;
        }
        this.index = 0;
    }

    @Override
    public final TileState next() {
        TileState bandEnd = this.bandEnd;
        if (bandEnd != null) {
            TileState current = this.current;
            if (current != null) {
                int x = current.x;
                // Walk across the band before advancing along the line.
                if (x < bandEnd.x || current.y < bandEnd.y) {
                    this.current = new TileState(this.level, x + this.stepX, current.y + this.stepY);
                    return this.current;
                }
            }
        }
        int index = this.index;
        // index runs from 0 to steps inclusive, so the segment gets steps + 1 sample points.
        if (index > this.steps) {
            return null;
        }
        CameraPosition2 start = this.start;
        int x = (int) (start.x + index * this.deltaX);
        int y = (int) (start.y + index * this.deltaY);
        // current is placed at one end of the band (x shifted by -spanX/2 or y by +spanY/2), and
        // bandEnd at the other end less one step, because the walk above returns bandEnd itself as
        // its last tile.
        this.current = TileState.fromCoordinates(this.level, x - (this.spanX / 2), (this.spanY / 2) + y);
        this.bandEnd = TileState.fromCoordinates(this.level, (x + (this.spanX / 2)) - this.stepX, (y - (this.spanY / 2)) + this.stepY);
        this.index++;
        return this.current;
    }
}
