package com.google.android.libraries.navigation.internal.icons;

import com.google.android.libraries.navigation.internal.picturecache.ImageSpec;
import com.google.android.libraries.navigation.internal.values.ColorValue;
import com.google.android.libraries.navigation.internal.values.ImageValue;
import com.google.android.libraries.navigation.internal.values.ImageValues;
import com.google.android.libraries.navigation.internal.values.ResourceValues;
import com.google.android.libraries.navigation.internal.values.Shapes;

/**
 * Icon factory for constructing image from resource id.
 */
public final class IconFactory {

    /**
     * Returns an outlined icon from the given resource, tinted with the given mask color.
     */
    public static ImageValue tintedResourceIcon(int resId, ColorValue maskColor) {
        // The icon is always loaded with the outlined spec before tinting, so callers of this
        // method cannot choose another spec.
        return ResourceValues.tinted(resourceIcon(resId, ImageSpec.OUTLINED), maskColor);
    }

    /**
     * Returns an icon from image resource.
     */
    public static ImageValue resourceIcon(int resId, ImageSpec iconSpec) {
        // The id and spec are kept as fields and also passed as the dependency array handed to the
        // ImageValue base.
        return new ResourceIcon(new Object[]{resId, iconSpec}, resId, iconSpec);
    }

    /**
     * Only the icon goes through scaled(..., 0.6f); the shape layer is tinted but not scaled.
     */
    public static ImageValue withShadow(ImageValue icon, float shadowRadius, ColorValue shadowColor) {
        // Combines a shape tinted with the shadow color and the icon; the radius is not used.
        return ImageValues.layered(new ImageValue[]{ImageValues.tinted(Shapes.create(), shadowColor), ImageValues.scaled(icon, 0.6f)});
    }

}
