/*
 * Immutable StorageConfigurations holding the enablement, the manual-capture flag and the optional
 * dir-stats settings as given by StorageConfigurationsBuilderImpl.build. equals accepts any
 * StorageConfigurations and reads the other side through its accessors, while hashCode mixes the
 * same three fields.
 */
package com.google.android.libraries.navigation.internal.storagestats;

import com.google.android.libraries.navigation.internal.aat.ap;
import com.google.android.libraries.navigation.internal.yr.b_2;

final class StorageConfigurationsValue extends StorageConfigurations {
  private final b_2 enablement;
  private final boolean manualCapture;
  private final ap<DirStatsConfigurations> dirStatsConfigurations;

  /**
   * The trailing byte only distinguishes this constructor from the package one and is not kept.
   */
  private StorageConfigurationsValue(
      b_2 enablement,
      boolean manualCapture,
      ap<DirStatsConfigurations> dirStatsConfigurations,
      byte unused) {
    this.enablement = enablement;
    this.manualCapture = manualCapture;
    this.dirStatsConfigurations = dirStatsConfigurations;
  }

  StorageConfigurationsValue(
      b_2 enablement,
      boolean manualCapture,
      ap dirStatsConfigurations) {
    this(enablement, manualCapture, dirStatsConfigurations, (byte) 0);
  }

  @Override
  public final b_2 a() {
    return this.enablement;
  }

  @Override public final boolean manualCapture() {
    return this.manualCapture;
  }

  @Override public final ap<DirStatsConfigurations> dirStatsConfigurations() {
    return this.dirStatsConfigurations;
  }

  @Override public final String toString() {
    String valueOf = String.valueOf(this.enablement);
    boolean capture = this.manualCapture;
    String valueOf2 = String.valueOf(this.dirStatsConfigurations);
    // Presizes for the two variable strings plus 80 for the fixed text and flag; the buffer grows
    // if needed.
    StringBuilder sb = new StringBuilder(valueOf.length() + 80 + valueOf2.length());
    sb.append("StorageConfigurations{enablement=");
    sb.append(valueOf);
    sb.append(", manualCapture=");
    sb.append(capture);
    sb.append(", dirStatsConfigurations=");
    sb.append(valueOf2);
    sb.append("}");
    return sb.toString();
  }

  @Override public final boolean equals(Object obj) {
    if (obj == this) {
      return true;
    }
    if (obj instanceof StorageConfigurations) {
      StorageConfigurations storageConfigurations = (StorageConfigurations) obj;
      return this.enablement.equals(storageConfigurations.a()) && this.manualCapture == storageConfigurations.manualCapture() && this.dirStatsConfigurations.equals(storageConfigurations.dirStatsConfigurations());
    }
    return false;
  }

  @Override public final int hashCode() {
    // Computed as ((enablement hash ^ 1000003) * 1000003 ^ flag) * 1000003 ^ dirStats hash, where
    // the flag is 1231 for true and 1237 for false, as in Boolean.hashCode.
    return ((((this.enablement.hashCode() ^ 1000003) * 1000003) ^ (true != this.manualCapture ? 1237 : 1231)) * 1000003) ^ this.dirStatsConfigurations.hashCode();
  }
}
