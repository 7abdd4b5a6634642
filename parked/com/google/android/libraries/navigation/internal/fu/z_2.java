/*
 * Accepts every candidate and, on apply, finds the first auxiliary entry of the style whose tag
 * equals a fixed tag. It gives that entry a named attribute holding the string a, unless an
 * attribute with that name is already there. The constructor builds a once from two settings
 * flags, and each flag may append to it. When no entry matches or the attribute exists, the style
 * is left as it is. Otherwise the entry is copied into a builder, the attribute is added, and the
 * rebuilt entry replaces the original at the same index.
 */
package com.google.android.libraries.navigation.internal.fu;

import com.google.android.libraries.navigation.internal.proto.o_2;
import com.google.android.libraries.navigation.internal.proto2.av;
import com.google.android.libraries.navigation.internal.age.bv;

import java.util.List;

/**
 * An aux-tag injector.
 */
public final class z_2 implements r_2 {

  /**
   * Attribute value fixed at construction and reused by every apply call.
   */
  private final String a;

  public z_2(
      o_2 veparSettings,
      bv specializationSettings) {
    StringBuilder tagBuilder = new StringBuilder();
    // Each flag is checked on its own, so either, both or neither may add to the value.
    if (veparSettings.ai) {
      tagBuilder.append("");
    }
    if (specializationSettings.b) {
      tagBuilder.append("");
    }
    a = tagBuilder.toString();
  }

  @Override
  public final boolean a(
      List<t_2> accepted,
      t_2 candidate) {
    // Every candidate is accepted.
    return true;
  }

  @Override
  public final void a(
      com.google.android.libraries.navigation.internal.uc.e_2 scaleInfo,
      com.google.android.libraries.navigation.internal.aee.r_2.a_2 style) {

    // Check if an existing style has the specific tag.
    int index = -1;

    for (int i = 0; i < ((com.google.android.libraries.navigation.internal.aee.r_2) style.b).c.size(); ++i) {
      com.google.android.libraries.navigation.internal.aee.k.c_2 type =
          com.google.android.libraries.navigation.internal.aee.k.c_2.a(style.b(i).b);
      // Unknown type numbers fall back to TYPE_MAP, which never matches.
      if (type == null) {
        type = com.google.android.libraries.navigation.internal.aee.k.c_2.TYPE_MAP;
      }
      if (type == com.google.android.libraries.navigation.internal.aee.k.c_2.TYPE_AUX
          && style.b(i).c.equals("")) {
        index = i;
        // Stops at the first match, so later entries with the same tag are not touched.
        break;
      }
    }

    if (index == -1) {
      // Nothing to do.
      return;
    }
    // Only this one entry is inspected and possibly replaced.
    com.google.android.libraries.navigation.internal.aee.k entry = style.b(index);

    // If the entry already has the attribute, leave it unchanged.
    for (com.google.android.libraries.navigation.internal.aee.k.a_2 attr : entry.f) {
      // Names must match exactly, and one existing attribute with this name is enough to return,
      // so repeated apply calls never add a duplicate.
      if (attr.b.equals("")) {
        return;
      }
    }
    // Otherwise add the attribute with this injector's value.
    av.a_2 entryCopy = (av.a_2) entry.a(av.h_2.e, null);
    // The builder is filled from the current entry, so the entry keeps its existing attributes
    // next to the new one.
    entryCopy.a(entry);
    com.google.android.libraries.navigation.internal.aee.k.b_2 entryBuilder =
        (com.google.android.libraries.navigation.internal.aee.k.b_2) entryCopy;
    com.google.android.libraries.navigation.internal.aee.k.a_2.a_3 attribute =
        (com.google.android.libraries.navigation.internal.aee.k.a_2.a_3)
            com.google.android.libraries.navigation.internal.aee.k.a_2.d.s();
    if (attribute.c) {
      attribute.p();
      attribute.c = false;
    }
    com.google.android.libraries.navigation.internal.aee.k.a_2 nameMessage =
        (com.google.android.libraries.navigation.internal.aee.k.a_2) attribute.b;
    nameMessage.a |= 1;
    nameMessage.b = "";
    // The same value is used on every call, since a does not change after construction.
    String value = a;
    if (attribute.c) {
      attribute.p();
      attribute.c = false;
    }
    com.google.android.libraries.navigation.internal.aee.k.a_2 valueMessage =
        (com.google.android.libraries.navigation.internal.aee.k.a_2) attribute.b;
    value.getClass();
    valueMessage.a |= 2;
    valueMessage.c = value;
    // The rebuilt entry replaces the old one at its original index.
    style.a(index,
        (com.google.android.libraries.navigation.internal.aee.k) (av) entryBuilder.a(attribute).t());
  }
}
