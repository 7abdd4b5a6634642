package app.transcode;

import app.engine.Resource;
import app.load.Options;

/**
 * Converts a resource of type Z into one of type R.
 */
public interface ResourceTranscoder<Z, R> {
    Resource<R> transcode(Resource<Z> toTranscode, Options options);
}
