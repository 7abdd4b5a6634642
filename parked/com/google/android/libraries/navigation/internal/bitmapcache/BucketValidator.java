/*
 * Enum verifier that accepts an int exactly when ResourceAttributionBucket.fromNumber maps it to a
 * constant, meaning 0 through 39; one shared instance is exposed.
 */
package com.google.android.libraries.navigation.internal.bitmapcache;

import com.google.android.libraries.navigation.internal.proto2.EnumVerifier;

/**
 * Validates ResourceAttributionBucket.
 *
 */
final class BucketValidator implements EnumVerifier {

  public static final EnumVerifier VALIDATOR = new BucketValidator();

  private BucketValidator() {}

  @Override
  public boolean isInRange(int number) {
    return ResourceAttributionBucket.fromNumber(number) != null;
  }
}
