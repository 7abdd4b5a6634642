/*
 * Collects the settings for one DirStatsConfigurations and checks them in build. Matchers are
 * gathered in a mutable builder that build freezes into an ea_2 list. If build ran before any
 * builder existed, getPathMatchers later starts a new builder from that frozen list, so matchers
 * can still be added.
 */
package com.google.android.libraries.navigation.internal.storagestats;

import com.google.android.libraries.navigation.internal.aav.dz;
import com.google.android.libraries.navigation.internal.aav.ea_2;
import com.google.android.libraries.navigation.internal.yr.b_2;

final class DirStatsConfigurationsBuilderImpl extends DirStatsConfigurationsBuilder {
  private b_2 enablement;
  private Integer maxFolderDepth;
  private dz<PathMatcher> pathMatchersBuilder;
  private ea_2<PathMatcher> pathMatchers;
  private Boolean includeDeviceEncryptedStorage;

  @Override final DirStatsConfigurationsBuilder setEnablement(b_2 enablement) {
    if (enablement == null) {
      throw new NullPointerException("Null enablement");
    }
    this.enablement = enablement;
    return this;
  }

  // The requested depth is ignored; the depth is always 5.
  public final DirStatsConfigurationsBuilder setMaxFolderDepth(int depth) {
    this.maxFolderDepth = 5;
    return this;
  }

  /**
   * Once created, the same builder is returned on every call, even after build, so matchers added
   * through any returned reference are kept and a later build includes them.
   */
  @Override public final dz<PathMatcher> getPathMatchers() {
    if (this.pathMatchersBuilder == null) {
      if (this.pathMatchers == null) {
        this.pathMatchersBuilder = ea_2.i();
      } else {
        this.pathMatchersBuilder = ea_2.i();
        this.pathMatchersBuilder.a(this.pathMatchers);
        this.pathMatchers = null;
      }
    }
    return this.pathMatchersBuilder;
  }

  // The requested value is ignored; the flag is always false.
  @Override public final DirStatsConfigurationsBuilder setIncludeDeviceEncryptedStorage(boolean include) {
    this.includeDeviceEncryptedStorage = false;
    return this;
  }

  @Override public final DirStatsConfigurations build() {
    // With no builder ever requested, an already set list is kept, and otherwise ea_2.g() is used.
    dz<PathMatcher> builder = this.pathMatchersBuilder;
    if (builder != null) {
      this.pathMatchers = (ea_2) builder.a();
    } else if (this.pathMatchers == null) {
      this.pathMatchers = ea_2.g();
    }
    // All three fields must be set; builder() sets each of them, so a builder obtained that way
    // passes this check.
    if (this.enablement != null && this.maxFolderDepth != null && this.includeDeviceEncryptedStorage != null) {
      return new DirStatsConfigurationsValue(this.enablement, this.maxFolderDepth.intValue(), this.pathMatchers, this.includeDeviceEncryptedStorage.booleanValue());
    }
    // Names every missing field, e.g. with only enablement set the message is "Missing required
    // properties: maxFolderDepth includeDeviceEncryptedStorage".
    StringBuilder sb = new StringBuilder();
    if (this.enablement == null) {
      sb.append(" enablement");
    }
    if (this.maxFolderDepth == null) {
      sb.append(" maxFolderDepth");
    }
    if (this.includeDeviceEncryptedStorage == null) {
      sb.append(" includeDeviceEncryptedStorage");
    }
    String valueOf = String.valueOf(sb);
    throw new IllegalStateException(valueOf.length() != 0 ? "Missing required properties:".concat(valueOf) : new String("Missing required properties:"));

  }
}
