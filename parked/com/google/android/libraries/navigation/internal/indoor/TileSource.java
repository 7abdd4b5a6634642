/*
 * Supplies TileFeatures by int id, metadata value or long id; TileKey.lookUp chooses which method
 * to call.
 */
package com.google.android.libraries.navigation.internal.indoor;

public interface TileSource {
    TileFeatures forIntId(int intId);

    TileFeatures forMetadataValue(int metadataValue);

    TileFeatures forLongId(long longId);
}
