/*
 * Callback attached to a RenderableLayer by addListener. Each time it is called with a value it
 * builds a request from the layer's lazily created overlay, sets empty arguments, and posts that
 * request to the renderer on the given executor. Nothing is sent when the request factory or the
 * renderer is null.
 */
package com.google.android.libraries.navigation.internal.gz;

import com.google.android.libraries.navigation.internal.camera.az;

import java.util.concurrent.Executor;

final class LayerRenderCallback extends az {
  private final RenderableLayer layer;
  private final com.google.android.libraries.navigation.internal.fn.ab_2 request;
  private final com.google.android.libraries.navigation.internal.lz.e_2 renderer;
  private final Executor executor;

  private final void dispatch() {
    com.google.android.libraries.navigation.internal.fn.ab_2 factory = this.request;
    // Both are checked because the constructor accepts either as null.
    if (factory != null && this.renderer != null) {
      com.google.android.libraries.navigation.internal.fn.y_2 createRequest =
          factory.a(
              layer.lazyLayer.a()
                  .a()
                  .a);
      createRequest.a = RenderableLayer.EMPTY_ARGS;
      Executor callbackExecutor = this.executor;
      com.google.android.libraries.navigation.internal.lz.e_2 eventBus = this.renderer;
      // The request is posted on the executor rather than sent on the calling thread.
      callbackExecutor.execute(() -> {
          eventBus.a(createRequest);
      });
    }
  }

  @Override
  public final void a(Object obj) {
    com.google.android.libraries.navigation.internal.fc.f_2 cameraMotion =
        (com.google.android.libraries.navigation.internal.fc.f_2) obj;
    dispatch();
  }

  LayerRenderCallback(
      RenderableLayer layer,
      com.google.android.libraries.navigation.internal.fn.ab_2 request,
      com.google.android.libraries.navigation.internal.lz.e_2 eventBus,
      Executor executor) {
    super();
    this.layer = layer;
    this.request = request;
    this.renderer = eventBus;
    this.executor = executor;
  }
}
