package com.google.android.libraries.navigation.internal.toolbox;

import com.google.android.libraries.navigation.internal.volley.Header;

import java.io.IOException;
import java.util.List;

/**
 * Cache metadata for an entry.
 */
final class CacheEntry {

  /**
   * The key that identifies the cache entry.
   */
  public final String key;

  /**
   * ETag for cache coherence.
   */
  private final String etag;

  /**
   * Date of this response as reported by the server.
   */
  private final long serverDate;

  /**
   * TTL for this record.
   */
  private final long ttl;

  /**
   * Soft TTL for this record.
   */
  private final long softTtl;

  /**
   * Headers from the response resulting in this cache entry.
   */
  private final List<Header> responseHeaders;

  /**
   * Size of the data identified by this entry. (This is not serialized to disk.)
   */
  public long size;

  /**
   * Cache creation time for this entry.
   */
  private final long lastModified;

  /**
   * Argument order puts lastModified before ttl, matching the read order below rather than the
   * field order.
   */
  private CacheEntry(String key, String etag, long serverDate, long lastModified, long ttl,
      long softTtl,
      List<Header> responseHeaders) {
    this.key = key;
    // An empty ETag read from disk becomes null, so a missing ETag has only one form.
    this.etag = "".equals(etag) ? null : etag;
    this.serverDate = serverDate;
    this.lastModified = lastModified;
    this.ttl = ttl;
    this.softTtl = softTtl;
    this.responseHeaders = responseHeaders;
  }

  /**
   * Reads the header off of an InputStream and returns a CacheEntry.
   *
   * @param is The InputStream to read from.
   * @throws IOException if the stream cannot be read or does not start with the cache magic
   */
  static CacheEntry readFromStream(CountingInputStream is) throws IOException {
    int magic = DiskBasedCache.readInt(is);
    // Files that do not start with this header value are rejected here, and initialize then
    // deletes them.
    if (magic != 0x20150306) {
      throw new IOException();
    }
    // Read order must match the order the entry was written: key, etag, serverDate, lastModified,
    // ttl, softTtl, headers.
    String key = DiskBasedCache.readString(is);
    String etag = DiskBasedCache.readString(is);
    long serverDate = DiskBasedCache.readLong(is);
    long lastModified = DiskBasedCache.readLong(is);
    long ttl = DiskBasedCache.readLong(is);
    long softTtl = DiskBasedCache.readLong(is);
    List<Header> responseHeaders =
        DiskBasedCache.readHeaderList(is);
    return new CacheEntry(key, etag, serverDate, lastModified, ttl, softTtl,
        responseHeaders);
  }

}
