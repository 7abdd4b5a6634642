package com.google.android.libraries.navigation.internal.toolbox;

import com.google.android.libraries.navigation.internal.volley.Network;

/**
 * A network performing requests over an {@link HttpStackAdapter}.
 * <p>
 * Callers should typically use {@link Volley2#newRequestQueue(android.content.Context,
 * HttpStackAdapter)} to create a request queue with a default configured {@link BasicNetwork}.
 */
public final class BasicNetwork implements Network {

  private final HttpStackAdapter httpStack;

  /**
   * Shared buffers for copy operations. Both public constructors pass a pool built with a
   * requested limit of 4096.
   */
  private final ByteArrayPool bufferPool;

  /**
   * @param httpStack HTTP stack to be used
   * @deprecated use {@link BasicNetwork#BasicNetwork(HttpStackAdapter)}
   */
  @Deprecated
  public BasicNetwork(HttpStack httpStack) {
    // If a pool isn't passed in, then build a small default pool that will give us a lot of
    // benefit and not use too much memory.
    this(httpStack, new ByteArrayPool(4096));
  }

  /**
   * @param httpStack HTTP stack to be used
   * @param pool a buffer pool that improves GC performance in copy operations
   * @deprecated use {@link BasicNetwork#BasicNetwork(HttpStackAdapter)}
   */
  @Deprecated
  private BasicNetwork(HttpStack httpStack, ByteArrayPool pool) {
    // The old stack is wrapped, so on every path httpStack holds an HttpStackAdapter.
    this.httpStack = new DeprecatedNetworkAdapter(httpStack);
    this.bufferPool = pool;
  }

  /**
   * @param httpStack HTTP stack to be used
   */
  public BasicNetwork(HttpStackAdapter httpStack) {
    // If a pool isn't passed in, then build a small default pool that will give us a lot of
    // benefit and not use too much memory.
    this(httpStack, new ByteArrayPool(4096));
  }

  /**
   * @param httpStack HTTP stack to be used
   * @param pool a buffer pool that improves GC performance in copy operations
   */
  private BasicNetwork(HttpStackAdapter httpStack, ByteArrayPool pool) {
    this.httpStack = httpStack;
    this.bufferPool = pool;
  }
}
