/*
 * Builds PictureDrawables from a Picture that is either given directly or fetched from the
 * PictureProvider by resource. An ImageSpec is first resolved into a pixel size, bitmap config,
 * opacity and draw bounds. fromResourceId and fromResource load the picture and pass it to
 * fromPicture, which does the resolving and hands everything to PictureDrawableFactory.
 */
package com.google.android.libraries.navigation.internal.picturecache;

import android.app.Application;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Picture;
import android.graphics.drawable.Drawable;

import com.google.android.libraries.navigation.internal.geometry.Bounds;
import com.google.android.libraries.navigation.internal.services.ServiceLocator;

public final class DrawableFactory {
    private final Resources resources;
    private final PictureProvider resourceKeyFactory;
    private final PictureDrawableFactory drawableFactory;

    public DrawableFactory(Application application, PictureProvider provider, PictureDrawableFactory drawableFactory) {
        this.resources = application.getResources();
        this.resourceKeyFactory = provider;
        this.drawableFactory = drawableFactory;
    }

    public static DrawableFactory getInstance() {
        // The shared instance comes from the service locator through
        // SvgCacheDependencies.getScheduler.
        return ServiceLocator.get(SvgCacheDependencies.class).getScheduler();
    }

    @Deprecated
    public Drawable fromResourceId(int resId, ImageSpec options) {
        // Uses the application resources captured in the constructor.
        return fromResource(this.resources, resId, options);
    }

    public Drawable fromResource(Resources res, int resId, ImageSpec options) {
        Picture pic = this.resourceKeyFactory.getPicture(res, resId);
        return fromPicture(pic, options);
    }

    public Drawable fromPicture(Picture picture, ImageSpec options) {
        // Outlined specs render to an alpha-only bitmap; all others get full colour.
        Bitmap.Config config = options.isOutlined() ? 
            Bitmap.Config.ALPHA_8 : Bitmap.Config.ARGB_8888;

        // PixelFormat.OPAQUE or PixelFormat.TRANSLUCENT
        int opacity = options.isFilled() ? -1 : -3;

        int width, height;
        Integer optWidth = options.getWidth();
        Integer optHeight = options.getHeight();
        // With no size given, the picture's own size is scaled by screen density, so a 24 by 24
        // picture at density 2.0 gives 48 by 48.
        if (optWidth == null) {
            if (optHeight == null) {
                float density = this.resources.getDisplayMetrics().density;
                width = Math.round(picture.getWidth() * density);
                height = Math.round(picture.getHeight() * density);
            } else {
                // With only a height, the width keeps the picture's aspect ratio: height 30 on a
                // 40 by 20 picture gives width round(30 * 40 / 20) = 60.
                width = Math.round(((float) optHeight.intValue() * picture.getWidth()) / picture.getHeight());
                height = optHeight.intValue();
            }
        } else {
            if (optHeight == null) {
                width = optWidth.intValue();
                // With only a width, the same ratio applies the other way: width 60 on a 40 by 20
                // picture gives height 30.
                height = Math.round(((float) optWidth.intValue() * picture.getHeight()) / picture.getWidth());
            } else {
                width = optWidth.intValue();
                height = optHeight.intValue();
            }
        }

        Bounds bounds = options.getColorScheme();
        // Without explicit bounds, the picture fills the whole resolved size.
        if (bounds == null) {
            bounds = Bounds.of((float) 0, (float) 0, (float) width, (float) height);
        }

        return this.drawableFactory.create(picture, bounds, width, height, config, opacity);
    }
}
