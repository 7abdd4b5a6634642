package com.google.android.libraries.navigation.internal.icon;

import java.io.IOException;

/**
 * Interface for loading raw resources.
 */
public interface ResourceLoader {
  /** Loads the contents of the resource named [resourceName]. */
  byte[] loadBytes(String resourceName) throws IOException;
}
