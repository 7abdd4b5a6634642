package com.google.android.libraries.navigation.internal.https;

import java.io.IOException;
import java.net.URL;

/**
 * Creates secure connections for URLs.
 */
public interface ConnectionFactory {
  /**
   * Opens a connection for the given URL.
   */
  SecureConnection open(URL url) throws IOException;
}
