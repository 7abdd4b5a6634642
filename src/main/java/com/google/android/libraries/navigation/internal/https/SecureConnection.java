package com.google.android.libraries.navigation.internal.https;

import java.io.IOException;
import java.io.InputStream;

import javax.net.ssl.SSLSocketFactory;

/**
 * Encapsulates a HTTPS connection to fetch some data.
 */
public interface SecureConnection {
  /**
   * Opens a connection stream to read data from a web resource.
   */
  InputStream openInputStream() throws IOException;

  /**
   * Sets the given factory as the socket factory to be used by the HTTPS connection.
   */
  void setSocketFactory(SSLSocketFactory factory);

  /**
   * Sets the connect timeout in milliseconds.
   */
  void setConnectTimeout(int millis);
}
