/*
 * Stores a loaded bitmap, passed through as.a, into the target while holding the target's monitor,
 * so setBitmap and markLoaded form one step for any other code that locks the same
 * ManagedResource.
 */
package com.google.android.libraries.navigation.internal.resourcemanager;

import android.graphics.Bitmap;

import com.google.android.apps.gmm.util.webimageview.ImageCallback;
import com.google.android.libraries.navigation.internal.aat.as;
import com.google.android.libraries.navigation.internal.resource.ManagedResource;

final class SynchronizedBitmapCallback extends ImageCallback {
    private final ManagedResource target;

    @Override
    public void onLoadSuccess(Bitmap bitmap) {
        synchronized(this.target) {
            bitmap = as.a(bitmap);
            this.target.setBitmap(bitmap);
            this.target.markLoaded();
        }
    }

    SynchronizedBitmapCallback(ManagedResource target) {
        this.target = target;
    }
}
