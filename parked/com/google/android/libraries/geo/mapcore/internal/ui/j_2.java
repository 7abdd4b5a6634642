/*
 * Routes a view-binding attribute to the matching setter on a CompassButtonView. The first a
 * checks that the attribute is a CompassButtonView.e_2 constant, switches on its ordinal and casts
 * the value to the type that setter takes. It returns true only when the view is a
 * CompassButtonView and the value is null or of that type. Any other attribute, view or value
 * falls through to false, and the two-argument a always returns false.
 */
package com.google.android.libraries.geo.mapcore.internal.ui;

import android.view.View;

import com.google.android.libraries.navigation.internal.viewbinding.cc_2;
import com.google.android.libraries.navigation.internal.viewbinding.cs;
import com.google.android.libraries.navigation.internal.viewbinding.ct;
import com.google.android.libraries.navigation.internal.tj.z_2;

/**
 * Applies compass-specific properties to a {@link CompassButtonView}.
 */
public final class j_2 implements ct {

  public j_2(com.google.android.libraries.navigation.internal.tb.b_2 converter) {
  }

  @Override
  public final boolean a(cs attribute, Object appliedState, cc_2<?> viewState) {
    // The bound view is taken once here and checked with instanceof in each case before it is
    // cast.
    View view = viewState.a;

    if (attribute instanceof CompassButtonView.e_2) {
      // Dispatch depends on the order of the e_2 constants, so reordering them changes which
      // setter each attribute reaches.
      switch (((CompassButtonView.e_2) attribute).ordinal()) {
        case 0:
          // A null value passes this check and reaches the setter as null, since casting null
          // never throws.
          if (view instanceof CompassButtonView &&
              (appliedState == null || appliedState instanceof z_2)) {
            ((CompassButtonView) view).a((z_2) appliedState);
            return true;
          }
          // A mismatched value, such as a String for ordinal 0, ends here and yields false.
          break;
        case 1:
          if (view instanceof CompassButtonView &&
              (appliedState == null || appliedState instanceof z_2)) {
            ((CompassButtonView) view).b((z_2) appliedState);
            return true;
          }
          break;
        // Cases 2 to 5 follow the same pattern with value types a_2, Boolean, Float and d_2.
        case 2:
          if (view instanceof CompassButtonView &&
              (appliedState == null || appliedState instanceof CompassButtonView.a_2)) {
            ((CompassButtonView) view).a((CompassButtonView.a_2) appliedState);
            return true;
          }
          break;
        case 3:
          if (view instanceof CompassButtonView &&
              (appliedState == null || appliedState instanceof Boolean)) {
            ((CompassButtonView) view).a((Boolean) appliedState);
            return true;
          }
          break;
        case 4:
          if (view instanceof CompassButtonView &&
              (appliedState == null || appliedState instanceof Float)) {
            ((CompassButtonView) view).a((Float) appliedState);
            return true;
          }
          break;
        case 5:
          if (view instanceof CompassButtonView &&
              (appliedState == null || appliedState instanceof CompassButtonView.d_2)) {
            ((CompassButtonView) view).a((CompassButtonView.d_2) appliedState);
            return true;
          }
          break;
      }
    }

    return false;
  }

  @Override
  public final boolean a(cs property, cc_2<?> viewState) {
    return false;

  }

}
