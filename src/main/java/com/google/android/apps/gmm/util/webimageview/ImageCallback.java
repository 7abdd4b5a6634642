/*
 * Empty hooks for load start, success and failure; subclasses override what they need.
 */
package com.google.android.apps.gmm.util.webimageview;

import android.graphics.Bitmap;

public class ImageCallback {
    public void onLoadStart() {
    }

    public void onLoadSuccess(Bitmap bitmap) {
    }

    public void onLoadFailure() {
    }
}
