/*
 * Hands out Picture objects for resource ids by delegating to SvgImageCache. The render step it
 * passes in decodes the resource only when both cache levels miss.
 */
package com.google.android.libraries.navigation.internal.picturecache;

import android.content.res.Resources;
import android.graphics.Picture;

import com.google.android.libraries.navigation.internal.svg.ImageDecoder;

public final class PictureProvider {
    private final SvgImageCache imageCache;

    public PictureProvider(SvgImageCache svgImageCache) {
        this.imageCache = svgImageCache;
    }

    /**
     * Each call creates its own decoder and sets enabled on it before decoding, so separate
     * renders share no decoder state.
     */
    static Picture renderPicture(Resources resources, int resourceId) {
        ImageDecoder imageDecoder = new ImageDecoder();
        imageDecoder.enabled = true;
        return ResourceSource.forResource(resources, resourceId).decode(imageDecoder).picture;
    }

    public final Picture getPicture(Resources resources, int resourceId) {
        // The lambda captures the same resources and id that the cache builds its key from, so a
        // render always fills the slot that was looked up.
        return this.imageCache.getPicture(resources, resourceId, () -> renderPicture(resources, resourceId));
    }
}
