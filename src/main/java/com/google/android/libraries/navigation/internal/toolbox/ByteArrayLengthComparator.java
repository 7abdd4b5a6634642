package com.google.android.libraries.navigation.internal.toolbox;

import java.util.Comparator;

/**
 * Compares byte arrays by their lengths.
 */
final class ByteArrayLengthComparator implements Comparator<byte[]> {

  @Override
  public final int compare(byte[] left, byte[] right) {
    // Subtraction cannot overflow here, because array lengths are never negative.
    return left.length - right.length;
  }
}
