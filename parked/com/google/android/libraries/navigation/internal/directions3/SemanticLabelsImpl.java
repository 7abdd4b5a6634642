/*
 * Immutable value grouping three LabelProto collections: labels for directions, absolute labels
 * for navigation, and relative labels for navigation keyed by String. The constructor rejects null
 * for each argument in argument order. equals compares against any SemanticLabels through its
 * getters. hashCode mixes the three fields in the same order, so objects that are equal also hash
 * alike.
 */
package com.google.android.libraries.navigation.internal.directions3;

import com.google.android.libraries.navigation.internal.aav.ea_2;
import com.google.android.libraries.navigation.internal.aav.ei_2;
import com.google.android.libraries.navigation.internal.proto.SemanticLabelsProto.LabelProto;

import java.util.Objects;

final class SemanticLabelsImpl extends SemanticLabels {
  private final ea_2<LabelProto> labelsForDirections;
  private final ea_2<LabelProto> absoluteLabelsForNavigation;
  private final ei_2<String, ea_2<LabelProto>> relativeLabelsForNavigation;

  SemanticLabelsImpl(ea_2<LabelProto> labelsForDirections,
      ea_2<LabelProto> absoluteLabelsForNavigation,
      ei_2<String, ea_2<LabelProto>> relativeLabelsForNavigation) {
    // Each check runs before its assignment. If the first argument is null, nothing is assigned
    // and the exception message is "Null labelsForDirections".
    Objects.requireNonNull(labelsForDirections, "Null labelsForDirections");
    this.labelsForDirections = labelsForDirections;
    Objects.requireNonNull(absoluteLabelsForNavigation, "Null absoluteLabelsForNavigation");
    this.absoluteLabelsForNavigation = absoluteLabelsForNavigation;
    Objects.requireNonNull(relativeLabelsForNavigation, "Null relativeLabelsForNavigation");
    this.relativeLabelsForNavigation = relativeLabelsForNavigation;
  }

  @Override
  public final boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof SemanticLabels) {
      SemanticLabels that = (SemanticLabels) o;
      // All three fields must be equal, and the && chain stops at the first mismatch.
      return this.labelsForDirections.equals(that.getLabelsForDirections())
          && this.absoluteLabelsForNavigation.equals(that.getAbsoluteLabelsForNavigation())
          && this.relativeLabelsForNavigation.equals(that.getRelativeLabelsForNavigation());
    }
    return false;
  }

  @Override
  public final int hashCode() {
    // The hash is ((1000003 ^ h1) * 1000003 ^ h2) * 1000003 ^ h3 in int arithmetic, where overflow
    // wraps. Swapping the values of two fields generally changes the hash.
    int h$ = 1;
    h$ *= 1000003;
    h$ ^= this.labelsForDirections.hashCode();
    h$ *= 1000003;
    h$ ^= this.absoluteLabelsForNavigation.hashCode();
    h$ *= 1000003;
    h$ ^= this.relativeLabelsForNavigation.hashCode();
    return h$;
  }

  @Override
  public final ea_2<LabelProto> getLabelsForDirections() {
    return labelsForDirections;
  }

  @Override
  public final ea_2<LabelProto> getAbsoluteLabelsForNavigation() {
    return absoluteLabelsForNavigation;
  }

  @Override
  public final ei_2<String, ea_2<LabelProto>> getRelativeLabelsForNavigation() {
    return relativeLabelsForNavigation;
  }

  @Override
  public final String toString() {
    // Fields appear in declaration order, each rendered by its own collection's toString.
    return "SemanticLabels{"
        + "labelsForDirections="
        + labelsForDirections
        + ", "
        + "absoluteLabelsForNavigation="
        + absoluteLabelsForNavigation
        + ", "
        + "relativeLabelsForNavigation="
        + relativeLabelsForNavigation
        + "}";
  }
}
