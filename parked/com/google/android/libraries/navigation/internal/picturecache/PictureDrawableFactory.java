/*
 * Creates PictureDrawables, taking a SvgImageCache from the provider on each create call and
 * rejecting null required arguments with a NullPointerException.
 */
package com.google.android.libraries.navigation.internal.picturecache;

import android.graphics.Bitmap;
import android.graphics.Picture;

import com.google.android.libraries.navigation.internal.geometry.Bounds;
import com.google.android.libraries.navigation.internal.inject.Provider2;

public final class PictureDrawableFactory {
    private final Provider2<SvgImageCache> bitmapCacheProvider;

    public PictureDrawableFactory(Provider2<SvgImageCache> provider) {
        this.bitmapCacheProvider = requireNonNullArgument(provider, 1);
    }

    public PictureDrawable create(Picture picture, Bounds bounds, int width, int height, Bitmap.Config config, int opacity) {
        return new PictureDrawable(
            requireNonNullArgument(this.bitmapCacheProvider.get(), 1), 
            requireNonNullArgument(picture, 2), 
            requireNonNullArgument(bounds, 3), 
            width, 
            height, 
            requireNonNullArgument(config, 6), 
            opacity
        );
    }

    /**
     * The index in the message is the argument's position in the PictureDrawable constructor: 1
     * for the cache, 2 for picture, 3 for bounds and 6 for config. The provider check in this
     * class's constructor also reports 1.
     */
    private static <T> T requireNonNullArgument(T t, int i) {
        if (t != null) return t;
        
        StringBuilder sb = new StringBuilder(93);
        sb.append("@AutoFactory method argument is null but is not marked @Nullable. Argument index: ");
        sb.append(i);
        throw new NullPointerException(sb.toString());
    }
}
