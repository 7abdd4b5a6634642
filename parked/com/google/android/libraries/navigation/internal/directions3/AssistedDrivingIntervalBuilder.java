/*
 * Collects the four interval values through chained setters and then builds an
 * AssistedDrivingIntervalImpl from them. The fields are boxed Integers that start as null, so
 * build can tell an unset value apart from zero. Setters may be called in any order and repeated;
 * the last value set is the one kept.
 */
package com.google.android.libraries.navigation.internal.directions3;

final class AssistedDrivingIntervalBuilder extends  IntervalBuilder {
  private Integer offsetMeters;
  private Integer offsetSeconds;
  private Integer lengthMeters;
  private Integer lengthSeconds;

  @Override
  public final  IntervalBuilder setOffsetMeters(int offsetMeters) {
    this.offsetMeters = offsetMeters;
    return this;
  }

  @Override
  public final  IntervalBuilder setOffsetSeconds(int offsetSeconds) {
    this.offsetSeconds = offsetSeconds;
    return this;
  }

  @Override
  public final  IntervalBuilder setLengthMeters(int lengthMeters) {
    this.lengthMeters = lengthMeters;
    return this;
  }

  @Override
  public final  IntervalBuilder setLengthSeconds(int lengthSeconds) {
    this.lengthSeconds = lengthSeconds;
    return this;
  }

  @Override
  public final AssistedDrivingInterval build() {
    // Every unset property is named, each with a leading space. For example, if only offsetMeters
    // and lengthMeters were set, the message is "Missing required properties: offsetSeconds
    // lengthSeconds".
    if (offsetMeters == null
        || offsetSeconds == null
        || lengthMeters == null
        || lengthSeconds == null) {
      StringBuilder missing = new StringBuilder();
      if (offsetMeters == null) {
        missing.append(" offsetMeters");
      }
      if (offsetSeconds == null) {
        missing.append(" offsetSeconds");
      }
      if (lengthMeters == null) {
        missing.append(" lengthMeters");
      }
      if (lengthSeconds == null) {
        missing.append(" lengthSeconds");
      }
      String message = "Missing required properties:" + missing;
      throw new IllegalStateException(message);
    }
    // Unboxing is reached only after all four fields are checked as non-null, so it cannot throw
    // here.
    return new AssistedDrivingIntervalImpl(
        offsetMeters,
        offsetSeconds,
        lengthMeters,
        lengthSeconds);
  }
}
