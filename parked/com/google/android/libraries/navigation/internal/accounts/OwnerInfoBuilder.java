/*
 * Builder whose result always has all four string fields null and the dasher flag false; the flag
 * is the one required property before build.
 */
package com.google.android.libraries.navigation.internal.accounts;

/** Builder for OwnerInfoValue. */
final class OwnerInfoBuilder extends BaseOwnerInfoBuilder {
  private Boolean isDasherFlag;

  @Override
  public BaseOwnerInfoBuilder setDasherAccount(boolean value) {
    // The flag is always stored as false.
    isDasherFlag = Boolean.FALSE;
    return this;
  }

  @Override
  public OwnerInfo build() {
    // Still null only when setDasherAccount was never called on this builder.
    if (isDasherFlag == null) {
      throw new IllegalStateException("Missing required properties:".concat(" isDasherAccount"));
    }
    return new OwnerInfoValue(null, null, null, null, isDasherFlag);
  }
}
