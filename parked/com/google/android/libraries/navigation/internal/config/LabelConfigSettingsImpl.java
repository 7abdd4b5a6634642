/*
 * Holds sixteen labeling settings fixed at construction and exposed through accessors: twelve
 * flags, two ints, an ea_2<Integer> and a String. equals, hashCode and toString each cover all
 * sixteen values, so instances with the same contents act as one value in sets and maps. Two
 * fields are object references, and equals and hashCode call methods on them rather than comparing
 * identity.
 */
package com.google.android.libraries.navigation.internal.config;

import com.google.android.libraries.navigation.internal.aav.ea_2;

final class LabelConfigSettingsImpl extends LabelConfigSettings {

  private final boolean inheritOrganicRank;

  private final boolean disableAllAnnotations;

  /**
   * Matched with equals and hashed with its own hashCode, so that type's equality decides whether
   * two settings objects match. It must be non-null, because both methods call it directly.
   */
  private final ea_2<Integer> annotationExperimentIds;

  private final boolean spotlightSecondaryLabelEnabled;

  private final int reservedLabelBoundingBoxPixelSize;

  private final boolean disableSecondaryLabelClickability;

  private final boolean animationFrameworkEnabled;

  /**
   * Must be non-null for the same reason: equals calls iconBaseUrl.equals and hashCode calls
   * iconBaseUrl.hashCode with no null check.
   */
  private final String iconBaseUrl;

  private final boolean promotedPinsUsesPerPinData;

  /**
   * Stored as a plain int with no range check, so zero or negative values pass through unchanged
   * to the accessor, equals and hashCode.
   */
  private final int waitForLabelCandidatesMs;

  private final boolean useManagedLabelingRenderingThreadCommunication;

  private final boolean isLabelerInterruptible;

  private final boolean isMultiRepresentationalLabelingEnabled;

  private final boolean isLabelSelectionTransformOnlyEnabledForSearchResult;

  private final boolean isFilteringStyledOffLabelsEnabled;

  private final boolean useStyleBasedMatching;

  /**
   * Arguments map one to one onto the fields in declaration order. Because twelve of them are
   * booleans, a swapped pair still compiles, so any caller must keep this exact order.
   */
  LabelConfigSettingsImpl(
      boolean inheritOrganicRank,
      boolean disableAllAnnotations,
      ea_2<Integer> annotationExperimentIds,
      boolean spotlightSecondaryLabelEnabled,
      int reservedLabelBoundingBoxPixelSize,
      boolean disableSecondaryLabelClickability,
      boolean animationFrameworkEnabled,
      String iconBaseUrl,
      boolean promotedPinsUsesPerPinData,
      int waitForLabelCandidatesMs,
      boolean useManagedLabelingRenderingThreadCommunication,
      boolean isLabelerInterruptible,
      boolean isMultiRepresentationalLabelingEnabled,
      boolean isLabelSelectionTransformOnlyEnabledForSearchResult,
      boolean isFilteringStyledOffLabelsEnabled,
      boolean useStyleBasedMatching) {
    this.inheritOrganicRank = inheritOrganicRank;
    this.disableAllAnnotations = disableAllAnnotations;
    this.annotationExperimentIds = annotationExperimentIds;
    this.spotlightSecondaryLabelEnabled = spotlightSecondaryLabelEnabled;
    this.reservedLabelBoundingBoxPixelSize = reservedLabelBoundingBoxPixelSize;
    this.disableSecondaryLabelClickability = disableSecondaryLabelClickability;
    this.animationFrameworkEnabled = animationFrameworkEnabled;
    this.iconBaseUrl = iconBaseUrl;
    this.promotedPinsUsesPerPinData = promotedPinsUsesPerPinData;
    this.waitForLabelCandidatesMs = waitForLabelCandidatesMs;
    this.useManagedLabelingRenderingThreadCommunication =
        useManagedLabelingRenderingThreadCommunication;
    this.isLabelerInterruptible = isLabelerInterruptible;
    this.isMultiRepresentationalLabelingEnabled = isMultiRepresentationalLabelingEnabled;
    this.isLabelSelectionTransformOnlyEnabledForSearchResult =
        isLabelSelectionTransformOnlyEnabledForSearchResult;
    this.isFilteringStyledOffLabelsEnabled = isFilteringStyledOffLabelsEnabled;
    this.useStyleBasedMatching = useStyleBasedMatching;
  }

  /**
   * Returns true at once for the same object. Otherwise it compares each value against the
   * accessors of any LabelConfigSettings: primitives with ==, and the two references with equals,
   * so equal contents held in distinct objects still match. Only this object's reference fields
   * are dereferenced; the other side's values are passed as arguments, and the chain stops at the
   * first mismatch.
   */
  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof LabelConfigSettings) {
      LabelConfigSettings that = (LabelConfigSettings) o;
      return (this.inheritOrganicRank == that.inheritOrganicRank())
          && (this.disableAllAnnotations == that.disableAllAnnotations())
          && (this.annotationExperimentIds.equals(that.annotationExperimentIds()))
          && (this.spotlightSecondaryLabelEnabled == that.spotlightSecondaryLabelEnabled())
          && (this.reservedLabelBoundingBoxPixelSize
              == that.reservedLabelBoundingBoxPixelSize())
          && (this.disableSecondaryLabelClickability
              == that.disableSecondaryLabelClickability())
          && (this.animationFrameworkEnabled == that.animationFrameworkEnabled())
          && (this.iconBaseUrl.equals(that.iconBaseUrl()))
          && (this.promotedPinsUsesPerPinData == that.promotedPinsUsesPerPinData())
          && (this.waitForLabelCandidatesMs == that.waitForLabelCandidatesMs())
          && (this.useManagedLabelingRenderingThreadCommunication
              == that.useManagedLabelingRenderingThreadCommunication())
          && (this.isLabelerInterruptible == that.isLabelerInterruptible())
          && (this.isMultiRepresentationalLabelingEnabled
              == that.isMultiRepresentationalLabelingEnabled())
          && (this.isLabelSelectionTransformOnlyEnabledForSearchResult
              == that.isLabelSelectionTransformOnlyEnabledForSearchResult())
          && (this.isFilteringStyledOffLabelsEnabled
              == that.isFilteringStyledOffLabelsEnabled())
          && (this.useStyleBasedMatching == that.useStyleBasedMatching());
    }
    return false;
  }

  /**
   * Uses the same fold as the other settings classes, multiplying by 1000003 and then XORing in
   * the next value, over all sixteen values in declaration order. The two references contribute
   * their own hashCode, which keeps the result consistent with equals as long as those types keep
   * the equals/hashCode contract.
   */
  @Override
  public int hashCode() {
    int h$ = 1;
    h$ *= 1000003;
    h$ ^= inheritOrganicRank ? 1231 : 1237;
    h$ *= 1000003;
    h$ ^= disableAllAnnotations ? 1231 : 1237;
    h$ *= 1000003;
    h$ ^= annotationExperimentIds.hashCode();
    h$ *= 1000003;
    h$ ^= spotlightSecondaryLabelEnabled ? 1231 : 1237;
    h$ *= 1000003;
    h$ ^= reservedLabelBoundingBoxPixelSize;
    h$ *= 1000003;
    h$ ^= disableSecondaryLabelClickability ? 1231 : 1237;
    h$ *= 1000003;
    h$ ^= animationFrameworkEnabled ? 1231 : 1237;
    h$ *= 1000003;
    h$ ^= iconBaseUrl.hashCode();
    h$ *= 1000003;
    h$ ^= promotedPinsUsesPerPinData ? 1231 : 1237;
    h$ *= 1000003;
    h$ ^= waitForLabelCandidatesMs;
    h$ *= 1000003;
    h$ ^= useManagedLabelingRenderingThreadCommunication ? 1231 : 1237;
    h$ *= 1000003;
    h$ ^= isLabelerInterruptible ? 1231 : 1237;
    h$ *= 1000003;
    h$ ^= isMultiRepresentationalLabelingEnabled ? 1231 : 1237;
    h$ *= 1000003;
    h$ ^= isLabelSelectionTransformOnlyEnabledForSearchResult ? 1231 : 1237;
    h$ *= 1000003;
    h$ ^= isFilteringStyledOffLabelsEnabled ? 1231 : 1237;
    h$ *= 1000003;
    h$ ^= useStyleBasedMatching ? 1231 : 1237;
    return h$;
  }

  @Override
  public boolean inheritOrganicRank() {
    return inheritOrganicRank;
  }

  @Override
  public boolean disableAllAnnotations() {
    return disableAllAnnotations;
  }

  @Override
  public ea_2<Integer> annotationExperimentIds() {
    return annotationExperimentIds;
  }

  @Override
  public boolean spotlightSecondaryLabelEnabled() {
    return spotlightSecondaryLabelEnabled;
  }

  @Override
  public int reservedLabelBoundingBoxPixelSize() {
    return reservedLabelBoundingBoxPixelSize;
  }

  @Override
  public boolean disableSecondaryLabelClickability() {
    return disableSecondaryLabelClickability;
  }

  @Override
  public boolean animationFrameworkEnabled() {
    return animationFrameworkEnabled;
  }

  @Override
  public String iconBaseUrl() {
    return iconBaseUrl;
  }

  @Override
  public boolean promotedPinsUsesPerPinData() {
    return promotedPinsUsesPerPinData;
  }

  @Override
  public int waitForLabelCandidatesMs() {
    return waitForLabelCandidatesMs;
  }

  @Override
  public boolean useManagedLabelingRenderingThreadCommunication() {
    return useManagedLabelingRenderingThreadCommunication;
  }

  @Override
  public boolean isLabelerInterruptible() {
    return isLabelerInterruptible;
  }

  @Override
  public boolean isMultiRepresentationalLabelingEnabled() {
    return isMultiRepresentationalLabelingEnabled;
  }

  @Override
  public boolean isLabelSelectionTransformOnlyEnabledForSearchResult() {
    return isLabelSelectionTransformOnlyEnabledForSearchResult;
  }

  @Override
  public boolean isFilteringStyledOffLabelsEnabled() {
    return isFilteringStyledOffLabelsEnabled;
  }

  @Override
  public boolean useStyleBasedMatching() {
    return useStyleBasedMatching;
  }

  /**
   * Concatenates each value after its name in declaration order. The two references are rendered
   * through their own string conversion, so how annotationExperimentIds appears depends on that
   * type's toString.
   */
  @Override
  public String toString() {
    return "LabelConfigSettings{"
        + "inheritOrganicRank=" + inheritOrganicRank + ", "
        + "disableAllAnnotations=" + disableAllAnnotations + ", "
        + "annotationExperimentIds=" + annotationExperimentIds + ", "
        + "spotlightSecondaryLabelEnabled=" + spotlightSecondaryLabelEnabled + ", "
        + "reservedLabelBoundingBoxPixelSize=" + reservedLabelBoundingBoxPixelSize + ", "
        + "disableSecondaryLabelClickability=" + disableSecondaryLabelClickability + ", "
        + "animationFrameworkEnabled=" + animationFrameworkEnabled + ", "
        + "iconBaseUrl=" + iconBaseUrl + ", "
        + "promotedPinsUsesPerPinData=" + promotedPinsUsesPerPinData + ", "
        + "waitForLabelCandidatesMs=" + waitForLabelCandidatesMs + ", "
        + "useManagedLabelingRenderingThreadCommunication="
        + useManagedLabelingRenderingThreadCommunication + ", "
        + "isLabelerInterruptible=" + isLabelerInterruptible + ", "
        + "isMultiRepresentationalLabelingEnabled=" + isMultiRepresentationalLabelingEnabled
        + ", "
        + "isLabelSelectionTransformOnlyEnabledForSearchResult="
        + isLabelSelectionTransformOnlyEnabledForSearchResult + ", "
        + "isFilteringStyledOffLabelsEnabled=" + isFilteringStyledOffLabelsEnabled + ", "
        + "useStyleBasedMatching=" + useStyleBasedMatching
        + "}";
  }

}
