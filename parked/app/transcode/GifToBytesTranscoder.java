package app.transcode;

import app.bytes.BytesResource;
import app.common.ByteBufferUtils;
import app.engine.Resource;
import app.gif.GifDrawable;
import app.load.Options;

/**
 * Returns the gif's buffer contents as bytes rather than re-encoding frames. The input resource is
 * not recycled here.
 */
public class GifToBytesTranscoder implements ResourceTranscoder<GifDrawable, byte[]> {
    @Override
    public Resource<byte[]> transcode(Resource<GifDrawable> toTranscode, Options options) {
        return new BytesResource(ByteBufferUtils.toBytes(toTranscode.get().getBuffer()));
    }
}
