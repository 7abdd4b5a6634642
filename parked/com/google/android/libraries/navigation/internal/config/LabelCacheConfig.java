/*
 * Read-only view of label cache settings: scale, size and age limits, policy, and flags. Instances
 * come from a LabelCacheConfigBuilder, which builder() returns already filled with defaults.
 */
package com.google.android.libraries.navigation.internal.config;

import com.google.android.libraries.navigation.internal.policy.CachePolicy;

public abstract class LabelCacheConfig {
    public abstract float getScaleFactor();

    public abstract int getMaxAgeMinutes();

    public abstract int getMaxEntries();

    public abstract CachePolicy getPolicy();

    public abstract int getRefreshMinutes();

    public abstract int getTtlMinutes();

    public abstract boolean isCompressed();

    public abstract boolean isEnabled();

    public abstract boolean isPersistent();

    public static LabelCacheConfigBuilder builder() {
        // The defaults are: disabled, scale 1.5, 300 entries, neither persistent nor compressed,
        // and the DEFAULT policy. The TTL and refresh are both 10080 minutes (7 days), and the
        // maximum age is 43200 minutes (30 days). Callers can override any of these before calling
        // build.
        return new AutoValueLabelCacheConfigBuilder().setEnabled(false).setScaleFactor(1.5f).setMaxEntries(300).setPersistent(false).setCompressed(false).setPolicy(CachePolicy.DEFAULT).setTtlMinutes(10080).setRefreshMinutes(10080).setMaxAgeMinutes(43200);
    }
}
