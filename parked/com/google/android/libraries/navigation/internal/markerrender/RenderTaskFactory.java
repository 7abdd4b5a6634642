/*
 * Builds the render task for a marker, given the manager it reports back to.
 */
package com.google.android.libraries.navigation.internal.markerrender;

import com.google.android.libraries.navigation.internal.route2.Marker2;

public interface RenderTaskFactory {
  MarkerRenderTask create(Marker2 marker, MarkerManager manager);
}
