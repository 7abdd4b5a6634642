/*
 * Converts between screen pixels and LatLng using a w_2 viewport and a screen Rect. n_2.a maps a
 * pixel to an ab_2 model point, and n_2.b maps a model point to int screen coordinates. Either may
 * return null, and every public method then returns null too. Each public method first calls
 * at.UI_THREAD.a(true).
 */
package com.google.android.libraries.navigation;

import android.graphics.Point;
import android.graphics.Rect;

import com.google.android.apps.gmm.map.api.model.ab_2;
import com.google.android.apps.gmm.map.api.model.bg_2;
import com.google.android.libraries.navigation.internal.ff.n_2;
import com.google.android.libraries.navigation.internal.ff.w_2;
import com.google.android.libraries.navigation.internal.od.at;

final class NavigationProjection implements Projection {

    private final Rect screenBounds;
    private final w_2 viewport;

    static private LatLng toLatLng(ab_2 modelPoint) {
        // The model point's field b feeds latitude and field a feeds longitude, each through its
        // own ab_2 conversion.
        return new LatLng(ab_2.a(modelPoint.b), ab_2.b(modelPoint.a));
    }

    private final LatLngBounds toLatLngBounds(bg_2 bounds) {
        // Only the two corners bounds.b().b and bounds.b().c are included, so the result is the
        // smallest box covering those two points.
        return LatLngBounds.builder().include(toLatLng(bounds.b().b)).include(toLatLng(bounds.b().c)).build();
    }

    private static ab_2 toModelPoint(LatLng latLng) {
        return ab_2.a(
                latLng.latitude,
                latLng.longitude);
    }

    public NavigationProjection(w_2 viewport, Rect rect) {
        this.viewport = viewport;
        this.screenBounds = rect;
    }

    @Override
    public final LatLng fromScreenLocation(Point point) {
        at.UI_THREAD.a(true);
        // Each call passes n_2.a its own new float[8].
        ab_2 modelPoint = n_2.a(this.viewport, point.x, point.y, new float[8]);
        if (modelPoint == null) {
            return null;
        }
        return toLatLng(modelPoint);
    }

    @Override
    public final VisibleRegion getVisibleRegion() {
        at.UI_THREAD.a(true);
        w_2 viewport1 = this.viewport;
        Rect rect = this.screenBounds;
        // The four corners come from the Rect's edges: left/bottom, right/bottom, left/top and
        // right/top.
        ab_2 bottomLeft = n_2.a(viewport1, rect.left, rect.bottom, new float[8]);
        w_2 viewport2 = this.viewport;
        Rect rect2 = this.screenBounds;
        ab_2 bottomRight = n_2.a(viewport2, rect2.right, rect2.bottom, new float[8]);
        w_2 viewport3 = this.viewport;
        Rect rect3 = this.screenBounds;
        ab_2 topLeft = n_2.a(viewport3, rect3.left, rect3.top, new float[8]);
        w_2 viewport4 = this.viewport;
        Rect rect4 = this.screenBounds;
        ab_2 topRight = n_2.a(viewport4, rect4.right, rect4.top, new float[8]);
        // If any corner cannot be mapped, no partial region is returned.
        if (bottomLeft == null || bottomRight == null || topLeft == null || topRight == null) {
            return null;
        }
        // The corners go to bg_2.a in the same order VisibleRegion takes them.
        bg_2 bounds = bg_2.a(bottomLeft, bottomRight, topLeft, topRight);
        return new VisibleRegion(toLatLng(bottomLeft), toLatLng(bottomRight), toLatLng(topLeft), toLatLng(topRight), toLatLngBounds(bounds));
    }

    @Override
    public final Point toScreenLocation(LatLng latLng) {
        at.UI_THREAD.a(true);
        int[] screenPoint = n_2.b(this.viewport, toModelPoint(latLng));
        if (screenPoint == null) {
            return null;
        }
        // Index 0 of the array is x and index 1 is y.
        return new Point(screenPoint[0], screenPoint[1]);
    }
}
