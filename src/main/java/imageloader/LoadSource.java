/*
 * Three values naming where a loaded image came from.
 */
package imageloader;

public enum LoadSource {
    NETWORK,
    DISC_CACHE,
    MEMORY_CACHE
}
