/*
 * Immutable ResourceKey pairing a Configuration with a resource id, so the same id under different
 * configurations gives different keys. equals accepts any ResourceKey and compares both values.
 * The configuration must be non-null, since equals and hashCode call methods on it.
 */
package com.google.android.libraries.navigation.internal.picturecache;

import android.content.res.Configuration;

final class ValuePictureKey extends ResourceKey {
    private final Configuration configuration;
    private final int resourceId;

    ValuePictureKey(Configuration configuration, int resourceId) {
        this.configuration = configuration;
        this.resourceId = resourceId;
    }

    @Override
    public Configuration getConfiguration() {
        return this.configuration;
    }

    @Override
    public int getResourceId() {
        return this.resourceId;
    }

    @Override
    public String toString() {
        return "PictureKey{configuration=" + this.configuration + ", resourceId=" + this.resourceId + "}";
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (obj instanceof ResourceKey) {
            ResourceKey pictureKey = (ResourceKey) obj;
            return this.configuration.equals(pictureKey.getConfiguration()) && this.resourceId == pictureKey.getResourceId();
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Mixes the configuration hash with the multiplier 1000003, then XORs in the id.
        return ((this.configuration.hashCode() ^ 1000003) * 1000003) ^ this.resourceId;
    }
}
