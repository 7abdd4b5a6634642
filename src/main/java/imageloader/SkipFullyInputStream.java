/*
 * Repeats skip until the requested count is reached or the stream ends, and returns the number of
 * bytes actually skipped.
 */
package imageloader;

import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;

public class SkipFullyInputStream extends FilterInputStream {

    @Override
    public long skip(long byteCount) throws IOException {
        long totalSkip = 0;

        while (totalSkip < byteCount) {
            long skip = in.skip(byteCount - totalSkip);

            // When skip makes no progress, reading one byte tells a stall from the end of the
            // stream: a byte counts as one skipped, while -1 stops the loop.
            if (skip == 0) {
                if (read() >= 0) {
                    skip = 1;
                } else {
                    break;
                }
            }

            totalSkip += skip;
        }

        return totalSkip;
    }

    public SkipFullyInputStream(InputStream in) {
        super(in);
    }
}
