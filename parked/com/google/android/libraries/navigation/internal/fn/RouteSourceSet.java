/*
 * Deprecated Marker2 built from route sources as varargs or a list; the varargs form passes the
 * array to RectListUtil.a, and neither form keeps state.
 */
package com.google.android.libraries.navigation.internal.fn;

import com.google.android.libraries.navigation.internal.aav.RectListUtil;
import com.google.android.libraries.navigation.internal.ext.Marker2;

import java.util.List;

@Deprecated
public final class RouteSourceSet implements Marker2 {
    public RouteSourceSet(RouteSource... routeSources) {
        RectListUtil.a(routeSources);
    }

    public RouteSourceSet(List<RouteSource> list) {
    }
}
