/*
 * Size and lazily created texture for a RenderableLayer. create takes width and height from a
 * drawable wrapper and defers making the texture until first use; createDefault uses a 1x1 size
 * with the texture from ResourceSupplier.
 */
package com.google.android.libraries.navigation.internal.gz;

import com.google.android.apps.gmm.renderer.dp;
import com.google.android.libraries.navigation.internal.aat.cb_2;
import com.google.android.libraries.navigation.internal.aat.ce_2;
import com.google.android.libraries.navigation.internal.camera.ar;

final class LayerSpec {

    public final int width;
    public final int height;
    public final cb_2<ar> lazyTexture;

    private LayerSpec(int width, int height, cb_2<ar> lazyTexture) {
        this.width = width;
        this.height = height;
        this.lazyTexture = lazyTexture;
    }

    static LayerSpec create(
            com.google.android.libraries.navigation.internal.fe.a_2 overlayFactory,
            com.google.android.apps.gmm.renderer.h_2 overlayDrawableWrapper) {
        // Width and height come from the wrapper's size at creation time and do not change later.
        dp size = overlayDrawableWrapper.c();
        return new LayerSpec(
                size.a(),
                size.b(),
                ce_2.a(() -> overlayFactory.d.a(overlayDrawableWrapper, RenderableLayer.layerId, null)));
    }

    static LayerSpec createDefault(com.google.android.libraries.navigation.internal.fe.a_2 overlayFactory) {
        // A 1x1 size means getWidth returns 1 for layers built from this spec.
        return new LayerSpec(1, 1, ce_2.a(new ResourceSupplier(overlayFactory)));
    }
}
