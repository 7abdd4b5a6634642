package com.mapbox.mapboxsdk;

/**
 * Stand-in for the Mapbox map SDK's native-library loader (the SDK is not served): holds the
 * loader that the app installs for the map's native library.
 */
public abstract class LibraryLoader {

    private static LibraryLoader loader;

    public static void setLibraryLoader(LibraryLoader libraryLoader) {
        loader = libraryLoader;
    }

    public abstract void load(String name);
}
