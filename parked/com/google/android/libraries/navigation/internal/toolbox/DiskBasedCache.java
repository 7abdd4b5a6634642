package com.google.android.libraries.navigation.internal.toolbox;

import com.google.android.libraries.navigation.internal.volley.Cache;
import com.google.android.libraries.navigation.internal.volley.Header;
import com.google.android.libraries.navigation.internal.volley.VolleyLog;

import java.io.BufferedInputStream;
import java.io.DataInputStream;
import java.io.EOFException;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Cache implementation that caches files directly onto the hard disk in the specified directory.
 * The disk usage size is 5MB.
 */
public final class DiskBasedCache implements Cache {

  /**
   * Map of the Key, CacheEntry pairs
   */
  private final Map<String, CacheEntry> entries =
      new LinkedHashMap<String, CacheEntry>(16, .75f, true);

  /**
   * Total amount of space currently used by the cache in bytes.
   */
  private long totalSize = 0;

  /**
   * The directory where the cache is stored.
   */
  private final CacheDirProvider rootDirectoryProvider;

  /**
   * The maximum size of the cache in bytes.
   */
  private final int maxCacheSizeBytes;

  /**
   * Constructs an instance of the DiskBasedCache at the specified directory.
   *
   * @param rootDirectoryProvider provides the root directory where cache files are stored
   * @param maxCacheSizeBytes ignored; the maximum size is always 5MB
   */
  private DiskBasedCache(CacheDirProvider rootDirectoryProvider, int maxCacheSizeBytes) {
    this.rootDirectoryProvider = rootDirectoryProvider;
    this.maxCacheSizeBytes = 5 * 1024 * 1024;
  }

  /**
   * Reads the contents of an InputStream into a 4-byte integer.
   */
  static int readInt(InputStream is) throws IOException {
    int n = 0;
    // Little-endian, with the first byte least significant. readByte returns 0..255, so no mask is
    // needed, and the fourth byte may set the sign bit.
    n |= (readByte(is) << 0);
    n |= (readByte(is) << 8);
    n |= (readByte(is) << 16);
    n |= (readByte(is) << 24);
    return n;
  }

  /**
   * Reads the contents of an InputStream into an 8-byte long.
   */
  static long readLong(InputStream is) throws IOException {
    long n = 0;
    // The 0xFFL mask widens each byte to long before shifting. An int shift of 32 or more would
    // wrap its distance modulo 32.
    n |= ((readByte(is) & 0xFFL) << 0);
    n |= ((readByte(is) & 0xFFL) << 8);
    n |= ((readByte(is) & 0xFFL) << 16);
    n |= ((readByte(is) & 0xFFL) << 24);
    n |= ((readByte(is) & 0xFFL) << 32);
    n |= ((readByte(is) & 0xFFL) << 40);
    n |= ((readByte(is) & 0xFFL) << 48);
    n |= ((readByte(is) & 0xFFL) << 56);
    return n;
  }

  /**
   * Reads a length-prefixed UTF-8 string from a stream.
   */
  static String readString(CountingInputStream cis) throws IOException {
    // The 8-byte length prefix must fit both the bytes left in the file and an int, or
    // streamToBytes throws.
    long n = readLong(cis);
    byte[] b = streamToBytes(cis, n);
    return new String(b, "UTF-8");
  }

  /**
   * Reads the next byte from a stream.
   *
   * @throws java.io.EOFException if the stream ends while the byte is being read
   */
  private static int readByte(InputStream is) throws IOException {
    int b = is.read();
    // A stream that ends mid-value is an error rather than a short read, so a truncated file fails
    // at once.
    if (b == -1) {
      throw new EOFException();
    }
    return b;
  }

  @Override
  public final synchronized void initialize() {
    File rootDirectory = rootDirectoryProvider.getRootDirectory();
    // A missing directory means there are no cached files, so there is nothing to load after
    // creating it. A failed mkdirs is only logged.
    if (!rootDirectory.exists()) {
      if (!rootDirectory.mkdirs()) {
        VolleyLog
            .error("Unable to create cache dir %s", rootDirectory.getAbsolutePath());
      }
      return;
    }

    File[] files = rootDirectory.listFiles();
    // listFiles returns null on an I/O error or when the path is not a directory, and the cache
    // then starts empty.
    if (files == null) {
      return;
    }
    for (File file : files) {
      // Any file that cannot be opened, is truncated or has a bad header is deleted, so it is not
      // read again on the next initialize.
      try {
        // The file length bounds every length prefix read from the file, and it becomes the
        // recorded entry size. Only the header is read, and the body stays on disk.
        long entrySize = file.length();
        CountingInputStream cis =
            new CountingInputStream(new BufferedInputStream(openFile(file)), entrySize);
        try {
          CacheEntry entry = CacheEntry.readFromStream(cis);
          entry.size = entrySize;
          putEntry(entry.key, entry);
        } finally {
          cis.close();
        }
      } catch (IOException e) {
        //noinspection ResultOfMethodCallIgnored
        file.delete();
      }
    }
  }

  public DiskBasedCache(CacheDirProvider rootDirectoryProvider) {
    // 5242880 is 5 * 1024 * 1024 bytes, the same value the other constructor sets.
    this(rootDirectoryProvider, 5242880);
  }

  /**
   * Reads the contents of an InputStream list of headers.
   */
  static List<Header> readHeaderList(
      CountingInputStream cis) throws IOException {
    int size = readInt(cis);
    // A negative count can only come from a corrupted file, so it is rejected before anything is
    // allocated.
    if (size < 0) {
      throw new IOException("readHeaderList size=" + size);
    }
    // A zero count yields a shared immutable empty list, and only a non-empty count gets a list
    // that is filled below.
    List<Header> result =
        (size == 0) ? Collections
            .<Header>emptyList()
            : new ArrayList<Header>();
    for (int i = 0; i < size; i++) {
      // Interning lets header strings that repeat across entries share one instance.
      String name = readString(cis).intern();
      String value = readString(cis).intern();
      result.add(new Header(name, value));
    }
    return result;
  }

  /**
   * Puts the entry with the specified key into the cache.
   *
   * @param key the key to identify the entry by
   * @param entry the entry to cache
   */
  private void putEntry(String key, CacheEntry entry) {
    // totalSize is the sum of the entry sizes. Replacing a key adds only the difference, e.g. old
    // 100 and new 150 adds 50.
    if (!entries.containsKey(key)) {
      totalSize += entry.size;
    } else {
      CacheEntry oldEntry = entries.get(key);
      totalSize += (entry.size - oldEntry.size);
    }
    // The map is in access order, so this put also moves the key to the most recently used end.
    this.entries.put(key, entry);
  }

  /**
   * Converts an InputStream to a byte[]. This variation does not close the stream and allows
   * enforcement of a maximum length, which is the number of bytes remaining in the stream.
   *
   * @param length Number of bytes that will be read from the stream.
   */
  private static byte[] streamToBytes(CountingInputStream cis, long length) throws IOException {
    long maxLength = cis.bytesRemaining();
    // Rejects negative lengths, lengths past the bytes left in the file, and lengths above
    // Integer.MAX_VALUE. A bad prefix therefore cannot force a huge allocation.
    if (length < 0 || length > maxLength || (int) length != length) {
      throw new IOException("streamToBytes length=" + length + ", maxLength=" + maxLength);
    }
    byte[] result = new byte[(int) length];
    // readFully keeps reading until the array is full and throws EOFException otherwise, because a
    // single read may return fewer bytes.
    new DataInputStream(cis).readFully(result);
    return result;
  }

  /**
   * Opens a file for reading.
   */
  private static InputStream openFile(File file) throws FileNotFoundException {
    return new FileInputStream(file);
  }
}
