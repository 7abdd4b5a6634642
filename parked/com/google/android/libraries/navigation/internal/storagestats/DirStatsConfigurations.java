/*
 * Settings for per-directory storage statistics: builder() returns a builder preset to depth 5,
 * default enablement and no device-encrypted storage, and subclasses supply the values read here.
 */
package com.google.android.libraries.navigation.internal.storagestats;

import com.google.android.libraries.navigation.internal.aav.ea_2;
import com.google.android.libraries.navigation.internal.yr.a_2;
import com.google.android.libraries.navigation.internal.yr.b_2;

public abstract class DirStatsConfigurations implements a_2 {
  public static DirStatsConfigurationsBuilder builder() {
    return new DirStatsConfigurationsBuilderImpl().setMaxFolderDepth(5).setEnablement(b_2.DEFAULT).setIncludeDeviceEncryptedStorage(false);
  }

  DirStatsConfigurations() {
  }

  @Override
  public abstract b_2 a();

  @Override
  public final int b() {
    // Fixed at this value for every instance, whatever the subclass.
    return Integer.MAX_VALUE;
  }

  abstract int maxFolderDepth();

  abstract ea_2<PathMatcher> listPathMatchers();

  abstract boolean includeDeviceEncryptedStorage();

  public final boolean isExplicitlyEnabled() {
    return a() == b_2.EXPLICITLY_ENABLED;
  }
}
