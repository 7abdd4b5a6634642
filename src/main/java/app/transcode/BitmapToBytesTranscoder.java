/*
 * Encodes a bitmap resource into a byte array in a chosen compression format and quality, which
 * default to JPEG at quality 100.
 */
package app.transcode;

import android.graphics.Bitmap;

import com.bumptech.glide.load.resource.bytes.BytesResource;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.Options;

import java.io.ByteArrayOutputStream;

public class BitmapToBytesTranscoder implements ResourceTranscoder<Bitmap, byte[]> {
    private final Bitmap.CompressFormat format;
    private final int quality;

    public BitmapToBytesTranscoder() {
        this(Bitmap.CompressFormat.JPEG, 100);
    }

    public BitmapToBytesTranscoder(Bitmap.CompressFormat format, int quality) {
        this.format = format;
        // Quality is passed straight to Bitmap.compress.
        this.quality = quality;
    }

    @Override
    public Resource<byte[]> transcode(Resource<Bitmap> toTranscode, Options options) {
        ByteArrayOutputStream os = new ByteArrayOutputStream();
        toTranscode.get().compress(this.format, this.quality, os);
        // The input resource is recycled right after compressing, so callers must not use it once
        // transcode returns.
        toTranscode.recycle();
        return new BytesResource(os.toByteArray());
    }
}
