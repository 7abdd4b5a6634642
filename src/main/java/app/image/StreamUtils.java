/*
 * Copies one stream to another in chunks, letting an optional callback cancel based on bytes
 * copied against a reported or assumed total, and offers helpers to drain a stream and close
 * resources while ignoring close errors.
 */
package app.image;

import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public final class StreamUtils {

    public static boolean copyStream(InputStream is, OutputStream os, ContinueCheck cc, int bufferSize) throws IOException {
        int total = is.available();
        if (total <= 0) {
            // Assumed total when the stream does not report its size
            total = 0x007d000;
        }
        byte[] bytes = new byte[bufferSize];
        int count = 0;
        // With current at 0, a declining callback stops the copy before anything is read.
        if(shouldStop(cc, count, total)){
            return false;
        }
        int current = 0;
        while (-1 != (count = is.read(bytes, 0, bufferSize))) {
            os.write(bytes, 0, count);
            current += count;
            // Returning false here skips the flush.
            if(shouldStop(cc, current, total)){
                return false;
            }
        }
        os.flush();
        return true;
    }

    public static void drainAndClose(InputStream is) {
        byte[] bytes = new byte[32768];
        do {
            try {
                // The loop keeps reading to end of stream; an IOException ends it like end of
                // stream, and any other throwable closes the stream and is rethrown.
                int count = is.read(bytes, 0, 32768);
                if (count == -1) {
                } else {
                    continue;
                }
            } catch (IOException exception) {
            } catch (Throwable throwable) {
                closeQuietly(is);
                throw throwable;
            }
            closeQuietly(is);
            break;
        } while (true);

    }

    private static boolean shouldStop(ContinueCheck cc, int current, int total) {
        // Stop only when the check declines and less than 75% has been copied
        if (cc != null && !cc.shouldContinue(current, total)) {
            // The long product avoids int overflow, and total is always positive here; with total
            // 100, current 60 stops and 80 continues.
            if ((long) current * 100 / total < 75) {
                return true;
            }
        }
        return false;
    }

    public static void closeQuietly(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (Exception e) {
                // This should swallow all runtime exceptions.
            }
        }
    }

    public interface ContinueCheck {
        boolean shouldContinue(int current, int total);
    }
}
