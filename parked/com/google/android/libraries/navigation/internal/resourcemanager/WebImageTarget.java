/*
 * Extends b_2 for an ImageView and adds a load-start hook: the base onLoadStarted handles the
 * placeholder first, then the ImageCallback's onLoadStart is called, in that order.
 */
package com.google.android.libraries.navigation.internal.resourcemanager;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.bumptech.glide.request.target.b_2;
import com.google.android.apps.gmm.util.webimageview.ImageCallback;

final class WebImageTarget extends b_2 {
    private final ImageCallback listener;

    @Override
    public void onLoadStarted(Drawable placeholder) {
        super.onLoadStarted(placeholder);
        listener.onLoadStart();
    }

    WebImageTarget(ImageView view, ImageCallback listener) {
        super(view);
        this.listener = listener;
    }
}
