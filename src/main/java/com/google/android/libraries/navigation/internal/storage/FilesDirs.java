/*
 * Returns the "files" subdirectory of a FilesDirSource's directory. That source is the Context
 * itself if it implements the interface, otherwise its application context.
 */
package com.google.android.libraries.navigation.internal.storage;

import android.content.Context;

import java.io.File;

public final class FilesDirs {
  public static File getFilesDir(Context paramContext) {
    return new File(resolveDirSource(paramContext).getDirectory(), "files");
  }
  
  private static FilesDirSource resolveDirSource(Context paramContext) {
    FilesDirSource filesDirSource;
    if (paramContext instanceof FilesDirSource) {
      filesDirSource = (FilesDirSource)paramContext;
    } else if (paramContext.getApplicationContext() instanceof FilesDirSource) {
      filesDirSource = (FilesDirSource)paramContext.getApplicationContext();
    } else {
      String str = String.valueOf(paramContext);
      // This is reached when neither context implements FilesDirSource. The 13 added to the
      // capacity is the length of the "Bad context: " prefix.
      throw new IllegalArgumentException((new StringBuilder(str.length() + 13)).append("Bad context: ").append(str).toString());
    } 
    return filesDirSource;
  }
}
