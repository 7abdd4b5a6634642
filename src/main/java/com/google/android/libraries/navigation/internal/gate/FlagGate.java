package com.google.android.libraries.navigation.internal.gate;

import com.google.common.base.Preconditions;
import com.google.common.collect.ImmutableMultimap;
import com.google.android.libraries.navigation.internal.buildinfo.BuildInfo;
import com.google.android.libraries.navigation.internal.defaults.FlagDefaults;

/**
 * Decides whether a flag may be accessed, based on a {@link BuildInfo} instance and the table
 * held by {@link FlagDefaults}.
 */
public final class FlagGate {
  /**
   * When false, every flag check passes; otherwise flags are looked up in {@link FlagDefaults}.
   */
  private final boolean allowNonProdFlagsInProd;

  /**
   * Creates a {@code FlagGate} based on whether the given BuildInfo reports a production build.
   */
  public FlagGate(BuildInfo buildInfo) {
    Preconditions.checkNotNull(buildInfo, "BuildInfo must be non-null");
    allowNonProdFlagsInProd = !buildInfo.isProduction();
  }

  private static boolean lookupFlag(String staticConfigPackage, String flagName) {
    ImmutableMultimap<String, String> flags = FlagDefaults.defaultFlags.get();
    return staticConfigPackage == null
        ? flags.containsValue(flagName)
        : flags.containsEntry(staticConfigPackage, flagName);
  }

  /**
   * Checks whether the given flag may be accessed.
   *
   * @param staticConfigPackage the package for the flag
   * @param flagName the name of the flag
   * @return {@code true} for production builds, otherwise whether the flag is listed in
   *     {@link FlagDefaults}.
   */
  public boolean isEnabled(String staticConfigPackage, String flagName) {
    Preconditions.checkNotNull(staticConfigPackage, "staticConfigPackage must not be null");
    Preconditions.checkNotNull(flagName, "flagName must not be null");
    return !allowNonProdFlagsInProd || lookupFlag(staticConfigPackage, flagName);
  }

  /**
   * Checks whether the given flag may be accessed.
   *
   * @param flagName the name of the flag
   * @return {@code true} for production builds, otherwise whether the flag is listed in
   *     {@link FlagDefaults}.
   */
  public boolean isEnabled(String flagName) {
    Preconditions.checkNotNull(flagName, "flagName must not be null");
    return !allowNonProdFlagsInProd || lookupFlag(null, flagName);
  }
}
