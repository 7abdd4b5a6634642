package com.google.android.libraries.navigation.internal.icons;

import android.content.Context;
import android.graphics.drawable.Drawable;

import com.google.android.libraries.navigation.internal.picturecache.DrawableFactory;
import com.google.android.libraries.navigation.internal.picturecache.ImageSpec;
import com.google.android.libraries.navigation.internal.values.ImageValue;

/**
 * Renderable image for paint the image resource specified in resourceID.
 */
final class ResourceIcon extends ImageValue {
    private final int resourceId;
    private final ImageSpec iconSpec;

    /* Construct an ImageValue for rendering the image identified by resourceId. */
    ResourceIcon(Object[] deps, int resourceId, ImageSpec iconSpec) {
        // The dependency array goes to the base unchanged; IconFactory fills it with the resource
        // id and spec.
        super(deps);

        this.resourceId = resourceId;
        this.iconSpec = iconSpec;
    }

    @Override
    public final Drawable getDrawable(Context context) {
        // Loads through the shared DrawableFactory from the given context's resources on every
        // call; this object keeps no drawable.
        return DrawableFactory.getInstance().fromResource(context.getResources(), resourceId, iconSpec);
    }
}
