package com.google.android.libraries.navigation.internal.ar;

import android.view.View;

import com.google.android.libraries.navigation.internal.aq.AnimationResources;
import com.google.android.libraries.navigation.internal.at.a_2;
import com.google.android.libraries.navigation.internal.viewbinding.cm_2;
import com.google.android.libraries.navigation.internal.viewbinding.cs;
import com.google.android.libraries.navigation.internal.viewbinding.j_2;
import com.google.android.libraries.navigation.internal.tb.b_2;
import com.google.android.libraries.navigation.internal.te.i_2;
import com.google.android.libraries.navigation.internal.te.l_2;
import com.google.android.material.button.MaterialButton;

/**
 * Defines some styles for buttons
 */
public final class ButtonStyles implements cs {
  static {
    // Builds the attribute applier for buttons; the instance is not kept.
    new ButtonAttributeApplier(new ButtonStyles(), b_2.a);
  }

  @SafeVarargs
  public static <T extends cm_2> i_2<T> filledStyle(
          l_2<T>... extraStyles) {
    return j_2.a(AnimationResources.button_filled_internal, a_2.a())
        .a(extraStyles);
  }

  @SafeVarargs
  public static <T extends cm_2> i_2<T> hairlineStyle(
          l_2<T>... extraStyles) {
    return j_2.a(AnimationResources.button_hairline_internal, a_2.a())
        .a(extraStyles);
  }

  /**
   * Applies the constant at {@code iconGravity} (which should be MaterialButton.ICON_GRAVITY_*)
   * to {@code target}. If {@code target} is not a MaterialButton then this has no effect and
   * returns false.
   */
  public static boolean applyIconGravity(int iconGravity, View target) {
    if (!(target instanceof MaterialButton)) {
      return false;
    }
    // Only the ICON_GRAVITY_* values 1, 2, 3, 4, 16 and 32 reach the button. Any other value returns
    // false and leaves the current icon gravity unchanged.
    if (iconGravity == 1
        || iconGravity == 2
        || iconGravity == 3
        || iconGravity == 4
        || iconGravity == 16
        || iconGravity == 32) {
      ((MaterialButton) target).setIconGravity(iconGravity);
      return true;
    }
    return false;
  }
}
