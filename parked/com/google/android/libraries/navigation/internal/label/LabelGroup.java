/*
 * Ties three label groups to i_2.a_2 values, with NONE mapped to UNKNOWN; isSecondary and
 * isPrimary each compare identity with one constant.
 */
package com.google.android.libraries.navigation.internal.label;

import com.google.android.libraries.navigation.internal.aej.i_2;

enum LabelGroup {
  NONE(i_2.a_2.UNKNOWN),
  ON_SECONDARY(i_2.a_2.SECONDARY_LABEL_GROUP),
  ON_PRIMARY(i_2.a_2.PRIMARY_LABEL_GROUP);

  public final i_2.a_2 labelGroup;


  LabelGroup(i_2.a_2 labelGroup) {
    this.labelGroup = labelGroup;
  }

  final boolean isSecondary() {
    return this == ON_SECONDARY;
  }

  final boolean isPrimary() {
    return this == ON_PRIMARY;
  }
}
