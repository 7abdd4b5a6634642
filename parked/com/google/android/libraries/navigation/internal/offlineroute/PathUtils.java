/*
 * Static helpers for road-graph geometry. They turn a tile's info into a tile key at that tile's
 * zoom, decode an encoded polyline into point lists with PointDecoder, and copy or extend point
 * lists. One decoder keeps running sums across all segments of a polyline, so each list continues
 * the delta chain of the one before it.
 */
package com.google.android.libraries.navigation.internal.offlineroute;

import com.google.android.apps.gmm.map.api.model.CameraPosition2;
import com.google.android.libraries.navigation.internal.base.Preconditions;
import com.google.android.libraries.navigation.internal.ace.Triple;
import com.google.android.libraries.navigation.internal.indoor.TileState;
import com.google.android.libraries.navigation.internal.routingproto.RoadGraphProto;

import java.util.ArrayList;
import java.util.List;

public final class PathUtils {
    public static TileState toTileKey(RoadGraphProto.TileInfo info) {
        // shift is the number of levels the stored coordinates sit above the tile's zoom, and the
        // precondition rejects a zoom above the base zoom. For example, base zoom 15, zoom 12 and
        // x 1000 give shift 3 and key x 125.
        int shift = info.baseZoom_ - info.zoom_;
        Preconditions.checkArgument(shift >= 0);
        RoadGraphProto.TileCoordinates minTile = info.coordinates_;
        // Missing coordinates fall back to the default instance, so x and y are read from it
        // instead of throwing.
        if (minTile == null) {
            minTile = RoadGraphProto.TileCoordinates.DEFAULT_INSTANCE;
        }
        int x = minTile.x_;
        minTile = info.coordinates_;
        if (minTile == null) {
            minTile = RoadGraphProto.TileCoordinates.DEFAULT_INSTANCE;
        }
        int y = minTile.y_;
        return new TileState(info.zoom_, x >>> shift, y >>> shift);
    }

    public static void appendShiftedFirst(List<CameraPosition2> points) {
        // Throws on an empty list. The added point is the first point moved one unit along x.
        CameraPosition2 first = points.get(0);
        points.add(new CameraPosition2(first.x + 1, first.y));
    }

    public static void decodeSegments(RoadGraphProto.EncodedPolyline encoded, List<List<CameraPosition2>> out) {
        PointDecoder decoder = new PointDecoder(new MenuItemModel(encoded.points_));
        Triple holder = new Triple(0, 0, 0);
        // Each length takes that many points; whatever remains forms one last list.
        for (Integer seg : encoded.segmentLengths_) {
            List<CameraPosition2> points = new ArrayList<>(seg);
            for (int i = 0; i < seg; i++) {
                decoder.advance(holder);
                points.add(CameraPosition2.of(holder.x, holder.y));
            }
            out.add(points);
        }
        // This list is always added, so out gains one more list than there are lengths, even when
        // no points remain. For example, lengths 2 and 3 over 7 points give lists of 2, 3 and 2.
        List<CameraPosition2> remaining = new ArrayList<>();
        while (decoder.hasNext()) {
            decoder.advance(holder);
            remaining.add(CameraPosition2.of(holder.x, holder.y));
        }
        out.add(remaining);
    }

    public static List<CameraPosition2> reversePoints(List<CameraPosition2> points) {
        // Returns a new list and leaves the input unchanged.
        List<CameraPosition2> out = new ArrayList<>(points.size());
        for (int i = points.size() - 1; i >= 0; --i) {
            out.add(points.get(i));
        }
        return out;
    }
}
