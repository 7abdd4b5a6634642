package com.google.android.apps.gmm.renderer;

import com.google.android.libraries.navigation.internal.events.RenderListener;

/**
 * Interface for objects that participate in rendering.
 */
public interface Renderable {
  void init();

  void addRenderable(RenderItem item);

  /** Adds the given item together with a listener. */
  void addRenderableWithListener(RenderItem item, RenderListener<?> listener);

  void update();

  void release();
}
