/*
 * Holds one immutable snapshot of nineteen feature settings, eighteen flags and one int, as
 * produced by the builder's build(). Every field is final and set once in the constructor, and the
 * accessors only return them, so an instance's values never change after construction. equals,
 * hashCode and toString are each derived from all nineteen values, so two instances with the same
 * values act as one key in sets and maps.
 */
package com.google.android.libraries.navigation.internal.config;

final class EnableFeatureConfigSettingsImpl extends EnableFeatureConfigSettings {

  private final boolean onlineThickTilesAtZ14Enabled;

  private final boolean zenrinCarNavSensorRestrictionsEnabled;

  private final boolean interpolateStylesOnDemand;

  private final int glideMemoryCacheSize;

  private final boolean spotlightPersonalizedSmartmaps;

  private final boolean disableViewportLoggingForNewLabelInSnapshot;

  private final boolean agmmForceViewportLogAfterLabeling;

  private final boolean enableAreaHighlighting;

  private final boolean counterfactuallyLogAreaHighlighting;

  private final boolean enableBasemapPersonalization;

  private final boolean enableLocalRecommendations;

  private final boolean enableSignedOutLocalRecommendations;

  private final boolean enableBusynessOverlay;

  private final boolean enableWeatherPoiBasemap;

  private final boolean enableOffroadTileHashing;

  private final boolean enableTexturedAreasDarkLaunch;

  private final boolean enableAreaBusynessOverlay;

  private final boolean waitForAllLayersToReportStartupComplete;

  private final boolean enablePolygonAnnotations;

  /**
   * The constructor is package-private, so only code in this package, such as the builder, can
   * create instances. Parameters follow the field order. Because all but one are boolean, a caller
   * that swaps two arguments still compiles. A new setting must therefore be added in the same
   * position here, in the builder's call, and in equals, hashCode and toString.
   */
  EnableFeatureConfigSettingsImpl(
      boolean onlineThickTilesAtZ14Enabled,
      boolean zenrinCarNavSensorRestrictionsEnabled,
      boolean interpolateStylesOnDemand,
      int glideMemoryCacheSize,
      boolean spotlightPersonalizedSmartmaps,
      boolean disableViewportLoggingForNewLabelInSnapshot,
      boolean agmmForceViewportLogAfterLabeling,
      boolean enableAreaHighlighting,
      boolean counterfactuallyLogAreaHighlighting,
      boolean enableBasemapPersonalization,
      boolean enableLocalRecommendations,
      boolean enableSignedOutLocalRecommendations,
      boolean enableBusynessOverlay,
      boolean enableWeatherPoiBasemap,
      boolean enableOffroadTileHashing,
      boolean enableTexturedAreasDarkLaunch,
      boolean enableAreaBusynessOverlay,
      boolean waitForAllLayersToReportStartupComplete,
      boolean enablePolygonAnnotations) {
    this.onlineThickTilesAtZ14Enabled = onlineThickTilesAtZ14Enabled;
    this.zenrinCarNavSensorRestrictionsEnabled = zenrinCarNavSensorRestrictionsEnabled;
    this.interpolateStylesOnDemand = interpolateStylesOnDemand;
    this.glideMemoryCacheSize = glideMemoryCacheSize;
    this.spotlightPersonalizedSmartmaps = spotlightPersonalizedSmartmaps;
    this.disableViewportLoggingForNewLabelInSnapshot = disableViewportLoggingForNewLabelInSnapshot;
    this.agmmForceViewportLogAfterLabeling = agmmForceViewportLogAfterLabeling;
    this.enableAreaHighlighting = enableAreaHighlighting;
    this.counterfactuallyLogAreaHighlighting = counterfactuallyLogAreaHighlighting;
    this.enableBasemapPersonalization = enableBasemapPersonalization;
    this.enableLocalRecommendations = enableLocalRecommendations;
    this.enableSignedOutLocalRecommendations = enableSignedOutLocalRecommendations;
    this.enableBusynessOverlay = enableBusynessOverlay;
    this.enableWeatherPoiBasemap = enableWeatherPoiBasemap;
    this.enableOffroadTileHashing = enableOffroadTileHashing;
    this.enableTexturedAreasDarkLaunch = enableTexturedAreasDarkLaunch;
    this.enableAreaBusynessOverlay = enableAreaBusynessOverlay;
    this.waitForAllLayersToReportStartupComplete = waitForAllLayersToReportStartupComplete;
    this.enablePolygonAnnotations = enablePolygonAnnotations;
  }

  /**
   * Returns true at once for the same object. Otherwise it compares every value against the
   * accessors of any EnableFeatureConfigSettings, not only this class, so another subclass
   * reporting the same nineteen values counts as equal. Plain == suffices because no field is a
   * reference. Null or an unrelated type fails the instanceof test and returns false, and the &&
   * chain stops at the first mismatch.
   */
  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof EnableFeatureConfigSettings) {
      EnableFeatureConfigSettings that = (EnableFeatureConfigSettings) o;
      return (this.onlineThickTilesAtZ14Enabled == that.onlineThickTilesAtZ14Enabled())
          && (this.zenrinCarNavSensorRestrictionsEnabled
              == that.zenrinCarNavSensorRestrictionsEnabled())
          && (this.interpolateStylesOnDemand == that.interpolateStylesOnDemand())
          && (this.glideMemoryCacheSize == that.glideMemoryCacheSize())
          && (this.spotlightPersonalizedSmartmaps == that.spotlightPersonalizedSmartmaps())
          && (this.disableViewportLoggingForNewLabelInSnapshot
              == that.disableViewportLoggingForNewLabelInSnapshot())
          && (this.agmmForceViewportLogAfterLabeling == that.agmmForceViewportLogAfterLabeling())
          && (this.enableAreaHighlighting == that.enableAreaHighlighting())
          && (this.counterfactuallyLogAreaHighlighting
              == that.counterfactuallyLogAreaHighlighting())
          && (this.enableBasemapPersonalization == that.enableBasemapPersonalization())
          && (this.enableLocalRecommendations == that.enableLocalRecommendations())
          && (this.enableSignedOutLocalRecommendations
              == that.enableSignedOutLocalRecommendations())
          && (this.enableBusynessOverlay == that.enableBusynessOverlay())
          && (this.enableWeatherPoiBasemap == that.enableWeatherPoiBasemap())
          && (this.enableOffroadTileHashing == that.enableOffroadTileHashing())
          && (this.enableTexturedAreasDarkLaunch == that.enableTexturedAreasDarkLaunch())
          && (this.enableAreaBusynessOverlay == that.enableAreaBusynessOverlay())
          && (this.waitForAllLayersToReportStartupComplete
              == that.waitForAllLayersToReportStartupComplete())
          && (this.enablePolygonAnnotations == that.enablePolygonAnnotations());
    }
    return false;
  }

  /**
   * Folds the values in declaration order: each step multiplies the running value by 1000003 and
   * XORs in the next value, and int overflow simply wraps. Flags contribute 1231 for true and 1237
   * for false, the same codes Boolean.hashCode uses, and glideMemoryCacheSize is XORed in
   * directly. For example, the first step turns 1 into 1000003, and a true
   * onlineThickTilesAtZ14Enabled then gives 1000003 ^ 1231 = 1001100. Instances equal under equals
   * therefore hash the same.
   */
  @Override
  public int hashCode() {
    int h$ = 1;
    h$ *= 1000003;
    h$ ^= onlineThickTilesAtZ14Enabled ? 1231 : 1237;
    h$ *= 1000003;
    h$ ^= zenrinCarNavSensorRestrictionsEnabled ? 1231 : 1237;
    h$ *= 1000003;
    h$ ^= interpolateStylesOnDemand ? 1231 : 1237;
    h$ *= 1000003;
    h$ ^= glideMemoryCacheSize;
    h$ *= 1000003;
    h$ ^= spotlightPersonalizedSmartmaps ? 1231 : 1237;
    h$ *= 1000003;
    h$ ^= disableViewportLoggingForNewLabelInSnapshot ? 1231 : 1237;
    h$ *= 1000003;
    h$ ^= agmmForceViewportLogAfterLabeling ? 1231 : 1237;
    h$ *= 1000003;
    h$ ^= enableAreaHighlighting ? 1231 : 1237;
    h$ *= 1000003;
    h$ ^= counterfactuallyLogAreaHighlighting ? 1231 : 1237;
    h$ *= 1000003;
    h$ ^= enableBasemapPersonalization ? 1231 : 1237;
    h$ *= 1000003;
    h$ ^= enableLocalRecommendations ? 1231 : 1237;
    h$ *= 1000003;
    h$ ^= enableSignedOutLocalRecommendations ? 1231 : 1237;
    h$ *= 1000003;
    h$ ^= enableBusynessOverlay ? 1231 : 1237;
    h$ *= 1000003;
    h$ ^= enableWeatherPoiBasemap ? 1231 : 1237;
    h$ *= 1000003;
    h$ ^= enableOffroadTileHashing ? 1231 : 1237;
    h$ *= 1000003;
    h$ ^= enableTexturedAreasDarkLaunch ? 1231 : 1237;
    h$ *= 1000003;
    h$ ^= enableAreaBusynessOverlay ? 1231 : 1237;
    h$ *= 1000003;
    h$ ^= waitForAllLayersToReportStartupComplete ? 1231 : 1237;
    h$ *= 1000003;
    h$ ^= enablePolygonAnnotations ? 1231 : 1237;
    return h$;
  }

  @Override
  public boolean onlineThickTilesAtZ14Enabled() {
    return onlineThickTilesAtZ14Enabled;
  }

  @Override
  public boolean zenrinCarNavSensorRestrictionsEnabled() {
    return zenrinCarNavSensorRestrictionsEnabled;
  }

  @Override
  public boolean interpolateStylesOnDemand() {
    return interpolateStylesOnDemand;
  }

  /**
   * This is the only non-boolean accessor. It returns the int exactly as the builder's setPriority
   * received it, with no range applied.
   */
  @Override
  public int glideMemoryCacheSize() {
    return glideMemoryCacheSize;
  }

  @Override
  public boolean spotlightPersonalizedSmartmaps() {
    return spotlightPersonalizedSmartmaps;
  }

  @Override
  public boolean disableViewportLoggingForNewLabelInSnapshot() {
    return disableViewportLoggingForNewLabelInSnapshot;
  }

  @Override
  public boolean agmmForceViewportLogAfterLabeling() {
    return agmmForceViewportLogAfterLabeling;
  }

  @Override
  public boolean enableAreaHighlighting() {
    return enableAreaHighlighting;
  }

  @Override
  public boolean counterfactuallyLogAreaHighlighting() {
    return counterfactuallyLogAreaHighlighting;
  }

  @Override
  public boolean enableBasemapPersonalization() {
    return enableBasemapPersonalization;
  }

  @Override
  public boolean enableLocalRecommendations() {
    return enableLocalRecommendations;
  }

  @Override
  public boolean enableSignedOutLocalRecommendations() {
    return enableSignedOutLocalRecommendations;
  }

  @Override
  public boolean enableBusynessOverlay() {
    return enableBusynessOverlay;
  }

  @Override
  public boolean enableWeatherPoiBasemap() {
    return enableWeatherPoiBasemap;
  }

  @Override
  public boolean enableOffroadTileHashing() {
    return enableOffroadTileHashing;
  }

  @Override
  public boolean enableTexturedAreasDarkLaunch() {
    return enableTexturedAreasDarkLaunch;
  }

  @Override
  public boolean enableAreaBusynessOverlay() {
    return enableAreaBusynessOverlay;
  }

  @Override
  public boolean waitForAllLayersToReportStartupComplete() {
    return waitForAllLayersToReportStartupComplete;
  }

  @Override
  public boolean enablePolygonAnnotations() {
    return enablePolygonAnnotations;
  }

  /**
   * Lists every field as name=value in declaration order inside
   * "EnableFeatureConfigSettings{...}", beginning for example
   * "EnableFeatureConfigSettings{onlineThickTilesAtZ14Enabled=true, ". The string is rebuilt by
   * concatenation on every call and is not cached.
   */
  @Override
  public String toString() {
    return "EnableFeatureConfigSettings{"
        + "onlineThickTilesAtZ14Enabled=" + onlineThickTilesAtZ14Enabled + ", "
        + "zenrinCarNavSensorRestrictionsEnabled="
        + zenrinCarNavSensorRestrictionsEnabled + ", "
        + "interpolateStylesOnDemand=" + interpolateStylesOnDemand + ", "
        + "glideMemoryCacheSize=" + glideMemoryCacheSize + ", "
        + "spotlightPersonalizedSmartmaps=" + spotlightPersonalizedSmartmaps + ", "
        + "disableViewportLoggingForNewLabelInSnapshot="
        + disableViewportLoggingForNewLabelInSnapshot + ", "
        + "agmmForceViewportLogAfterLabeling=" + agmmForceViewportLogAfterLabeling + ", "
        + "enableAreaHighlighting=" + enableAreaHighlighting + ", "
        + "counterfactuallyLogAreaHighlighting=" + counterfactuallyLogAreaHighlighting
        + ", "
        + "enableBasemapPersonalization=" + enableBasemapPersonalization + ", "
        + "enableLocalRecommendations=" + enableLocalRecommendations + ", "
        + "enableSignedOutLocalRecommendations=" + enableSignedOutLocalRecommendations + ", "
        + "enableBusynessOverlay=" + enableBusynessOverlay + ", "
        + "enableWeatherPoiBasemap=" + enableWeatherPoiBasemap + ", "
        + "enableOffroadTileHashing=" + enableOffroadTileHashing + ", "
        + "enableTexturedAreasDarkLaunch=" + enableTexturedAreasDarkLaunch + ", "
        + "enableAreaBusynessOverlay=" + enableAreaBusynessOverlay + ", "
        + "waitForAllLayersToReportStartupComplete=" + waitForAllLayersToReportStartupComplete
        + ", "
        + "enablePolygonAnnotations=" + enablePolygonAnnotations
        + "}";
  }

}
