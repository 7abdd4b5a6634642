/*
 * Ignores every event; BaseWebImageView shares one instance as its default, so its listener field
 * never needs a null check.
 */
package com.google.android.apps.gmm.util.webimageview;

import android.graphics.Bitmap;

final class NoOpListener implements BaseWebImageView.ImageListener {
    @Override
    public final void onLoadStart(BaseWebImageView imageView) {
    }

    @Override
    public final void onLoadSuccess(BaseWebImageView imageView, Bitmap bitmap) {
    }

    @Override
    public final void onImageSet(BaseWebImageView imageView) {
    }

    @Override
    public final void onLoadFailure(BaseWebImageView imageView) {
    }
}
