/*
 * Collects the settings for a StorageConfigurations one setter at a time and turns them into a
 * StorageConfigurationsValue in build. Setters return the builder so calls can be chained in any
 * order. Enablement and the manual capture flag must be set before build, while the directory
 * stats setting keeps its preset default if never set.
 */
package com.google.android.libraries.navigation.internal.storagestats;

import com.google.android.libraries.navigation.internal.aat.ap;
import com.google.android.libraries.navigation.internal.yr.b_2;

final class StorageConfigurationsBuilderImpl extends StorageConfigurationsBuilder {
  private b_2 enablement;
  private Boolean manualCapture;
  /**
   * This preset value lets build succeed when setDirStatsConfigurations is never called.
   */
  private ap<DirStatsConfigurations> dirStatsConfigurations = (ap<DirStatsConfigurations>) (ap) com.google.android.libraries.navigation.internal.aat.b_2.a;

  @Override final StorageConfigurationsBuilder setEnablement(b_2 enablement) {
    if (enablement == null) {
      throw new NullPointerException("Null enablement");
    }
    this.enablement = enablement;
    return this;
  }

  // Stores the requested manual capture flag.
  public final StorageConfigurationsBuilder setManualCapture(boolean capture) {
    // Boxing to Boolean lets a null field mean the flag was never set, which build checks.
    this.manualCapture = Boolean.valueOf(capture);
    return this;
  }

  @Override final StorageConfigurationsBuilder setDirStatsConfigurations(ap<DirStatsConfigurations> optional) {
    if (optional == null) {
      throw new NullPointerException("Null dirStatsConfigurations");
    }
    this.dirStatsConfigurations = optional;
    return this;
  }

  @Override public final StorageConfigurations build() {
    // Both required fields must be non-null; calling build again makes a new value from the same
    // fields.
    if (this.enablement != null && this.manualCapture != null) {
      return new StorageConfigurationsValue(this.enablement, this.manualCapture.booleanValue(), this.dirStatsConfigurations);
    }
    StringBuilder sb = new StringBuilder();
    if (this.enablement == null) {
      sb.append(" enablement");
    }
    if (this.manualCapture == null) {
      sb.append(" manualCapture");
    }
    String valueOf = String.valueOf(sb);
    // The message names every missing field, e.g. with neither set it reads "Missing required
    // properties: enablement manualCapture".
    throw new IllegalStateException(valueOf.length() != 0 ? "Missing required properties:".concat(valueOf) : new String("Missing required properties:"));

  }
}
