/*
 * Builds an ImageSpec through the subclass's autoBuild() and then validates it. Width and height
 * may be left null, but a value that is set must be positive, or Preconditions.checkArgument
 * rejects it with "width <= 0" or "height <= 0".
 */
package com.google.android.libraries.navigation.internal.picturecache;

import com.google.android.libraries.navigation.internal.base.Preconditions;
import com.google.android.libraries.navigation.internal.geometry.Bounds;

public abstract class ImageSpecBuilder {
    abstract ImageSpec autoBuild();

    public abstract ImageSpecBuilder setColorScheme(Bounds bounds);

    public abstract ImageSpecBuilder setFilled(boolean filled);

    public abstract ImageSpecBuilder setHeight(Integer height);

    public abstract ImageSpecBuilder setOutlined(boolean outlined);

    public abstract ImageSpecBuilder setWidth(Integer width);

    public final ImageSpec build() {
        ImageSpec imageSpec = autoBuild();
        boolean heightValid = true;
        // Width is checked first, so a spec with both dimensions invalid reports only the width
        // message.
        Preconditions.checkArgument(imageSpec.getWidth() == null || imageSpec.getWidth().intValue() > 0, "width <= 0");
        // Example: a height of 0 or -3 fails, while 1 or null passes.
        if (imageSpec.getHeight() != null && imageSpec.getHeight().intValue() <= 0) {
            heightValid = false;
        }
        Preconditions.checkArgument(heightValid, "height <= 0");
        return imageSpec;
    }
}
