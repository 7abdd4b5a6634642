/*
 * Builds the tile list for a padded visible region and remembers that region in a and its zoom in
 * b. The second a clips source tiles against the padded region, scales every tile in the output
 * for the zoom, and then stores the new zoom. The first a uses that stored state to report whether
 * the list must be rebuilt: it returns true when no region exists yet, when the zoom has moved by
 * more than a factor of two from b, or when a.b rejects cameraState.o().d().
 */
package com.google.android.libraries.navigation.internal.indoortile;

import com.google.android.apps.gmm.map.api.model.ab_2;
import com.google.android.apps.gmm.map.api.model.ag_2;
import com.google.android.apps.gmm.map.api.model.ao_2;
import com.google.android.apps.gmm.map.api.model.b_2;

import java.util.ArrayList;
import java.util.List;

public final class h_2 {

    public ao_2 a;
    private float b;
    private final m_2 c = m_2.a;

    final boolean a(com.google.android.libraries.navigation.internal.ff.w_2 cameraState) {
        if (a == null) {
            return true;
        }
        // With b at 10, a zoom of 20 passes this test, while 20.1 or 4.9 return true.
        float zoomLevel = cameraState.k();
        if (zoomLevel > b * 2.0F || zoomLevel < b / 2.0F) {
            return true;
        }
        return !a.b(cameraState.o().d());
    }

    /**
     * Anything already in outputTiles is scaled too, since the final loop runs over the whole
     * list.
     */
    final void a(float currentZoom, ao_2 visibleRegion, float newZoom, a_2 tileSource, List<a_2> outputTiles) {
        if (a == null) {
            a = new ao_2(new ab_2(), new ab_2());
        }
        ab_2 regionStart = visibleRegion.a;
        ab_2 regionEnd = visibleRegion.b;
        // The source call depends on the region ends: a(true) when regionEnd.a reaches 536870912,
        // a(false) when regionStart.a is below -536870912, and otherwise b(), the only case that
        // applies l to the padded corners.
        boolean forceFetchTiles = regionEnd.a >= 536870912;
        List<a_2> sourceTiles;
        boolean useOriginalCoords = false;
        if (forceFetchTiles) {
            sourceTiles = tileSource.a(true);
        } else if (regionStart.a < -536870912) {
            sourceTiles = tileSource.a(false);
        } else {
            sourceTiles = tileSource.b();
            useOriginalCoords = true;
        }

        int viewportWidth = visibleRegion.d();
        int viewportHeight = visibleRegion.e();
        // Compute the visible tile region, including tiles outside the viewport.
        boolean isMapViewNormal = viewportWidth > 119304647 
                || viewportHeight > 119304647;
        if (isMapViewNormal) {
            outputTiles.addAll(sourceTiles);
            a.b(regionStart, regionEnd);
        } else {
            // Padding is four times the view's width and height, so a 1000 by 500 view gives 4000
            // by 2000, applied through h to the start corner and through f to the end corner.
            ab_2 padding = new ab_2(viewportWidth * 4, viewportHeight * 4);
            ab_2 adjustedStart = visibleRegion.a.h(padding);
            ab_2 adjustedEnd = visibleRegion.b.f(padding);
            if (useOriginalCoords) {
                adjustedStart.l(adjustedStart);
                adjustedEnd.l(adjustedEnd);
            }
            a.b(adjustedStart, adjustedEnd);
            b_2 pathBuilder = new b_2(a);
            ArrayList<ag_2> tempCoords = new ArrayList<>();
            List tempData = new ArrayList<>();
            // Tiles without b are split by coordinates alone; tiles with b also get long[] data,
            // matched to each piece by index.
            for (a_2 tile : sourceTiles) {
                if (tile.b == null) {
                    pathBuilder.a(tile.a, tempCoords);
                    for (ag_2 path : tempCoords) {
                        a_2 newTile = new a_2(path);
                        outputTiles.add(newTile);
                    }
                } else {
                    pathBuilder.a(tile.a, tile.a(), tempCoords, tempData);
                    for (int i = 0; i < tempCoords.size(); i++) {
                        a_2 newTile = new a_2(tempCoords.get(i), (long[]) tempData.get(i));
                        outputTiles.add(newTile);
                    }
                }
                // The scratch lists are reused, so they are cleared after each tile to keep that
                // tile's pieces out of the next.
                tempCoords.clear();
                tempData.clear();
            }
        }

        // Transform each tile.
        int scale = computeScale((int) currentZoom + 1);
        for (int i = 0; i < outputTiles.size(); i++) {
            a_2 tile = outputTiles.get(i);
            tile = m_2.a(tile, scale);
            outputTiles.set(i, tile);
        }

        // Stored last; the first a compares later zooms against it.
        b = newZoom;
    }

    private static int computeScale(int zoomLevel) {
        return (2 << 30 - zoomLevel) / 256;
    }
}
