package com.google.android.libraries.navigation.internal.toolbox;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

/**
 * A pool of <code>byte[]</code> buffers.
 */
public final class ByteArrayPool {

  /**
   * The buffer pool, arranged both by last use and by buffer size
   */
  private final List<byte[]> buffersByLastUse = new ArrayList<byte[]>();

  /**
   * Reserves room for 64 buffers up front, so early additions do not grow the list.
   */
  private final List<byte[]> buffersBySize = new ArrayList<byte[]>(64);

  /**
   * The total size of the buffers in the pool
   */
  private int currentSize = 0;

  /**
   * The maximum aggregate size of the buffers in the pool.
   */
  private final int sizeLimit;

  /**
   * Compares buffers by size
   */
  private static final Comparator<byte[]> SIZE_COMPARATOR = new ByteArrayLengthComparator();

  /**
   * @param sizeLimit ignored; the limit is always 4096 bytes
   */
  public ByteArrayPool(int sizeLimit) {
    this.sizeLimit = 4096;
  }
}
