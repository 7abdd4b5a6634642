/*
 * Keeps decoded bitmaps in memory, keyed by URL, for Volley's image loader. An LruCache evicts the
 * least recently used entries once their total size passes the limit.
 */
package app.network3;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.LruCache;

import com.android.volley.toolbox.ImageLoader;

/**
 * In-memory bitmap cache of the image loader, sized to an eighth of the process's memory.
 */
public class ImageCache implements ImageLoader.ImageCache {
    private final LruCache<String, Bitmap> cache;

    public ImageCache(Context context) {
        // The limit is in kilobytes; with a 256 MB heap it is 32768 KB.
        int maxKilobytes = (int) (Runtime.getRuntime().maxMemory() / 1024 / 8);
        cache = new LruCache<String, Bitmap>(maxKilobytes) {
            @Override
            protected int sizeOf(String key, Bitmap bitmap) {
                // Sizes are in kilobytes to match the limit. A bitmap under 1 KB counts as 0.
                return bitmap.getByteCount() / 1024;
            }
        };
    }

    @Override
    public Bitmap getBitmap(String url) {
        return cache.get(url);
    }

    @Override
    public void putBitmap(String url, Bitmap bitmap) {
        cache.put(url, bitmap);
    }
}
