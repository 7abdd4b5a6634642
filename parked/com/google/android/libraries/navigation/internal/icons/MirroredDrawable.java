package com.google.android.libraries.navigation.internal.icons;

import android.content.Context;
import android.graphics.drawable.Drawable;

import com.google.android.libraries.navigation.internal.graphics.FlippedDrawable;
import com.google.android.libraries.navigation.internal.support.ConfigUtil;
import com.google.android.libraries.navigation.internal.values.ImageValue;

/**
 * An icon that is mirrored when the current layout direction is right-to-left.
 */
final class MirroredDrawable extends ImageValue {
    private final ImageValue icon;

    // Construct an icon that will be rendered based on the current language's text direction.
    MirroredDrawable(Object[] dependencies, ImageValue icon) {
        super(dependencies);
        this.icon = icon;
    }

    @Override
    public final boolean dependsOnContext() {
        // Must stay true, because the result depends on the context's layout direction and not
        // only on the wrapped icon.
        return true;
    }

    @Override
    public final Drawable getDrawable(Context context) {
        Drawable drawable = icon.getDrawable(context);
        // Only right-to-left configurations get the FlippedDrawable wrapper; otherwise the wrapped
        // icon's drawable is returned as is.
        if (ConfigUtil.isRtlLayout(context.getResources().getConfiguration())) {
            return new FlippedDrawable(drawable);
        } else {
            return drawable;
        }
    }
}
