/*
 * Stores a successfully loaded bitmap, after passing it through as.a, into the target
 * ManagedResource; setBitmap runs before markLoaded, so the bitmap is in place by the time the
 * resource is marked loaded.
 */
package com.google.android.libraries.navigation.internal.resourcemanager;

import android.graphics.Bitmap;

import com.google.android.apps.gmm.util.webimageview.ImageCallback;
import com.google.android.libraries.navigation.internal.aat.as;
import com.google.android.libraries.navigation.internal.resource.ManagedResource;

final class CacheBitmapCallback extends ImageCallback {
    private final ManagedResource target;

    @Override
    public void onLoadSuccess(Bitmap bitmap) {
        bitmap = as.a(bitmap);
        target.setBitmap(bitmap);
        target.markLoaded();
    }

    CacheBitmapCallback(ManagedResource target) {
        this.target = target;
    }
}
