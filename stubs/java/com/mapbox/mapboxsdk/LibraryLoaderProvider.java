package com.mapbox.mapboxsdk;

/**
 * Stand-in for the Mapbox map SDK's provider of the default native-library loader (the SDK is not
 * served): hands out the loader to use when the app installs none.
 */
public interface LibraryLoaderProvider {

    LibraryLoader getDefault();
}
