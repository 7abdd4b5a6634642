/*
 * Passes the bitmap straight to the consumer, ignoring the load source and doing no
 * transformation.
 */
package app.bitmap;

import android.graphics.Bitmap;

import imageconsumer.BitmapConsumer;
import imageloader.LoadSource;

public final class BitmapProcessorImpl implements BitmapProcessor {

  @Override
  public void process(
    Bitmap bitmap,
    BitmapConsumer consumer,
    LoadSource source
  ) {
    consumer.accept(bitmap);
  }
}
