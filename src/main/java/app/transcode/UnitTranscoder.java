/*
 * Identity transcoder that returns its input resource unchanged.
 */
package app.transcode;

import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.Options;

public class UnitTranscoder<Z> implements ResourceTranscoder<Z, Z> {
    private static final UnitTranscoder<?> instance = new UnitTranscoder();

    public static <Z> ResourceTranscoder<Z, Z> getInstance() {
        // One shared instance serves every type Z through an unchecked cast, which holds because
        // transcode never inspects the value.
        return (ResourceTranscoder<Z, Z>) instance;
    }

    @Override
    public Resource<Z> transcode(Resource<Z> toTranscode, Options options) {
        return toTranscode;
    }
}
