/*
 * Immutable value holding the four ints of an assisted driving interval: start offset and length,
 * each in meters and in seconds. AssistedDrivingIntervalBuilder constructs it only after checking
 * that all four values are set. Values are stored without range checks, so zero or negative
 * numbers are kept. equals accepts any AssistedDrivingInterval and compares all four values
 * through its getters, and hashCode mixes them in the same order.
 */
package com.google.android.libraries.navigation.internal.directions3;

final class AssistedDrivingIntervalImpl extends AssistedDrivingInterval {
  private final int offsetMeters;
  private final int offsetSeconds;
  private final int lengthMeters;
  private final int lengthSeconds;

  AssistedDrivingIntervalImpl(
      int offsetMeters, int offsetSeconds, int lengthMeters, int lengthSeconds) {
    this.offsetMeters = offsetMeters;
    this.offsetSeconds = offsetSeconds;
    this.lengthMeters = lengthMeters;
    this.lengthSeconds = lengthSeconds;
  }

  @Override
  public final boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof AssistedDrivingInterval) {
      AssistedDrivingInterval that = (AssistedDrivingInterval) o;
      return this.offsetMeters == that.getOffsetMeters()
          && this.offsetSeconds == that.getOffsetSeconds()
          && this.lengthMeters == that.getLengthMeters()
          && this.lengthSeconds == that.getLengthSeconds();
    }
    return false;
  }

  @Override
  public final int hashCode() {
    // The hash multiplies by 1000003 and XORs each field in declaration order, wrapping on
    // overflow. For the interval (0, 0, 0, 0), each XOR leaves the product unchanged, so the
    // result is 1000003 multiplied by itself four times, wrapped to 32 bits.
    int h$ = 1;
    h$ *= 1000003;
    h$ ^= this.offsetMeters;
    h$ *= 1000003;
    h$ ^= this.offsetSeconds;
    h$ *= 1000003;
    h$ ^= this.lengthMeters;
    h$ *= 1000003;
    h$ ^= this.lengthSeconds;
    return h$;
  }

  @Override
  public final int getOffsetMeters() {
    return offsetMeters;
  }

  @Override
  public final int getOffsetSeconds() {
    return offsetSeconds;
  }

  @Override
  public final int getLengthMeters() {
    return lengthMeters;
  }

  @Override
  public final int getLengthSeconds() {
    return lengthSeconds;
  }

  @Override
  public final String toString() {
    // Fields appear in declaration order. For example, an interval with offsetMeters 10,
    // offsetSeconds 2, lengthMeters 500 and lengthSeconds 30 renders as
    // AssistedDrivingInterval{offsetMeters=10, offsetSeconds=2, lengthMeters=500,
    // lengthSeconds=30}.
    return "AssistedDrivingInterval{"
        + "offsetMeters="
        + offsetMeters
        + ", "
        + "offsetSeconds="
        + offsetSeconds
        + ", "
        + "lengthMeters="
        + lengthMeters
        + ", "
        + "lengthSeconds="
        + lengthSeconds
        + "}";
  }
}
