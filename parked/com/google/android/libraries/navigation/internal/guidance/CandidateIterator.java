/*
 * Generates snap candidates by sampling up to ten points spaced evenly by distance along the first
 * piece of a route, ordering them from the middle outwards, and pairing each point with every
 * anchor segment in turn. Segments are taken starting at the current segment's index and wrap
 * around. The constructor precomputes the points. nextCandidate then advances the segment cursor
 * and the point index together, and hasNext stops output after forty candidates or when the points
 * run out.
 */
package com.google.android.libraries.navigation.internal.guidance;

import com.google.android.apps.gmm.map.api.model.CameraPosition2;
import com.google.android.apps.gmm.map.api.model.PathCoords;
import com.google.android.apps.gmm.map.api.model.PathSplitter;
import com.google.android.apps.gmm.map.api.model.RouteInfo;
import com.google.android.libraries.navigation.internal.aav.ea_2;
import com.google.android.libraries.navigation.internal.ornament.Ornament.AnchorPosition;
import com.google.android.libraries.navigation.internal.scene.FeatureTags;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

final class CandidateIterator implements Iterator {
    private final List<AnchorPosition> segments;
    private final int startIndex;
    private final List<CameraPosition2> points = new ArrayList<>();
    private int produced = 0;
    private int cursor;
    private int index = 0;

    private static final int MAX_CANDIDATES = 10;

    public CandidateIterator(FeatureTags tags, PathCoords route, AnchorPosition currentSegment, ea_2<AnchorPosition> segments) {
        this.segments = segments;
        this.startIndex = currentSegment != null ? segments.indexOf(currentSegment) : 0;
        this.cursor = this.startIndex;
        PathCoords subpath = findRoute(route, tags);
        // No points are added when no piece is found or the piece has no coordinates, so hasNext
        // is false from the start.
        if (subpath != null && subpath.coordinates.length / 2 != 0) {
            List<CameraPosition2> minimal = sampleRoute(subpath, MAX_CANDIDATES);
            // Order the samples from the middle outwards, alternating sides.
            int mid = minimal.size() / 2;
            // With 10 samples mid is 5, so points are taken at indices 5, 4, 6, 3, 7, 2, 8, 1, 9,
            // 0: odd i steps left of the middle and even i steps right.
            for (int i = 0; i < minimal.size(); i++) {
                int offset = i / 2;
                if ((i & 1) != 0) {
                    offset = -offset - 1;
                }
                this.points.add(minimal.get(offset + mid));
            }
        }
    }

    /**
     * Each point is paired with every segment before the point index advances. With three segments
     * and startIndex 1 the cursor runs 1, 2, 0, then returns to 1 and index moves to the next
     * point.
     */
    public final Candidate nextCandidate() {
        this.produced++;
        Candidate next = new Candidate(this.points.get(this.index), this.segments.get(this.cursor));
        this.cursor = (this.cursor + 1) % this.segments.size();
        if (this.cursor == this.startIndex && this.index < this.points.size()) {
            this.index++;
        }
        return next;
    }

    private static List<CameraPosition2> sampleRoute(PathCoords route, int maxPoints) {
        // The step splits the path length into MAX_CANDIDATES parts. A length of 100 gives a
        // sample every 10 units, starting with the first vertex.
        float step = route.getLength() / MAX_CANDIDATES;
        float remaining = step;
        CameraPosition2 prev = route.getPoint(0);
        List<CameraPosition2> list = new ArrayList<>();
        list.add(prev);
        int count = route.coordinates.length / 2;
        int i = 1;
        // Coordinates hold two values per point. When the next vertex lies within the remaining
        // distance, the walk moves on to it. Otherwise a point is interpolated at fraction
        // remaining/d along the current edge, and the walk continues from that point without
        // advancing i, so one long edge can yield several samples.
        while (i < count && list.size() < MAX_CANDIDATES) {
            CameraPosition2 next = route.getPoint(i);
            float d = prev.distanceTo(next);
            if (d < remaining) {
                i++;
                remaining -= d;
                prev = next;
            } else {
                prev = prev.interpolate(next, remaining / d);
                list.add(prev);
                remaining = step;
            }
        }
        return list;
    }

    /**
     * A PathSplitter built from the tags' route-info bounds fills a list from the path. The first
     * entry is used, or null when the list stays empty.
     */
    private static PathCoords findRoute(PathCoords path, FeatureTags tags) {
        RouteInfo routeInfo = tags.getRouteInfo();
        PathSplitter splitter = new PathSplitter(routeInfo.getBounds());
        List<PathCoords> list = new ArrayList<>();
        splitter.split(path, list);
        return !list.isEmpty() ? list.get(0) : null;
    }

    @Override
    public final boolean hasNext() {
        // Output stops after 40 candidates even if points remain.
        return this.produced < MAX_CANDIDATES * 4 && this.index < this.points.size();
    }

    @Override
    public final Object next() {
        return this.nextCandidate();
    }

    @Override
    public final void remove() {
        throw new UnsupportedOperationException();
    }
}
