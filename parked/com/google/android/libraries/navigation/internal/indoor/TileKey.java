/*
 * Immutable key of a long id, an int id and a metadata value, with -1, -1 and 0 meaning unset.
 * Keys come from TileKeyBuilder, and toBuilder() copies all three fields back into one. Each
 * lookup method uses the first field that is set, in the order metadata value, long id, int id,
 * and returns an EMPTY result when none is set or the source is null. equals and hashCode read
 * only the two ids, so keys that differ only in metadataValue are equal.
 */
package com.google.android.libraries.navigation.internal.indoor;

public final class TileKey {
    /**
     * All three fields hold their unset values, so isUnset() is true for this key.
     */
    public static final TileKey UNSET = new TileKey(-1L, -1, 0);
    /**
     * Differs from UNSET only in intId 0, so isUnset() is false, though hasLongIdOrMetadataValue()
     * is still false.
     */
    public static final TileKey ZERO_INT_ID = new TileKey(-1L, 0, 0);
    private final long longId;
    private final int intId;
    private final int metadataValue;

    protected TileKey(long longId, int intId, int metadataValue) {
        this.longId = longId;
        this.intId = intId;
        this.metadataValue = metadataValue;
    }

    /**
     * intId is ignored here; a key with only an int id returns false.
     */
    public final boolean hasLongIdOrMetadataValue() {
        return this.longId != -1L || this.metadataValue != 0;
    }

    public final TileKeyBuilder toBuilder() {
        TileKeyBuilder tileKeyBuilder = new TileKeyBuilder();
        tileKeyBuilder.longId = this.longId;
        tileKeyBuilder.intId = this.intId;
        tileKeyBuilder.metadataValue = this.metadataValue;
        return tileKeyBuilder;
    }

    public final boolean equals(Object obj) {
        if (!(obj instanceof TileKey)) {
            return false;
        }
        TileKey tileKey = (TileKey) obj;
        // metadataValue is not compared, which keeps equals consistent with hashCode.
        return tileKey != null && this.longId == tileKey.longId && this.intId == tileKey.intId;
    }

    public final int hashCode() {
        long j = this.longId;
        // Uses the low 32 bits of longId; for UNSET, (-1 + 31) * 31 + (-1) = 929.
        return ((((int) j) + 31) * 31) + this.intId;
    }

    // Lookup order: metadata value, then long id, then int id.
    public final Feature2 lookUp(TileSource tileSource, int level) {
        // The level is passed to at() as a float.
        if (tileSource == null) {
            return Feature2.EMPTY;
        }
        int metadataValue = this.metadataValue;
        if (metadataValue != 0) {
            return tileSource.forMetadataValue(metadataValue).at((float) level);
        }
        long longId = this.longId;
        if (longId != -1L) {
            return tileSource.forLongId(longId).at((float) level);
        }
        int intId = this.intId;
        if (intId != -1) {
            return tileSource.forIntId(intId).at((float) level);
        }
        return Feature2.EMPTY;
    }

    /**
     * Same order as lookUp, but a set intId is widened to long and looked up through forLongId.
     */
    public final Feature2 lookUpFeature(TileFeatureSource tileFeatureSource, int level) {
        if (tileFeatureSource == null) {
            return Feature2.EMPTY;
        }
        int metadataValue = this.metadataValue;
        if (metadataValue != 0) {
            return tileFeatureSource.forMetadataValue(metadataValue).at((float) level);
        }
        long longId = this.longId;
        if (longId != -1L) {
            return tileFeatureSource.forLongId(longId).at((float) level);
        }
        int intId = this.intId;
        if (intId != -1) {
            return tileFeatureSource.forLongId((long) intId).at((float) level);
        }
        return Feature2.EMPTY;
    }

    /**
     * Same selection as lookUpFeature without applying a level, so the caller gets the whole
     * TileFeatures.
     */
    public final TileFeatures lookUpFeatures(TileFeatureSource tileFeatureSource) {
        if (tileFeatureSource == null) {
            return TileFeatures.EMPTY;
        }
        int metadataValue = this.metadataValue;
        if (metadataValue != 0) {
            return tileFeatureSource.forMetadataValue(metadataValue);
        }
        long longId = this.longId;
        if (longId != -1L) {
            return tileFeatureSource.forLongId(longId);
        }
        int intId = this.intId;
        if (intId != -1) {
            return tileFeatureSource.forLongId((long) intId);
        }
        return TileFeatures.EMPTY;
    }

    public static TileKeyBuilder builder() {
        return new TileKeyBuilder();
    }

    public final boolean isUnset() {
        return this.longId == -1L && this.intId == -1 && this.metadataValue == 0;
    }
}
