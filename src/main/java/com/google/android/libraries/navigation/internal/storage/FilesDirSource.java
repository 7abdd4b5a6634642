/*
 * Declares a source of a base directory, which FilesDirs uses to place its files subdirectory.
 */
package com.google.android.libraries.navigation.internal.storage;

import java.io.File;

public abstract interface FilesDirSource {
  public abstract File getDirectory();
}
