/*
 * Supplies a RenderContext that replaces the default Renderer in setUp.
 */
package com.google.android.libraries.navigation.internal.mapview;

import com.google.android.apps.gmm.renderer.RenderContext;

public interface RendererProvider {
  RenderContext createRenderer();
}
