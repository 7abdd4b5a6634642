/*
 * Immutable value holder for a collection of AssistedDrivingInterval objects, rejecting null at
 * construction. equals compares against any AssistedDrivingInformation through its getter, so it
 * can match another implementation that holds an equal collection. hashCode and toString are
 * derived from the same single field.
 */
package com.google.android.libraries.navigation.internal.directions3;

import com.google.android.libraries.navigation.internal.aav.ea_2;

import java.util.Objects;

final class AssistedDrivingInformationImpl extends AssistedDrivingInformation {
  private final ea_2<AssistedDrivingInterval> assistedDrivingIntervals;

  AssistedDrivingInformationImpl(ea_2<AssistedDrivingInterval> assistedDrivingIntervals) {
    // Rejecting null here lets equals, hashCode and toString dereference the field with no further
    // checks.
    Objects.requireNonNull(assistedDrivingIntervals, "Null assistedDrivingIntervals");
    this.assistedDrivingIntervals = assistedDrivingIntervals;
  }

  @Override
  public final boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof AssistedDrivingInformation) {
      AssistedDrivingInformation that = (AssistedDrivingInformation) o;
      return this.assistedDrivingIntervals.equals(that.getAssistedDrivingIntervals());
    }
    return false;
  }

  @Override
  public final ea_2<AssistedDrivingInterval> getAssistedDrivingIntervals() {
    return assistedDrivingIntervals;
  }

  @Override
  public final int hashCode() {
    // With one field the result is 1000003 ^ assistedDrivingIntervals.hashCode(), because the seed
    // 1 times 1000003 is 1000003.
    int h$ = 1;
    h$ *= 1000003;
    h$ ^= this.assistedDrivingIntervals.hashCode();
    return h$;
  }

  @Override
  public final String toString() {
    return "AssistedDrivingInformation{"
        + "assistedDrivingIntervals="
        + assistedDrivingIntervals
        + "}";
  }
}
