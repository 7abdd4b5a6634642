/*
 * Abstract fluent builder for LabelCacheConfig. Each setter returns the builder so calls can
 * chain, and build produces the config. LabelCacheConfig.builder() hands out an
 * AutoValueLabelCacheConfigBuilder with every one of these nine setters already applied.
 */
package com.google.android.libraries.navigation.internal.config;

import com.google.android.libraries.navigation.internal.policy.CachePolicy;

public abstract class LabelCacheConfigBuilder {
    public abstract LabelCacheConfigBuilder setEnabled(boolean enabled);

    public abstract LabelCacheConfigBuilder setScaleFactor(float scaleFactor);

    public abstract LabelCacheConfigBuilder setMaxEntries(int maxEntries);

    public abstract LabelCacheConfigBuilder setPersistent(boolean persistent);

    public abstract LabelCacheConfigBuilder setCompressed(boolean compressed);

    public abstract LabelCacheConfigBuilder setTtlMinutes(int ttlMinutes);

    public abstract LabelCacheConfigBuilder setRefreshMinutes(int refreshMinutes);

    public abstract LabelCacheConfigBuilder setMaxAgeMinutes(int maxAgeMinutes);

    public abstract LabelCacheConfigBuilder setPolicy(CachePolicy policy);

    /**
     * Because builder() presets all nine values, a caller can call build at once without setting
     * anything.
     */
    public abstract LabelCacheConfig build();
}
