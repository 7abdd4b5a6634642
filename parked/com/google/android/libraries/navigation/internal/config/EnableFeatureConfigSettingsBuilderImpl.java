/*
 * Collects the values for an EnableFeatureConfigSettings through chained setters and turns them
 * into an EnableFeatureConfigSettingsImpl in build(). Each setter stores its argument in a boxed
 * field and returns the same builder, so calls can come in any order, and a later call to the same
 * setter overwrites the earlier value. The setter names come from LabelerConfigBuilder and differ
 * from the fields they fill; for example, setEnabled fills onlineThickTilesAtZ14Enabled and
 * setTinted fills enablePolygonAnnotations. build() creates nothing unless all nineteen fields
 * have been set.
 */
package com.google.android.libraries.navigation.internal.config;

final class EnableFeatureConfigSettingsBuilderImpl extends LabelerConfigBuilder {

  /**
   * All fields are boxed so that null can mean "not set yet". build() relies on this to find
   * properties the caller never supplied, which a primitive default such as false would hide.
   */
  private Boolean onlineThickTilesAtZ14Enabled;

  private Boolean zenrinCarNavSensorRestrictionsEnabled;

  private Boolean interpolateStylesOnDemand;

  /**
   * This is the only numeric property. setPriority fills it, and build() unboxes it into the int
   * parameter of the settings object.
   */
  private Integer glideMemoryCacheSize;

  private Boolean spotlightPersonalizedSmartmaps;

  private Boolean disableViewportLoggingForNewLabelInSnapshot;

  private Boolean agmmForceViewportLogAfterLabeling;

  private Boolean enableAreaHighlighting;

  private Boolean counterfactuallyLogAreaHighlighting;

  private Boolean enableBasemapPersonalization;

  private Boolean enableLocalRecommendations;

  private Boolean enableSignedOutLocalRecommendations;

  private Boolean enableBusynessOverlay;

  private Boolean enableWeatherPoiBasemap;

  private Boolean enableOffroadTileHashing;

  private Boolean enableTexturedAreasDarkLaunch;

  private Boolean enableAreaBusynessOverlay;

  private Boolean waitForAllLayersToReportStartupComplete;

  private Boolean enablePolygonAnnotations;

  @Override
  public LabelerConfigBuilder setEnabled(boolean onlineThickTilesAtZ14Enabled) {
    this.onlineThickTilesAtZ14Enabled = onlineThickTilesAtZ14Enabled;
    return this;
  }

  @Override
  public LabelerConfigBuilder setAllowOverlap(boolean zenrinCarNavSensorRestrictionsEnabled) {
    this.zenrinCarNavSensorRestrictionsEnabled = zenrinCarNavSensorRestrictionsEnabled;
    return this;
  }

  @Override
  public LabelerConfigBuilder setShowIcons(boolean interpolateStylesOnDemand) {
    this.interpolateStylesOnDemand = interpolateStylesOnDemand;
    return this;
  }

  /**
   * The int argument is autoboxed into glideMemoryCacheSize, so any int, including zero or a
   * negative value, counts as set. No range is checked here.
   */
  @Override
  public LabelerConfigBuilder setPriority(int glideMemoryCacheSize) {
    this.glideMemoryCacheSize = glideMemoryCacheSize;
    return this;
  }

  @Override
  public LabelerConfigBuilder setAnimated(boolean spotlightPersonalizedSmartmaps) {
    this.spotlightPersonalizedSmartmaps = spotlightPersonalizedSmartmaps;
    return this;
  }

  @Override
  public LabelerConfigBuilder setClickable(boolean disableViewportLoggingForNewLabelInSnapshot) {
    this.disableViewportLoggingForNewLabelInSnapshot =
        disableViewportLoggingForNewLabelInSnapshot;
    return this;
  }

  @Override
  public LabelerConfigBuilder setBold(boolean agmmForceViewportLogAfterLabeling) {
    this.agmmForceViewportLogAfterLabeling = agmmForceViewportLogAfterLabeling;
    return this;
  }

  @Override
  public LabelerConfigBuilder setRotate(boolean enableAreaHighlighting) {
    this.enableAreaHighlighting = enableAreaHighlighting;
    return this;
  }

  @Override
  public LabelerConfigBuilder setFlip(boolean counterfactuallyLogAreaHighlighting) {
    this.counterfactuallyLogAreaHighlighting = counterfactuallyLogAreaHighlighting;
    return this;
  }

  @Override
  public LabelerConfigBuilder setPreferLeft(boolean enableBasemapPersonalization) {
    this.enableBasemapPersonalization = enableBasemapPersonalization;
    return this;
  }

  @Override
  public LabelerConfigBuilder setCollapsible(boolean enableLocalRecommendations) {
    this.enableLocalRecommendations = enableLocalRecommendations;
    return this;
  }

  @Override
  public LabelerConfigBuilder setHidden(boolean enableSignedOutLocalRecommendations) {
    this.enableSignedOutLocalRecommendations = enableSignedOutLocalRecommendations;
    return this;
  }

  @Override
  public LabelerConfigBuilder setSelectable(boolean enableBusynessOverlay) {
    this.enableBusynessOverlay = enableBusynessOverlay;
    return this;
  }

  @Override
  public LabelerConfigBuilder setDimmed(boolean enableWeatherPoiBasemap) {
    this.enableWeatherPoiBasemap = enableWeatherPoiBasemap;
    return this;
  }

  @Override
  public LabelerConfigBuilder setOutlined(boolean enableOffroadTileHashing) {
    this.enableOffroadTileHashing = enableOffroadTileHashing;
    return this;
  }

  /**
   * The argument is ignored, but calling this method still marks enableTexturedAreasDarkLaunch as
   * set, because a stored false is non-null. If it is never called, build() reports that field as
   * missing.
   */
  @Override
  public LabelerConfigBuilder setShadowed(boolean enableTexturedAreasDarkLaunch) {
    // Always stored as disabled, whatever the argument.
    this.enableTexturedAreasDarkLaunch = false;
    return this;
  }

  @Override
  public LabelerConfigBuilder setRepeatable(boolean enableAreaBusynessOverlay) {
    this.enableAreaBusynessOverlay = enableAreaBusynessOverlay;
    return this;
  }

  @Override
  public LabelerConfigBuilder setFadeIn(boolean waitForAllLayersToReportStartupComplete) {
    this.waitForAllLayersToReportStartupComplete = waitForAllLayersToReportStartupComplete;
    return this;
  }

  @Override
  public LabelerConfigBuilder setTinted(boolean enablePolygonAnnotations) {
    this.enablePolygonAnnotations = enablePolygonAnnotations;
    return this;
  }

  /**
   * Validation runs before construction, so a failed build creates no settings object. The
   * builder's fields are left as they were, so the caller can add the missing setter calls and
   * call build() again.
   */
  @Override
  public EnableFeatureConfigSettings build() {
    // A single combined check handles the common case where everything is set. The per-field
    // checks below run only when at least one value is null.
    if (this.onlineThickTilesAtZ14Enabled == null
        || this.zenrinCarNavSensorRestrictionsEnabled == null
        || this.interpolateStylesOnDemand == null
        || this.glideMemoryCacheSize == null
        || this.spotlightPersonalizedSmartmaps == null
        || this.disableViewportLoggingForNewLabelInSnapshot == null
        || this.agmmForceViewportLogAfterLabeling == null
        || this.enableAreaHighlighting == null
        || this.counterfactuallyLogAreaHighlighting == null
        || this.enableBasemapPersonalization == null
        || this.enableLocalRecommendations == null
        || this.enableSignedOutLocalRecommendations == null
        || this.enableBusynessOverlay == null
        || this.enableWeatherPoiBasemap == null
        || this.enableOffroadTileHashing == null
        || this.enableTexturedAreasDarkLaunch == null
        || this.enableAreaBusynessOverlay == null
        || this.waitForAllLayersToReportStartupComplete == null
        || this.enablePolygonAnnotations == null) {
      // Each missing name is appended with a leading space. If only glideMemoryCacheSize and
      // enablePolygonAnnotations are missing, the message is "Missing required properties:
      // glideMemoryCacheSize enablePolygonAnnotations". Names appear in field declaration order,
      // not in the order of setter calls.
      StringBuilder missing = new StringBuilder();
      if (this.onlineThickTilesAtZ14Enabled == null) {
        missing.append(" onlineThickTilesAtZ14Enabled");
      }
      if (this.zenrinCarNavSensorRestrictionsEnabled == null) {
        missing.append(" zenrinCarNavSensorRestrictionsEnabled");
      }
      if (this.interpolateStylesOnDemand == null) {
        missing.append(" interpolateStylesOnDemand");
      }
      if (this.glideMemoryCacheSize == null) {
        missing.append(" glideMemoryCacheSize");
      }
      if (this.spotlightPersonalizedSmartmaps == null) {
        missing.append(" spotlightPersonalizedSmartmaps");
      }
      if (this.disableViewportLoggingForNewLabelInSnapshot == null) {
        missing.append(" disableViewportLoggingForNewLabelInSnapshot");
      }
      if (this.agmmForceViewportLogAfterLabeling == null) {
        missing.append(" agmmForceViewportLogAfterLabeling");
      }
      if (this.enableAreaHighlighting == null) {
        missing.append(" enableAreaHighlighting");
      }
      if (this.counterfactuallyLogAreaHighlighting == null) {
        missing.append(" counterfactuallyLogAreaHighlighting");
      }
      if (this.enableBasemapPersonalization == null) {
        missing.append(" enableBasemapPersonalization");
      }
      if (this.enableLocalRecommendations == null) {
        missing.append(" enableLocalRecommendations");
      }
      if (this.enableSignedOutLocalRecommendations == null) {
        missing.append(" enableSignedOutLocalRecommendations");
      }
      if (this.enableBusynessOverlay == null) {
        missing.append(" enableBusynessOverlay");
      }
      if (this.enableWeatherPoiBasemap == null) {
        missing.append(" enableWeatherPoiBasemap");
      }
      if (this.enableOffroadTileHashing == null) {
        missing.append(" enableOffroadTileHashing");
      }
      if (this.enableTexturedAreasDarkLaunch == null) {
        missing.append(" enableTexturedAreasDarkLaunch");
      }
      if (this.enableAreaBusynessOverlay == null) {
        missing.append(" enableAreaBusynessOverlay");
      }
      if (this.waitForAllLayersToReportStartupComplete == null) {
        missing.append(" waitForAllLayersToReportStartupComplete");
      }
      if (this.enablePolygonAnnotations == null) {
        missing.append(" enablePolygonAnnotations");
      }
      // The exception type signals that the builder as a whole is incomplete, not that a single
      // argument was bad.
      throw new IllegalStateException("Missing required properties:" + missing);
    }
    // Arguments are passed by position and unboxed; unboxing cannot fail here because every field
    // was checked above. The order must match the EnableFeatureConfigSettingsImpl constructor
    // exactly, since eighteen of the parameters are booleans and swapping two of them would still
    // compile.
    return new EnableFeatureConfigSettingsImpl(
        this.onlineThickTilesAtZ14Enabled,
        this.zenrinCarNavSensorRestrictionsEnabled,
        this.interpolateStylesOnDemand,
        this.glideMemoryCacheSize,
        this.spotlightPersonalizedSmartmaps,
        this.disableViewportLoggingForNewLabelInSnapshot,
        this.agmmForceViewportLogAfterLabeling,
        this.enableAreaHighlighting,
        this.counterfactuallyLogAreaHighlighting,
        this.enableBasemapPersonalization,
        this.enableLocalRecommendations,
        this.enableSignedOutLocalRecommendations,
        this.enableBusynessOverlay,
        this.enableWeatherPoiBasemap,
        this.enableOffroadTileHashing,
        this.enableTexturedAreasDarkLaunch,
        this.enableAreaBusynessOverlay,
        this.waitForAllLayersToReportStartupComplete,
        this.enablePolygonAnnotations);
  }

}
