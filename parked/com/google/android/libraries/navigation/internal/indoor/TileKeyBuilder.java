/*
 * Mutable builder for TileKey whose fields start at the unset values -1, -1 and 0. Each from*
 * method reads the presence bits and ids of one message type and, except for TileCacheInfo, its
 * RouteMetadata extension. It then passes them to set(), which overwrites all three fields, so
 * only the last from* call counts. build() copies the current values into a new TileKey.
 */
package com.google.android.libraries.navigation.internal.indoor;

import com.google.android.libraries.navigation.internal.proto2.GeneratedMessageLite;
import com.google.android.libraries.navigation.internal.mapproto.LabelSource;
import com.google.android.libraries.navigation.internal.mapproto.RouteMetadata;
import com.google.android.libraries.navigation.internal.mapproto.RouteMetadataKey;
import com.google.android.libraries.navigation.internal.mapproto.RouteQuery;
import com.google.android.libraries.navigation.internal.mapproto.TileCacheInfo;
import com.google.android.libraries.navigation.internal.mapproto.TileQuery;

public final class TileKeyBuilder {
    public long longId = -1L;
    public int intId = -1;
    public int metadataValue = 0;

    /**
     * RouteQuery marks its long id with bit 0x200 and its int id with bit 0x100. For example, bits
     * 0x100, intId 7 and no metadata give -1, 7 and 0.
     */
    public final TileKeyBuilder fromRouteQuery(RouteQuery routeQuery) {
        int bits = routeQuery.bitField0_;
        boolean hasLongId = (bits & 0x200) != 0;
        long longId = routeQuery.longId;
        boolean hasIntId = (bits & 0x100) != 0;
        int intId = routeQuery.intId;
        // verifyExtensionContainingType rejects an extension declared for another message type,
        // and a missing extension falls back to its default RouteMetadata.
        GeneratedMessageLite.GeneratedExtension extension = GeneratedMessageLite.checkIsLite(RouteMetadataKey.routeQueryMetadata);
        routeQuery.verifyExtensionContainingType(extension);
        Object value = routeQuery.extensions.getField(extension.descriptor);
        return set(hasLongId, longId, hasIntId, intId, (RouteMetadata) (value == null ? extension.defaultValue : extension.fromFieldSetType(value)));
    }

    /**
     * TileQuery uses bit 0x100 for the long id and 0x80 for the int id, unlike RouteQuery.
     */
    public final TileKeyBuilder fromTileQuery(TileQuery tileQuery) {
        int bits = tileQuery.bitField0_;
        boolean hasLongId = (bits & 0x100) != 0;
        long longId = tileQuery.longId;
        boolean hasIntId = (bits & 0x80) != 0;
        int intId = tileQuery.intId;
        GeneratedMessageLite.GeneratedExtension extension = GeneratedMessageLite.checkIsLite(RouteMetadataKey.tileQueryMetadata);
        tileQuery.verifyExtensionContainingType(extension);
        Object value = tileQuery.extensions.getField(extension.descriptor);
        return set(hasLongId, longId, hasIntId, intId, (RouteMetadata) (value == null ? extension.defaultValue : extension.fromFieldSetType(value)));
    }

    /**
     * LabelSource uses bit 0x20 for the long id and 0x10 for the int id.
     */
    public final TileKeyBuilder fromLabelSource(LabelSource labelSource) {
        int bits = labelSource.bitField0_;
        boolean hasLongId = (bits & 0x20) != 0;
        long longId = labelSource.longId;
        boolean hasIntId = (bits & 0x10) != 0;
        int intId = labelSource.intId;
        GeneratedMessageLite.GeneratedExtension extension = GeneratedMessageLite.checkIsLite(RouteMetadataKey.labelSourceMetadata);
        labelSource.verifyExtensionContainingType(extension);
        Object value = labelSource.extensions.getField(extension.descriptor);
        return set(hasLongId, longId, hasIntId, intId, (RouteMetadata) (value == null ? extension.defaultValue : extension.fromFieldSetType(value)));
    }

    /**
     * TileCacheInfo carries no metadata extension, so the default RouteMetadata is passed and
     * metadataValue comes out as 0.
     */
    public final TileKeyBuilder fromTileCacheInfo(TileCacheInfo tileCacheInfo) {
        int bits = tileCacheInfo.bitField0_;
        return set((bits & 4) != 0, tileCacheInfo.longId, (bits & 2) != 0, tileCacheInfo.intId, RouteMetadata.DEFAULT_INSTANCE);
    }

    /**
     * An id whose presence bit is clear becomes -1 even if the raw field holds a value. A metadata
     * value is taken only when bit 1 is set, so a present 0 is the same as none.
     */
    private final TileKeyBuilder set(boolean hasLongId, long longId, boolean hasIntId, int intId, RouteMetadata routeMetadata) {
        this.longId = !hasLongId ? -1L : longId;
        this.intId = !hasIntId ? -1 : intId;
        this.metadataValue = (routeMetadata.bitField0_ & 1) != 0 ? routeMetadata.value : 0;
        return this;
    }

    /**
     * The builder stays usable after build(), and later changes do not affect keys already built.
     */
    public final TileKey build() {
        return new TileKey(this.longId, this.intId, this.metadataValue);
    }
}
