package app.image;

import android.content.Context;

import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * Readies the image loader library for the app's own configuration. The library keeps the first
 * configuration it is given, and {@link ImageLoader2} may already have started it with the
 * default one, so that one is dropped first.
 */
public final class ImageLoaderSetup {

    private ImageLoaderSetup() {
    }

    public static void prepare(Context context) {
        ImageLoader loader = ImageLoader.getInstance();
        if (loader.isInited()) {
            loader.destroy();
        }
    }
}
