package nativeloader;

import com.mapbox.mapboxsdk.LibraryLoader;
import com.mapbox.mapboxsdk.LibraryLoaderProvider;

/**
 * Provides a {@link LibraryLoader} implementation that loads native libraries through the system loader.
 */
public class NativeLoaderFactory implements LibraryLoaderProvider {

  @Override
  public LibraryLoader getDefault() {
    return new NativeLibraryLoader();
  }

  private static class NativeLibraryLoader extends LibraryLoader {
    @Override
    public void load(String library) {
      // Expects the bare library name; the system adds prefix and suffix and throws
      // UnsatisfiedLinkError if nothing matches.
      System.loadLibrary(library);
    }
  }
}
