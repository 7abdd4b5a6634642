package com.google.android.libraries.navigation.internal.camera;

import com.google.android.libraries.navigation.internal.protos.TileIdsProto;

import java.util.Set;

/**
 * Tile区块来源
 */
public interface TileIdSource extends CameraStateStream<TileIdSource, TileIdsProto> {

    /**
     * Tile 区块号 集合
     */
    Set<Long> getTileIds();
}
