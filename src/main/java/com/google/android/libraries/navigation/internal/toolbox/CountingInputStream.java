package com.google.android.libraries.navigation.internal.toolbox;

import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Wrapper for an InputStream that counts the number of bytes read.
 */
final class CountingInputStream extends FilterInputStream {

  /**
   * The length the caller declared. bytesRemaining is measured against it, not against the wrapped
   * stream.
   */
  private final long streamLength;

  private long bytesRead;

  CountingInputStream(InputStream in, long length) {
    super(in);
    streamLength = length;
  }

  @Override
  public final int read() throws IOException {
    int result = super.read();
    // -1 marks the end of the stream and must not be counted.
    if (result != -1) {
      bytesRead++;
    }
    return result;
  }

  @Override
  public final int read(byte[] buffer, int offset, int count) throws IOException {
    int result = super.read(buffer, offset, count);
    if (result != -1) {
      bytesRead += result;
    }
    return result;
  }

  /**
   * Returns the number of bytes remaining that can be read.
   */
  final long bytesRemaining() {
    // Example: a declared length of 100 with 30 bytes read leaves 70.
    return streamLength - bytesRead;
  }
}
