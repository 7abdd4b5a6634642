/*
 * Answers a trim request by calling clearCaches(false) on the owning ResourceManager whatever
 * fraction is asked, returning 0 from trim and null from describeSize.
 */
package com.google.android.libraries.navigation.internal.resourcemanager;

import com.google.android.libraries.navigation.internal.cache.Trimmable;

final class CacheTrimCallback implements Trimmable {
    private final ResourceManager owner;

    @Override
    public int trim(float fraction) {
        owner.clearCaches(false);
        return 0;
    }

    @Override
    public String describeSize() {
        return null;
    }

    CacheTrimCallback(ResourceManager owner) {
        this.owner = owner;
    }
}
