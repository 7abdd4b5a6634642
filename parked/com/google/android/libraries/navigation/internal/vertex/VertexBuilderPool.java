/*
 * Supplies the pool behind VertexBuilder.obtain. create returns a new builder with a placeholder
 * name, and configure replaces that name on every obtain.
 */
package com.google.android.libraries.navigation.internal.vertex;

import com.google.android.libraries.navigation.internal.cache.ObjectPool;

final class VertexBuilderPool extends ObjectPool<VertexBuilder> {
    private static VertexBuilder createBuilder() {
        return new VertexBuilder("unused", (byte) 0);
    }

    VertexBuilderPool(int maxSize, String name) {
        super(3, name);
    }

    @Override
    protected final VertexBuilder create() {
        return createBuilder();
    }
}
