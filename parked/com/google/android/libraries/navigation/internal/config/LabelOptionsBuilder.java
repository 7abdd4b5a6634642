/*
 * Declares a fluent builder contract for label configuration. Each setter records one value and
 * returns the builder so calls can be chained, and build produces a LabelConfigSettings from the
 * recorded values.
 */
package com.google.android.libraries.navigation.internal.config;

import java.util.List;

/**
 * In AutoValueLabelOptionsBuilder, build() throws IllegalStateException unless every setter here
 * has been called. setIconBaseUrl rejects null with NullPointerException.
 */
public abstract class LabelOptionsBuilder {
    /**
     * Declared first but meant to be called last, once the setters below have supplied their
     * values.
     */
    public abstract LabelConfigSettings build();

    public abstract LabelOptionsBuilder setAnimationFrameworkEnabled(boolean animationFrameworkEnabled);

    /**
     * Takes a plain List, leaving any conversion of it to the implementation.
     */
    public abstract LabelOptionsBuilder setAnnotationExperimentIds(List<Integer> annotationExperimentIds);

    public abstract LabelOptionsBuilder setDisableAllAnnotations(boolean disableAllAnnotations);

    public abstract LabelOptionsBuilder setDisableSecondaryLabelClickability(boolean disableSecondaryLabelClickability);

    public abstract LabelOptionsBuilder setFilteringStyledOffLabelsEnabled(boolean filteringStyledOffLabelsEnabled);

    /**
     * The only setter taking a reference other than a list, so it is the one place a caller can
     * pass null directly.
     */
    public abstract LabelOptionsBuilder setIconBaseUrl(String iconBaseUrl);

    public abstract LabelOptionsBuilder setInheritOrganicRank(boolean inheritOrganicRank);

    public abstract LabelOptionsBuilder setLabelSelectionTransformOnlyEnabledForSearchResult(boolean labelSelectionTransformOnlyEnabledForSearchResult);

    public abstract LabelOptionsBuilder setLabelerInterruptible(boolean labelerInterruptible);

    public abstract LabelOptionsBuilder setMultiRepresentationalLabelingEnabled(boolean multiRepresentationalLabelingEnabled);

    public abstract LabelOptionsBuilder setPromotedPinsUsesPerPinData(boolean promotedPinsUsesPerPinData);

    public abstract LabelOptionsBuilder setReservedLabelBoundingBoxPixelSize(int reservedLabelBoundingBoxPixelSize);

    public abstract LabelOptionsBuilder setSpotlightSecondaryLabelEnabled(boolean spotlightSecondaryLabelEnabled);

    public abstract LabelOptionsBuilder setUseManagedLabelingRenderingThreadCommunication(boolean useManagedLabelingRenderingThreadCommunication);

    public abstract LabelOptionsBuilder setUseStyleBasedMatching(boolean useStyleBasedMatching);

    /**
     * The name marks the value as milliseconds. Like setReservedLabelBoundingBoxPixelSize it takes
     * a primitive int, so a caller cannot pass null and leave the value unset.
     */
    public abstract LabelOptionsBuilder setWaitForLabelCandidatesMs(int waitForLabelCandidatesMs);
}
