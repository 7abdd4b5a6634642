package app.image;

import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

/**
 * Loads a url into an image view with {@link ImageOptions}, on the image loader library. The
 * library is set up with its default configuration on first use.
 */
public class ImageLoader2 {

    private static final ImageLoader2 INSTANCE = new ImageLoader2();

    public static ImageLoader2 getInstance() {
        return INSTANCE;
    }

    public static ImageLoader2 instance() {
        return INSTANCE;
    }

    public void displayImage(String url, ImageView view, ImageOptions options) {
        ImageLoader loader = ImageLoader.getInstance();
        if (!loader.isInited()) {
            loader.init(ImageLoaderConfiguration.createDefault(view.getContext().getApplicationContext()));
        }
        loader.displayImage(url, view, options == null ? null : options.displayOptions);
    }

    public void load(String url, ImageView view, ImageOptions options) {
        displayImage(url, view, options);
    }
}
