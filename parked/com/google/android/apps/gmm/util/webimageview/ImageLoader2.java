/*
 * Fetches a URL into an ImageView, reporting through an ImageCallback; the view calls detachView
 * before reloading or clearing.
 */
package com.google.android.apps.gmm.util.webimageview;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

public interface ImageLoader2 {

    void detachView(View view);

    void load(
            String url, ImageCallback imageCallback, BitmapLoadingOptions bitmapLoadingOptions, String description, ImageView imageView, Drawable placeholder, int fadeMillis, boolean animate);
}
