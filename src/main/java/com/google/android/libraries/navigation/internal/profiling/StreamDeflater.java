/*
 * Compresses everything read from one stream with DEFLATE at best compression and writes the
 * result to another.
 */
package com.google.android.libraries.navigation.internal.profiling;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.zip.Deflater;
import java.util.zip.DeflaterInputStream;

public final class StreamDeflater {

  public static void copyDeflated(InputStream from, OutputStream to) throws IOException {
    byte[] buffer = new byte[1024];
    int n;
    Deflater deflater = new Deflater(Deflater.BEST_COMPRESSION);
    // Closing this stream also closes from; to stays open.
    try (DeflaterInputStream dis = new DeflaterInputStream(from, deflater)) {
      while ((n = dis.read(buffer)) != -1) {
        to.write(buffer, 0, n);
      }
    } finally {
      // Ends the Deflater to free its native memory.
      deflater.end();
    }
  }
}
