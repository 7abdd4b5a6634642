/*
 * Cache key that pairs a resource id with the Configuration it was resolved under. create copies
 * the configuration, so later changes to the caller's object don't alter a stored key.
 */
package com.google.android.libraries.navigation.internal.picturecache;

import android.content.res.Configuration;

abstract class ResourceKey {
    public abstract Configuration getConfiguration();

    public abstract int getResourceId();

    public static ResourceKey create(Configuration configuration, int resourceId) {
        return new ValuePictureKey(new Configuration(configuration), resourceId);
    }
}
