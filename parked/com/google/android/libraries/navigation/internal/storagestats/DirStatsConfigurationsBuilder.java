/*
 * Builder contract for DirStatsConfigurations: setEnabled turns a boolean into an enablement
 * through b_2.a, and matchers are added to the mutable list that getPathMatchers returns.
 */
package com.google.android.libraries.navigation.internal.storagestats;

import com.google.android.libraries.navigation.internal.aav.dz;
import com.google.android.libraries.navigation.internal.yr.b_2;

public abstract class DirStatsConfigurationsBuilder {
  abstract DirStatsConfigurationsBuilder setEnablement(b_2 enablement);

  public final DirStatsConfigurationsBuilder setEnabled(boolean enable) {
    return setEnablement(b_2.a(enable));
  }

  public abstract dz<PathMatcher> getPathMatchers();

  public abstract DirStatsConfigurationsBuilder setIncludeDeviceEncryptedStorage(boolean include);

  public abstract DirStatsConfigurations build();

  /**
   * Adds the one shared matcher that accepts every path.
   */
  public final DirStatsConfigurationsBuilder addMatchAll() {
    getPathMatchers().b(MatchAllPathMatcher.MATCH_ALL);
    return this;
  }
}
