/*
 * Collects sixteen label configuration values through chained setters, and in build turns them
 * into a LabelConfigSettingsImpl. Each value sits in a boxed field that stays null until its
 * setter runs, so null means the value is not set yet. build checks all sixteen fields first. Only
 * when none is null does it unbox them and pass them to the constructor; otherwise it names every
 * unset property in an IllegalStateException. Setters can be called in any order and any number of
 * times, the last call wins, and build leaves the fields as they are.
 */
package com.google.android.libraries.navigation.internal.config;

import com.google.android.libraries.navigation.internal.aav.ea_2;

import java.util.List;

final class AutoValueLabelOptionsBuilder extends LabelOptionsBuilder {
    /**
     * Boxed Boolean rather than boolean so that null can mark a flag as not yet set; a primitive
     * would default to false, and build could not tell an unset flag from a false one.
     */
    private Boolean inheritOrganicRank;
    private Boolean disableAllAnnotations;
    /**
     * Holds whatever ea_2.a returned for the list given to setAnnotationExperimentIds; null until
     * that setter runs.
     */
    private ea_2<Integer> annotationExperimentIds;
    private Boolean spotlightSecondaryLabelEnabled;
    /**
     * Boxed for the same reason as the flags: zero is a legal value, so only null can mean unset.
     */
    private Integer reservedLabelBoundingBoxPixelSize;
    private Boolean disableSecondaryLabelClickability;
    private Boolean animationFrameworkEnabled;
    /**
     * The one reference-typed value with its own null check in its setter, so once set it cannot
     * go back to null.
     */
    private String iconBaseUrl;
    private Boolean promotedPinsUsesPerPinData;
    private Integer waitForLabelCandidatesMs;
    private Boolean useManagedLabelingRenderingThreadCommunication;
    private Boolean isLabelerInterruptible;
    private Boolean isMultiRepresentationalLabelingEnabled;
    private Boolean isLabelSelectionTransformOnlyEnabledForSearchResult;
    private Boolean isFilteringStyledOffLabelsEnabled;
    private Boolean useStyleBasedMatching;

    @Override
    public final LabelOptionsBuilder setInheritOrganicRank(boolean value) {
        // Only whether the field is non-null matters to build's completeness check; the stored
        // value is unboxed again there.
        this.inheritOrganicRank = Boolean.valueOf(value);
        return this;
    }

    @Override
    public final LabelOptionsBuilder setDisableAllAnnotations(boolean value) {
        this.disableAllAnnotations = Boolean.valueOf(value);
        return this;
    }

    @Override
    public final LabelOptionsBuilder setAnnotationExperimentIds(List<Integer> annotationExperimentIds) {
        // The field keeps the result of ea_2.a, not the caller's list, and build hands that same
        // reference to every settings object it creates.
        this.annotationExperimentIds = ea_2.a(annotationExperimentIds);
        return this;
    }

    @Override
    public final LabelOptionsBuilder setWaitForLabelCandidatesMs(int waitForLabelCandidatesMs) {
        // Any int is stored as given, including zero and negatives; this builder applies no range
        // check.
        this.waitForLabelCandidatesMs = Integer.valueOf(waitForLabelCandidatesMs);
        return this;
    }

    @Override
    public final LabelOptionsBuilder setReservedLabelBoundingBoxPixelSize(int reservedLabelBoundingBoxPixelSize) {
        this.reservedLabelBoundingBoxPixelSize = Integer.valueOf(reservedLabelBoundingBoxPixelSize);
        return this;
    }

    @Override
    public final LabelOptionsBuilder setIconBaseUrl(String iconBaseUrl) {
        // Checked at once, unlike the other setters, so a null URL fails at this call instead of
        // surfacing later as a missing property in build.
        if (iconBaseUrl == null) {
            throw new NullPointerException("Null iconBaseUrl");
        }
        this.iconBaseUrl = iconBaseUrl;
        return this;
    }

    @Override
    public final LabelConfigSettings build() {
        // All sixteen fields must be non-null before any unboxing, because calling booleanValue or
        // intValue on a null field would throw NullPointerException instead of the descriptive
        // error below.
        if (this.inheritOrganicRank != null && this.disableAllAnnotations != null && this.annotationExperimentIds != null && this.spotlightSecondaryLabelEnabled != null && this.reservedLabelBoundingBoxPixelSize != null && this.disableSecondaryLabelClickability != null && this.animationFrameworkEnabled != null && this.iconBaseUrl != null && this.promotedPinsUsesPerPinData != null && this.waitForLabelCandidatesMs != null && this.useManagedLabelingRenderingThreadCommunication != null && this.isLabelerInterruptible != null && this.isMultiRepresentationalLabelingEnabled != null && this.isLabelSelectionTransformOnlyEnabledForSearchResult != null && this.isFilteringStyledOffLabelsEnabled != null && this.useStyleBasedMatching != null) {
            // Arguments follow the field declaration order. Many neighbours share a type, so
            // swapping two booleans would still compile but pass the wrong value. Each call
            // creates a new object.
            return new LabelConfigSettingsImpl(this.inheritOrganicRank.booleanValue(), this.disableAllAnnotations.booleanValue(), this.annotationExperimentIds, this.spotlightSecondaryLabelEnabled.booleanValue(), this.reservedLabelBoundingBoxPixelSize.intValue(), this.disableSecondaryLabelClickability.booleanValue(), this.animationFrameworkEnabled.booleanValue(), this.iconBaseUrl, this.promotedPinsUsesPerPinData.booleanValue(), this.waitForLabelCandidatesMs.intValue(), this.useManagedLabelingRenderingThreadCommunication.booleanValue(), this.isLabelerInterruptible.booleanValue(), this.isMultiRepresentationalLabelingEnabled.booleanValue(), this.isLabelSelectionTransformOnlyEnabledForSearchResult.booleanValue(), this.isFilteringStyledOffLabelsEnabled.booleanValue(), this.useStyleBasedMatching.booleanValue());
        }
        // Reached only when at least one field is null. Each check below appends a leading space
        // and the property name, so every unset property is reported, not just the first one
        // found.
        StringBuilder missing = new StringBuilder();
        if (this.inheritOrganicRank == null) {
            missing.append(" inheritOrganicRank");
        }
        if (this.disableAllAnnotations == null) {
            missing.append(" disableAllAnnotations");
        }
        if (this.annotationExperimentIds == null) {
            missing.append(" annotationExperimentIds");
        }
        if (this.spotlightSecondaryLabelEnabled == null) {
            missing.append(" spotlightSecondaryLabelEnabled");
        }
        if (this.reservedLabelBoundingBoxPixelSize == null) {
            missing.append(" reservedLabelBoundingBoxPixelSize");
        }
        if (this.disableSecondaryLabelClickability == null) {
            missing.append(" disableSecondaryLabelClickability");
        }
        if (this.animationFrameworkEnabled == null) {
            missing.append(" animationFrameworkEnabled");
        }
        if (this.iconBaseUrl == null) {
            missing.append(" iconBaseUrl");
        }
        if (this.promotedPinsUsesPerPinData == null) {
            missing.append(" promotedPinsUsesPerPinData");
        }
        if (this.waitForLabelCandidatesMs == null) {
            missing.append(" waitForLabelCandidatesMs");
        }
        if (this.useManagedLabelingRenderingThreadCommunication == null) {
            missing.append(" useManagedLabelingRenderingThreadCommunication");
        }
        if (this.isLabelerInterruptible == null) {
            missing.append(" isLabelerInterruptible");
        }
        if (this.isMultiRepresentationalLabelingEnabled == null) {
            missing.append(" isMultiRepresentationalLabelingEnabled");
        }
        if (this.isLabelSelectionTransformOnlyEnabledForSearchResult == null) {
            missing.append(" isLabelSelectionTransformOnlyEnabledForSearchResult");
        }
        if (this.isFilteringStyledOffLabelsEnabled == null) {
            missing.append(" isFilteringStyledOffLabelsEnabled");
        }
        if (this.useStyleBasedMatching == null) {
            missing.append(" useStyleBasedMatching");
        }
        String valueOf = String.valueOf(missing);
        // 28 is the length of the fixed prefix, so the buffer is sized exactly. Example: with only
        // iconBaseUrl and waitForLabelCandidatesMs unset, the message reads "Missing required
        // properties: iconBaseUrl waitForLabelCandidatesMs".
        throw new IllegalStateException(new StringBuilder(28 + String.valueOf(valueOf).length()).append("Missing required properties:").append(valueOf).toString());
    }

    @Override
    public final LabelOptionsBuilder setSpotlightSecondaryLabelEnabled(boolean value) {
        this.spotlightSecondaryLabelEnabled = Boolean.valueOf(value);
        return this;
    }

    @Override
    public final LabelOptionsBuilder setDisableSecondaryLabelClickability(boolean value) {
        this.disableSecondaryLabelClickability = Boolean.valueOf(value);
        return this;
    }

    @Override
    public final LabelOptionsBuilder setAnimationFrameworkEnabled(boolean value) {
        this.animationFrameworkEnabled = Boolean.valueOf(value);
        return this;
    }

    @Override
    public final LabelOptionsBuilder setPromotedPinsUsesPerPinData(boolean value) {
        // The argument is stored as given.
        this.promotedPinsUsesPerPinData = Boolean.valueOf(value);
        // Returning this lets further setters or build be chained onto the same call.
        return this;
    }

    @Override
    public final LabelOptionsBuilder setUseManagedLabelingRenderingThreadCommunication(boolean value) {
        this.useManagedLabelingRenderingThreadCommunication = Boolean.valueOf(value);
        return this;
    }

    @Override
    public final LabelOptionsBuilder setLabelerInterruptible(boolean value) {
        this.isLabelerInterruptible = Boolean.valueOf(value);
        return this;
    }

    @Override
    public final LabelOptionsBuilder setMultiRepresentationalLabelingEnabled(boolean value) {
        this.isMultiRepresentationalLabelingEnabled = Boolean.valueOf(value);
        return this;
    }

    @Override
    public final LabelOptionsBuilder setLabelSelectionTransformOnlyEnabledForSearchResult(boolean value) {
        this.isLabelSelectionTransformOnlyEnabledForSearchResult = Boolean.valueOf(value);
        return this;
    }

    @Override
    public final LabelOptionsBuilder setFilteringStyledOffLabelsEnabled(boolean value) {
        this.isFilteringStyledOffLabelsEnabled = Boolean.valueOf(value);
        return this;
    }

    @Override
    public final LabelOptionsBuilder setUseStyleBasedMatching(boolean value) {
        this.useStyleBasedMatching = Boolean.valueOf(value);
        return this;
    }
}
