/*
 * Final-field triple of an index, a bb_2 feature and a LabelGroup; forFeature builds the default
 * assignment with index LabelKind.KIND_FIRST (1) and group NONE.
 */
package com.google.android.libraries.navigation.internal.label;

import com.google.android.libraries.navigation.internal.aec.bb_2;

final class LabelGroupAssignment {
  public final int index;
  public final bb_2 feature;
  public final LabelGroup group;

  LabelGroupAssignment(int index, bb_2 feature, LabelGroup group) {
    this.index = index;
    this.feature = feature;
    this.group = group;
  }

  static LabelGroupAssignment forFeature(bb_2 feature) {
    return new LabelGroupAssignment(LabelKind.KIND_FIRST, feature, LabelGroup.NONE);
  }
}
