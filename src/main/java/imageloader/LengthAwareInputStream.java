/*
 * Wraps another stream and forwards reads, skip, mark, reset and close to it unchanged. Only
 * available() differs: it returns the length given at construction, which is final and never
 * shrinks as bytes are consumed. A stream built with 1000 still reports 1000 after 400 bytes have
 * been read.
 */
package imageloader;

import java.io.IOException;
import java.io.InputStream;

public class LengthAwareInputStream extends InputStream {

    private final InputStream wrapped;
    private final int remaining;

    public LengthAwareInputStream(InputStream wrapped, int remainingLength) {
        this.wrapped = wrapped;
        remaining = remainingLength;
    }

    @Override
    public int read() throws IOException {
        return wrapped.read();
    }

    @Override
    public int read(byte[] buffer) throws IOException {
        return wrapped.read(buffer);
    }

    @Override
    public int read(byte[] buffer, int offset, int length) throws IOException {
        return wrapped.read(buffer, offset, length);
    }

    @Override
    public int available() {
        // Reports the fixed constructor length instead of asking the wrapped stream.
        return remaining;
    }

    @Override
    public void close() throws IOException {
        wrapped.close();
    }

    @Override
    public void mark(int readLimit) {
        wrapped.mark(readLimit);
    }

    @Override
    public boolean markSupported() {
        return wrapped.markSupported();
    }

    @Override
    public void reset() throws IOException {
        wrapped.reset();
    }

    @Override
    public long skip(long byteCount) throws IOException {
        return wrapped.skip(byteCount);
    }

}
