/*
 * Turns a drawable resource into bytes by picking a delegate from the drawable's runtime type.
 * Bitmap drawables go to the bitmap transcoder, GIF drawables go to the GIF transcoder, and any
 * other drawable yields null. The bitmap pool is used only to wrap the extracted bitmap as a
 * resource.
 */
package app.transcode;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.load.resource.bitmap.BitmapResource;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;

public final class DrawableToBytesTranscoder implements ResourceTranscoder<Drawable, byte[]> {
    private final BitmapPool bitmapPool;
    private final ResourceTranscoder<Bitmap, byte[]> bitmapTranscoder;
    private final ResourceTranscoder<GifDrawable, byte[]> gifTranscoder;

    public DrawableToBytesTranscoder(BitmapPool bitmapPool, ResourceTranscoder<Bitmap, byte[]> bitmapTranscoder, ResourceTranscoder<GifDrawable, byte[]> gifTranscoder) {
        this.bitmapPool = bitmapPool;
        this.bitmapTranscoder = bitmapTranscoder;
        this.gifTranscoder = gifTranscoder;
    }

    @Override
    public Resource<byte[]> transcode(Resource<Drawable> toTranscode, Options options) {
        Drawable drawable = toTranscode.get();
        if (drawable instanceof BitmapDrawable) {
            // The drawable's bitmap is wrapped in a new pool-backed resource for the delegate; the
            // original drawable resource is not passed on.
            return this.bitmapTranscoder.transcode(BitmapResource.obtain(((BitmapDrawable) drawable).getBitmap(), this.bitmapPool), options);
        } else if (!(drawable instanceof GifDrawable)) {
            return null;
        } else {
            return this.gifTranscoder.transcode(asGifResource(toTranscode), options);
        }
    }

    private static Resource<GifDrawable> asGifResource(Resource<Drawable> toConvert) {
        // This unchecked cast holds because transcode calls it only after checking that the
        // drawable is a GifDrawable.
        return (Resource<GifDrawable>) (Resource) toConvert;
    }
}
