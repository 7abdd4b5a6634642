package imageconsumer;

import android.graphics.Bitmap;

/**
 * Receives a processed bitmap.
 */
public interface BitmapConsumer {

  void accept(Bitmap bitmap);
}
