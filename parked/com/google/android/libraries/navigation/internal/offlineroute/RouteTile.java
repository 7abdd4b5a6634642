/*
 * Serves road-graph tiles from an offline routing session as a read-only tile provider. Every
 * session call goes through execute, which hands a Supplier to the session. hasData sends a
 * one-cell bounds query, while getTile fetches bytes through TileFetchTask, parses them and wraps
 * them in a FragmentFactory backed by the cache. Both scale the tile key up to the session's
 * maximum zoom first. Mutating provider methods throw UnsupportedOperationException.
 */
package com.google.android.libraries.navigation.internal.offlineroute;

import com.google.android.apps.gmm.offline.routing.OfflineRoutingSession;
import com.google.android.libraries.navigation.internal.base.Preconditions;
import com.google.android.libraries.navigation.internal.base.Supplier;
import com.google.android.libraries.navigation.internal.clearcut.ClearcutController;
import com.google.android.libraries.navigation.internal.clearcutcodec.ClearcutCodec;
import com.google.android.libraries.navigation.internal.codec.Codec;
import com.google.android.libraries.navigation.internal.indoor.TileData;
import com.google.android.libraries.navigation.internal.indoor.TileFormat;
import com.google.android.libraries.navigation.internal.indoor.TileKeyFactory;
import com.google.android.libraries.navigation.internal.indoor.TileState;
import com.google.android.libraries.navigation.internal.logging.Logger2;
import com.google.android.libraries.navigation.internal.acd.Marker2;
import com.google.android.libraries.navigation.internal.markersimpl.DefaultMarker;
import com.google.android.libraries.navigation.internal.proto2.ExtensionRegistryBase;
import com.google.android.libraries.navigation.internal.proto2.ProtoMessage;
import com.google.android.libraries.navigation.internal.proto2.ProtoParseException;
import com.google.android.libraries.navigation.internal.proto2.SchemaRegistry;
import com.google.android.libraries.navigation.internal.routingproto.RoadGraphProto;
import com.google.android.libraries.navigation.internal.routingproto.RoadGraphQueryProto;
import com.google.android.libraries.navigation.internal.support.SdkLogger;
import com.google.android.libraries.navigation.internal.tilecache.TileCache;
import com.google.android.libraries.navigation.internal.tilecache.TileProvider;
import com.google.android.libraries.navigation.internal.tileproto.TileKeyProto;
import com.google.android.libraries.navigation.internal.tileproto.TileRequests;

public abstract class RouteTile implements TileProvider {
    private static final Logger2 logger = Logger2.create("com/google/android/libraries/navigation/internal/lo/b");
    /**
     * May be null, in which case getTile returns null without contacting the session. When not
     * null it must be an OfflineTileStore, because getTile casts it to one.
     */
    private final TileCache cache;
    private final Marker2 scratch;
    /**
     * The session that runs every task, answers bounds queries and fetches tile bytes.
     */
    public final OfflineRoutingSession routeSource;
    /**
     * The road-graph level sent with every query and fetch.
     */
    public final int level;
    public final String name;
    private final Codec codec;
    /**
     * Set by TileFetchTask. It is true after a fetch returned data or found the level present, and
     * false after the session reported NOT_FOUND for the level.
     */
    public volatile boolean ready;

    public RouteTile(OfflineRoutingSession routeSource, TileCache cache, int level, String name, ClearcutController clearcutController) {
        this.routeSource = routeSource;
        this.cache = cache;
        this.level = level;
        this.name = name;
        this.codec = new ClearcutCodec(clearcutController);
        this.scratch = new DefaultMarker();
    }

    /**
     * SecondsRouteTile and RoundedSecondsRouteTile both return false.
     */
    public abstract boolean isOnline();

    /**
     * Scales the key to the session's maximum zoom by shifting x and y left by the zoom
     * difference, then fetches through TileFetchTask, returning null when the session has no
     * bytes. For example, a key two levels below MAX_ZOOM with x 3 and y 5 is fetched as x 12, y
     * 20. A key above MAX_ZOOM fails the precondition.
     */
    private final byte[] loadTileBytes(TileState key) {
        int shift = OfflineRoutingSession.MAX_ZOOM - key.zoom;
        Preconditions.checkArgument(shift >= 0, shift);
        int x = key.x << shift;
        int y = key.y << shift;
        return this.execute(new TileFetchTask(this, x, y));
    }

    /**
     * Runs the task on the routing session and returns its result. Every session access in this
     * class, its subclasses and their tasks goes through here.
     */
    protected final <T> T execute(Supplier<T> task) {
        return this.routeSource.execute(task);
    }

    @Override
    public boolean hasData(TileState key) {
        // Uses the same scaling as loadTileBytes, so the query names the maximum-zoom cell at the
        // tile's smallest x and y.
        int shift = OfflineRoutingSession.MAX_ZOOM - key.zoom;
        Preconditions.checkArgument(shift >= 0, shift);
        int x = key.x << shift;
        int y = key.y << shift;
        // Asks the routing session for the data of the cell from (x, y) to (x + 1, y + 1) at this level.
        RoadGraphQueryProto.Request.Builder builder = (RoadGraphQueryProto.Request.Builder) RoadGraphQueryProto.Request.DEFAULT_INSTANCE.createBuilder();
        int level = this.level;
        // A builder that has already built copies its instance before writing, so messages it
        // built earlier stay unchanged.
        if (builder.isBuilt) {
            builder.copyOnWrite();
            builder.isBuilt = false;
        }
        RoadGraphQueryProto.Request partialRequest = (RoadGraphQueryProto.Request) builder.instance;
        // Each presence bit is set together with its value so that the field is serialized.
        partialRequest.bitField0_ |= 1;
        partialRequest.level_ = level;
        RoadGraphQueryProto.Bounds.Builder boundsBuilder = (RoadGraphQueryProto.Bounds.Builder) RoadGraphQueryProto.Bounds.DEFAULT_INSTANCE.createBuilder();
        ProtoMessage pointDefault = RoadGraphQueryProto.Point.DEFAULT_INSTANCE;
        ProtoMessage.Builder minBuilder = (RoadGraphQueryProto.Point.Builder) pointDefault.createBuilder();
        if (minBuilder.isBuilt) {
            minBuilder.copyOnWrite();
            minBuilder.isBuilt = false;
        }
        // minX and minY are the same builder instance, and x and y are set on it in turn with
        // presence bits 1 and 2.
        RoadGraphQueryProto.Point minX = (RoadGraphQueryProto.Point) minBuilder.instance;
        minX.bitField0_ |= 1;
        minX.x_ = x;
        if (minBuilder.isBuilt) {
            minBuilder.copyOnWrite();
            minBuilder.isBuilt = false;
        }
        RoadGraphQueryProto.Point minY = (RoadGraphQueryProto.Point) minBuilder.instance;
        minY.bitField0_ |= 2;
        minY.y_ = y;
        if (boundsBuilder.isBuilt) {
            boundsBuilder.copyOnWrite();
            boundsBuilder.isBuilt = false;
        }
        RoadGraphQueryProto.Bounds bounds = (RoadGraphQueryProto.Bounds) boundsBuilder.instance;
        // getClass() on the built point throws if it is null, before the point is stored as the
        // bounds minimum.
        RoadGraphQueryProto.Point min = (RoadGraphQueryProto.Point) minBuilder.build();
        min.getClass();
        bounds.min_ = min;
        bounds.bitField0_ |= 1;
        ProtoMessage.Builder maxBuilder = (RoadGraphQueryProto.Point.Builder) pointDefault.createBuilder();
        // The maximum corner is one cell past the minimum on both axes. For a scaled key at (12,
        // 20) the bounds run from (12, 20) to (13, 21).
        int nextX = x + 1;
        if (maxBuilder.isBuilt) {
            maxBuilder.copyOnWrite();
            maxBuilder.isBuilt = false;
        }
        RoadGraphQueryProto.Point maxX = (RoadGraphQueryProto.Point) maxBuilder.instance;
        maxX.bitField0_ |= 1;
        maxX.x_ = nextX;
        int nextY = y + 1;
        if (maxBuilder.isBuilt) {
            maxBuilder.copyOnWrite();
            maxBuilder.isBuilt = false;
        }
        RoadGraphQueryProto.Point maxY = (RoadGraphQueryProto.Point) maxBuilder.instance;
        maxY.bitField0_ |= 2;
        maxY.y_ = nextY;
        if (boundsBuilder.isBuilt) {
            boundsBuilder.copyOnWrite();
            boundsBuilder.isBuilt = false;
        }
        RoadGraphQueryProto.Bounds boundsMax = (RoadGraphQueryProto.Bounds) boundsBuilder.instance;
        RoadGraphQueryProto.Point max = (RoadGraphQueryProto.Point) maxBuilder.build();
        max.getClass();
        boundsMax.max_ = max;
        boundsMax.bitField0_ |= 2;
        // setBounds takes the builder that now holds both the minimum and the maximum.
        RoadGraphQueryProto.Request request = (RoadGraphQueryProto.Request) builder.setBounds(boundsBuilder).build();
        // The query runs through execute like every other session call, and a null reply counts as
        // no data.
        byte[] data = this.execute(() -> this.routeSource.query(request.toByteArray()));
        if (data == null) {
            return false;
        }
        int size;
        try {
            // Parsed with an empty extension registry, and only the number of tiles in the reply
            // is read.
            ExtensionRegistryBase registry = ExtensionRegistryBase.getEmptyRegistry();
            RoadGraphQueryProto.Response response = ProtoMessage.parseFrom(RoadGraphQueryProto.Response.DEFAULT_INSTANCE, data, registry);
            size = response.tiles_.size();
        } catch (ProtoParseException e) {
            // A reply that fails to parse is logged and counted as no data instead of being
            // thrown.
            SdkLogger.logException(new RuntimeException(e));
            return false;
        }
        // True when the reply lists at least one tile.
        return size > 0;
    }

    @Override
    public TileData getTile(TileState key) {
        TileData result;
        // Without a cache no FragmentFactory can be built, so nothing is fetched.
        if (this.cache == null) {
            return null;
        }
        byte[] bytes = loadTileBytes(key);
        if (bytes == null) {
            return null;
        }
        RoadGraphProto.Tile tile;
        try {
            // Unlike hasData, parsing here uses the generated extension registry.
            ExtensionRegistryBase registry = ExtensionRegistryBase.getGeneratedRegistry();
            tile = ProtoMessage.parseFrom(RoadGraphProto.Tile.DEFAULT_INSTANCE, bytes, registry);
        } catch (ProtoParseException e) {
            SdkLogger.logException(new RuntimeException(e));
            return null;
        } catch (OutOfMemoryError ex) {
            return null;
        }
        RoadGraphProto.TileInfo info = tile.info_;
        if (info == null) {
            info = RoadGraphProto.TileInfo.DEFAULT_INSTANCE;
        }
        // A tile whose info has a base zoom of zero or below is rejected with null, and that
        // includes a missing info, which falls back to the default.
        if (info.baseZoom_ <= 0) {
            if (info.memoizedSerializedSize == -1) {
                info.memoizedSerializedSize = SchemaRegistry.INSTANCE.schemaFor(info).getSerializedSize(info);
            }
            return null;
        }
        try {
            // This cast needs the cache to be an OfflineTileStore, and any other TileCache throws
            // ClassCastException here. Running out of memory while building the factory also gives
            // null.
            result = new FragmentFactory(tile, (OfflineTileStore) this.cache);
        } catch (OutOfMemoryError ex) {
            result = null;
        }
        return result;
    }

    @Override
    public TileRequests.Request toProto(TileState key) {
        // Each call runs a session query through hasData, and the result is null when there is no
        // data.
        if (this.hasData(key)) {
            ProtoMessage.Builder builder = (TileRequests.Request.Builder) TileRequests.Request.DEFAULT_INSTANCE.createBuilder();
            // The key carries the fixed tile type, the default format and two empty strings.
            TileKeyProto.Key tileKey = TileKeyFactory.create(TileDefaults.TILE_TYPE, TileFormat.DEFAULT, key, "", "");
            if (builder.isBuilt) {
                builder.copyOnWrite();
                builder.isBuilt = false;
            }
            TileRequests.Request request = (TileRequests.Request) builder.instance;
            tileKey.getClass();
            request.key_ = tileKey;
            request.bitField0_ |= 1;
            return (TileRequests.Request) builder.build();
        }
        return null;
    }

    /**
     * The provider is read-only: put, insert, setLevels, insertLevel, apply, getBytes and evict
     * all throw UnsupportedOperationException.
     */
    @Override
    public void put(TileState key, TileData data) {
        throw new UnsupportedOperationException();
    }

    @Override
    public void insert(TileState key, String file, String dir, int offset, int height, int level) {
        throw new UnsupportedOperationException();
    }

    @Override
    public void setLevels(int[] levels) {
        throw new UnsupportedOperationException();
    }

    @Override
    public void insertLevel(TileState key, String file, String dir, int offset, int height) {
        throw new UnsupportedOperationException();
    }

    @Override
    public void apply(TileRequests.Request delta) {
        throw new UnsupportedOperationException();
    }

    @Override
    public final void reset() {
    }

    @Override
    public final boolean contains(TileData tile) {
        return false;
    }

    @Override
    public final boolean isEmpty() {
        return false;
    }

    @Override
    public byte[] getBytes(TileState key) {
        throw new UnsupportedOperationException();
    }

    @Override
    public final boolean isDirty() {
        return false;
    }

    @Override
    public void evict(TileState key) {
        throw new UnsupportedOperationException();
    }
}
