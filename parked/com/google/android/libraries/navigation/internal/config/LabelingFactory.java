/*
 * Single point from which the labeling code obtains all of its configuration: the labeler, size,
 * cache and option settings, the labeling mode, and the localized place-type labels.
 */
package com.google.android.libraries.navigation.internal.config;

import com.google.android.libraries.navigation.internal.model.LabelingMode;

public interface LabelingFactory {
    EnableFeatureConfigSettings getLabelerConfig();

    LabelSizeConfig getLabelSizeConfig();

    LabelCacheConfig getLabelCacheConfig();

    LabelConfigSettings getLabelOptions();

    LabelingMode getLabelingMode();

    LocalizedLabels getLocalizedLabels();
}
