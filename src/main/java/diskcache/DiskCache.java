package diskcache;

import android.graphics.Bitmap;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

import app.image.StreamUtils;

/**
 * A cache of image files on disk, keyed by image URI.
 */
public interface DiskCache {

    boolean save(String imageUri, Bitmap bitmap) throws IOException;

    boolean saveStream(String imageUri, InputStream imageStream, StreamUtils.ContinueCheck continueCheck) throws IOException;

    File get(String imageUri);
}
