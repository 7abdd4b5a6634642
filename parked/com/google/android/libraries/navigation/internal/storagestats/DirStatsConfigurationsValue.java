/*
 * Immutable DirStatsConfigurations holding the four values fixed by
 * DirStatsConfigurationsBuilderImpl.build. Accessors return the fields as stored. equals and
 * hashCode cover all four fields, and equals accepts any DirStatsConfigurations, reading the other
 * side through its accessors, so the concrete class does not matter.
 */
package com.google.android.libraries.navigation.internal.storagestats;

import com.google.android.libraries.navigation.internal.aav.ea_2;
import com.google.android.libraries.navigation.internal.yr.b_2;

final class DirStatsConfigurationsValue extends DirStatsConfigurations {
  private final b_2 enablement;
  private final int maxFolderDepth;
  private final ea_2<PathMatcher> listPathMatchers;
  private final boolean includeDeviceEncryptedStorage;

  /**
   * The trailing byte only keeps this signature apart from the package constructor and is not
   * stored.
   */
  private DirStatsConfigurationsValue(
      b_2 enablement,
      int maxFolderDepth,
      ea_2<PathMatcher> listPathMatchers,
      boolean includeDeviceEncryptedStorage,
      byte unused) {
    this.enablement = enablement;
    this.maxFolderDepth = maxFolderDepth;
    this.listPathMatchers = listPathMatchers;
    this.includeDeviceEncryptedStorage = includeDeviceEncryptedStorage;
  }

  /**
   * Reached from DirStatsConfigurationsBuilderImpl.build, which has already required a non-null
   * enablement.
   */
  DirStatsConfigurationsValue(
      b_2 enablement,
      int maxFolderDepth,
      ea_2 listPathMatchers,
      boolean includeDeviceEncryptedStorage) {
    this(enablement, maxFolderDepth, listPathMatchers, includeDeviceEncryptedStorage, (byte) 0);
  }

  /**
   * This is the value isExplicitlyEnabled compares against EXPLICITLY_ENABLED.
   */
  @Override public final b_2 a() {
    return this.enablement;
  }

  @Override final int maxFolderDepth() {
    return this.maxFolderDepth;
  }

  @Override final ea_2<PathMatcher> listPathMatchers() {
    return this.listPathMatchers;
  }

  @Override final boolean includeDeviceEncryptedStorage() {
    return this.includeDeviceEncryptedStorage;
  }

  @Override public final String toString() {
    String valueOf = String.valueOf(this.enablement);
    int i = this.maxFolderDepth;
    String valueOf2 = String.valueOf(this.listPathMatchers);
    boolean includeEncrypted = this.includeDeviceEncryptedStorage;
    // Presizes the buffer from the two variable strings plus 119 for the rest; StringBuilder grows
    // if that estimate is short.
    StringBuilder sb = new StringBuilder(valueOf.length() + 119 + valueOf2.length());
    sb.append("DirStatsConfigurations{enablement=");
    sb.append(valueOf);
    sb.append(", maxFolderDepth=");
    sb.append(i);
    sb.append(", listPathMatchers=");
    sb.append(valueOf2);
    sb.append(", includeDeviceEncryptedStorage=");
    sb.append(includeEncrypted);
    sb.append("}");
    return sb.toString();
  }

  @Override public final boolean equals(Object obj) {
    if (obj == this) {
      return true;
    }
    if (obj instanceof DirStatsConfigurations) {
      DirStatsConfigurations dirStatsConfigurations = (DirStatsConfigurations) obj;
      return this.enablement.equals(dirStatsConfigurations.a()) && this.maxFolderDepth == dirStatsConfigurations.maxFolderDepth() && this.listPathMatchers.equals(dirStatsConfigurations.listPathMatchers()) && this.includeDeviceEncryptedStorage == dirStatsConfigurations.includeDeviceEncryptedStorage();
    }
    return false;
  }

  @Override public final int hashCode() {
    // Each field is XORed in and the result multiplied by 1000003; the flag adds 1231 for true and
    // 1237 for false, as Boolean.hashCode does, so equal values always hash equally.
    return ((((((this.enablement.hashCode() ^ 1000003) * 1000003) ^ this.maxFolderDepth) * 1000003) ^ this.listPathMatchers.hashCode()) * 1000003) ^ (true != this.includeDeviceEncryptedStorage ? 1237 : 1231);
  }
}
