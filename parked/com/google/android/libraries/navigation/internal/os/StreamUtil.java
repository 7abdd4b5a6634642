/*
 * Reads exactly the requested number of bytes into the array from offset 0, looping because a
 * single read may return fewer bytes than asked.
 */
package com.google.android.libraries.navigation.internal.os;

import com.google.android.libraries.navigation.internal.aax.Logger2;

import java.io.IOException;
import java.io.InputStream;
import java.util.Locale;

public class StreamUtil {
    private static final Logger2 logger = Logger2.forClassName("com/google/android/libraries/navigation/internal/os/c");

    public static void readFully(String str, InputStream inputStream, int i, byte[] bArr) throws IOException {
        // i2 is the next offset and i3 is what remains. If 10 bytes arrive as 6 and then end of
        // stream, the message reads "Read 6 bytes from <str>; expected 4 more".
        int i2 = 0;
        int i3 = i;
        while (i3 > 0) {
            int read = inputStream.read(bArr, i2, i3);
            if (read == -1) {
                throw new IOException(String.format(Locale.US, "Read %d bytes from %s; expected %d more", new Object[]{Integer.valueOf(i2), str, Integer.valueOf(i3)}));
            }
            i2 += read;
            i3 -= read;
        }
    }
}
