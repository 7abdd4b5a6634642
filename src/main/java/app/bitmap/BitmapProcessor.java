/*
 * Declares a single hook that hands a loaded bitmap and its load source to a consumer.
 */
package app.bitmap;

import android.graphics.Bitmap;

import imageconsumer.BitmapConsumer;
import imageloader.LoadSource;

public interface BitmapProcessor {

  void process(
    Bitmap bitmap,
    BitmapConsumer consumer,
    LoadSource source
  );
}
