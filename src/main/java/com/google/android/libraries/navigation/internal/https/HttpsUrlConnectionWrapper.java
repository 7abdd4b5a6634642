/*
 * Forwards SecureConnection calls to one HttpsURLConnection: the socket factory and connect
 * timeout setters map to the matching connection setters, and openInputStream calls
 * getInputStream, which connects if needed.
 */
package com.google.android.libraries.navigation.internal.https;

import java.io.IOException;
import java.io.InputStream;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSocketFactory;

/**
 * Wraps an {@link HttpsURLConnection} as a {@link SecureConnection}.
 */
final class HttpsUrlConnectionWrapper implements SecureConnection {
  private final HttpsURLConnection connection;

  /**
   * Constructs the wrapper with an {@link HttpsURLConnection}.
   */
  HttpsUrlConnectionWrapper(HttpsURLConnection connection) {
    this.connection = connection;
  }

  @Override
  public final void setSocketFactory(SSLSocketFactory factory) {
    connection.setSSLSocketFactory(factory);
  }

  @Override
  public final void setConnectTimeout(int millis) {
    // Per URLConnection, zero means no timeout and a negative value throws
    // IllegalArgumentException.
    connection.setConnectTimeout(millis);
  }

  @Override
  public final InputStream openInputStream() throws IOException  {
    // Call both setters first; they only affect a connection not yet made.
    return connection.getInputStream();
  }
}
