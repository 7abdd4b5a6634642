package app.image;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.display.CircleBitmapDisplayer;

/**
 * Display options for {@link ImageLoader2}: drawables shown while loading, for an empty url and
 * on failure, caching, and an optional circle crop.
 */
public class ImageOptions {

    final DisplayImageOptions displayOptions;

    private ImageOptions(DisplayImageOptions displayOptions) {
        this.displayOptions = displayOptions;
    }

    public static class ImageOptionsBuilder {
        private final DisplayImageOptions.Builder builder = new DisplayImageOptions.Builder();

        public ImageOptionsBuilder placeholder(int resId) {
            builder.showImageOnLoading(resId);
            return this;
        }

        public ImageOptionsBuilder setPlaceholder(int resId) {
            return placeholder(resId);
        }

        public ImageOptionsBuilder setLoadingImage(int resId) {
            return placeholder(resId);
        }

        public ImageOptionsBuilder error(int resId) {
            builder.showImageOnFail(resId);
            return this;
        }

        public ImageOptionsBuilder setFailureImage(int resId) {
            return error(resId);
        }

        public ImageOptionsBuilder fallback(int resId) {
            builder.showImageForEmptyUri(resId);
            return this;
        }

        public ImageOptionsBuilder setEmptyUriImage(int resId) {
            return fallback(resId);
        }

        public ImageOptionsBuilder setEmptyImage(int resId) {
            return fallback(resId);
        }

        public ImageOptionsBuilder circle(boolean circle) {
            if (circle) {
                builder.displayer(new CircleBitmapDisplayer());
            }
            return this;
        }

        public ImageOptionsBuilder circleCrop() {
            return circle(true);
        }

        public ImageOptionsBuilder cacheInMemory(boolean cache) {
            builder.cacheInMemory(cache);
            return this;
        }

        public ImageOptionsBuilder setCacheInMemory(boolean cache) {
            return cacheInMemory(cache);
        }

        public ImageOptionsBuilder setCacheOnDisk(boolean cache) {
            builder.cacheOnDisk(cache);
            return this;
        }

        public ImageOptionsBuilder setCacheEnabled(boolean cache) {
            builder.cacheInMemory(cache).cacheOnDisk(cache);
            return this;
        }

        public ImageOptions build() {
            return new ImageOptions(builder.build());
        }
    }
}
