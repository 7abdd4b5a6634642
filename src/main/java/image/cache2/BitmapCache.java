/*
 * Defines a string-keyed bitmap store with lookup, insertion that returns a boolean, key listing
 * and removal.
 */
package image.cache2;

import android.graphics.Bitmap;

import java.util.Collection;

public interface BitmapCache {
    Bitmap get(String key);

    boolean put(String key, Bitmap bitmap);

    Collection<String> keys();

    Bitmap remove(String key);
}
