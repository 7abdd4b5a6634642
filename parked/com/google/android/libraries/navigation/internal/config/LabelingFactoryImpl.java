/*
 * Supplies labeling configuration made purely from each builder's defaults, with no overrides.
 * Nothing is cached, so every getter call builds and returns a new object. Equal calls therefore
 * give equal content but different instances.
 */
package com.google.android.libraries.navigation.internal.config;

import com.google.android.libraries.navigation.internal.model.LabelingMode;

final class LabelingFactoryImpl implements LabelingFactory {
    @Override
    public final EnableFeatureConfigSettings getLabelerConfig() {
        return EnableFeatureConfigSettings.builder().build();
    }

    @Override
    public final LabelSizeConfig getLabelSizeConfig() {
        return LabelSizeConfig.builder().build();
    }

    @Override
    public final LabelCacheConfig getLabelCacheConfig() {
        return LabelCacheConfig.builder().build();
    }

    @Override
    public final LabelConfigSettings getLabelOptions() {
        // This succeeds only if LabelConfigSettings.builder() has already set all sixteen options.
        // A builder that left any unset would make this call throw IllegalStateException.
        return LabelConfigSettings.builder().build();
    }

    @Override
    public final LabelingMode getLabelingMode() {
        return LabelingMode.DEFAULT;
    }

    @Override
    public final LocalizedLabels getLocalizedLabels() {
        // The new instance starts with empty maps, so getLabels returns an empty map for any
        // language code and getCacheConfig returns null for any tile variant.
        return new LocalizedLabels();
    }
}
