package com.google.android.libraries.navigation.internal.toolbox;

import javax.net.ssl.SSLSocketFactory;

/**
 * An {@link HttpStackAdapter} created without a {@link TlsConfig} or an
 * {@link SSLSocketFactory}.
 */
public final class HurlStack2 extends HttpStackAdapter {

  /**
   * Both fields are always null, since the public constructor passes null and each chained
   * constructor passes null onward.
   */
  private final TlsConfig urlRewriter;

  private final SSLSocketFactory sslSocketFactory;

  public HurlStack2() {
    this(null);
  }

  /**
   * @param urlRewriter ignored; no rewriter is passed on
   */
  private HurlStack2(TlsConfig urlRewriter) {
    this(null, null);
  }

  /**
   * @param urlRewriter Rewriter to use for request URLs
   * @param sslSocketFactory ignored; no SSL factory is kept
   */
  private HurlStack2(TlsConfig urlRewriter, SSLSocketFactory sslSocketFactory) {
    this.urlRewriter = urlRewriter;
    this.sslSocketFactory = null;
  }
}
