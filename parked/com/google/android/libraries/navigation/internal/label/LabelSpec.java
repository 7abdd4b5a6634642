/*
 * Value holder tying an index and priority to an m_2 style, a c_2 layout and a LabelGroup; every
 * field is public and final, and it has no behavior beyond its constructor.
 */
package com.google.android.libraries.navigation.internal.label;

import com.google.android.libraries.navigation.internal.aec.bf_2.c_2;
import com.google.android.libraries.navigation.internal.aec.m_2;

final class LabelSpec {
  public final int index;
  public final m_2 style;
  public final c_2 layout;
  public final LabelGroup group;
  public final int priority;

  LabelSpec(int index, m_2 style, c_2 layout, LabelGroup group, int priority) {
    this.index = index;
    this.style = style;
    this.layout = layout;
    this.group = group;
    this.priority = priority;
  }
}
