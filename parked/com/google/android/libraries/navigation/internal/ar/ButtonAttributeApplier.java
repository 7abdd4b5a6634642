/*
 * Sets MaterialButton properties from ButtonAttribute keys through the ct interface. The
 * three-argument a takes the view from viewState.a and converts the value by its runtime type,
 * using static b_2 helpers or the converters instance. It then calls the matching setter and
 * returns true. It returns false when the key is not a ButtonAttribute, the view is not a
 * MaterialButton or the value type is not handled. ICON_GRAVITY goes to
 * ButtonStyles.applyIconGravity, and the two-argument a always returns false.
 */
package com.google.android.libraries.navigation.internal.ar;

import android.content.res.ColorStateList;
import android.graphics.Picture;
import android.graphics.drawable.Drawable;
import android.view.View;

import com.google.android.libraries.navigation.internal.viewbinding.cc_2;
import com.google.android.libraries.navigation.internal.viewbinding.cs;
import com.google.android.libraries.navigation.internal.viewbinding.ct;
import com.google.android.libraries.navigation.internal.tb.b_2;
import com.google.android.libraries.navigation.internal.tj.ah_2;
import com.google.android.libraries.navigation.internal.tj.r_2;
import com.google.android.libraries.navigation.internal.tj.z_2;
import com.google.android.material.button.MaterialButton;

/** Applies {@link ButtonAttribute} values to material buttons. */
public final class ButtonAttributeApplier implements ct {

  /**
   * Read only by the ICON case, for z_2, Picture and Integer values; every other conversion uses
   * static b_2 methods.
   */
  private b_2 converters;
  private ButtonStyles styles;

  /**
   * ButtonStyles' static initializer calls this with a new ButtonStyles and b_2.a.
   */
  public ButtonAttributeApplier(ButtonStyles styles, b_2 converters) {
    this.styles = styles;
    this.converters = converters;
  }

  /**
   * A true result means a setter ran on the button; false means this applier did not handle the
   * key or value. Keys other than ButtonAttribute skip the switch and reach the final return
   * false.
   */
  @Override
  public boolean a(cs attr, Object value, cc_2<?> viewState) {
    View view = viewState.a;
    if (attr instanceof ButtonAttribute) {
      switch ((ButtonAttribute) attr) {
        // CORNER_RADIUS, ICON_SIZE, ICON_PADDING and STROKE_WIDTH share one pattern. An ah_2 is
        // resolved against the view by b_2.c, and an Integer goes through b_2.b. The resulting int
        // is passed to the setter.
        case CORNER_RADIUS:
          if (view instanceof MaterialButton) {
            if (value instanceof ah_2) {
              int cornerRadius = b_2.c(view, (ah_2) value);
              ((MaterialButton) view).setCornerRadius(cornerRadius);
              return true;
            }
            if (value instanceof Integer) {
              int cornerRadius = b_2.b((Integer) value);
              ((MaterialButton) view).setCornerRadius(cornerRadius);
              return true;
            }
            // A null value is passed to b_2.c as a null Integer, and the case still returns false,
            // like any other unhandled type.
            if (value == null) {
              b_2.c((Integer) value);
            }
          }
          return false;
        case ICON_SIZE:
          if (view instanceof MaterialButton) {
            if (value instanceof ah_2) {
              int iconSize = b_2.c(view, (ah_2) value);
              ((MaterialButton) view).setIconSize(iconSize);
              return true;
            }
            if (value instanceof Integer) {
              int iconSize = b_2.b((Integer) value);
              ((MaterialButton) view).setIconSize(iconSize);
              return true;
            }
            if (value == null) {
              b_2.c((Integer) value);
            }
          }
          return false;
        case ICON_PADDING:
          if (view instanceof MaterialButton) {
            if (value instanceof ah_2) {
              int iconPadding = b_2.c(view, (ah_2) value);
              ((MaterialButton) view).setIconPadding(iconPadding);
              return true;
            }
            if (value instanceof Integer) {
              int iconPadding = b_2.b((Integer) value);
              ((MaterialButton) view).setIconPadding(iconPadding);
              return true;
            }
            if (value == null) {
              b_2.c((Integer) value);
            }
          }
          return false;
        case STROKE_WIDTH:
          if (view instanceof MaterialButton) {
            if (value instanceof ah_2) {
              int strokeWidth = b_2.c(view, (ah_2) value);
              ((MaterialButton) view).setStrokeWidth(strokeWidth);
              return true;
            }
            if (value instanceof Integer) {
              int strokeWidth = b_2.b((Integer) value);
              ((MaterialButton) view).setStrokeWidth(strokeWidth);
              return true;
            }
            if (value == null) {
              b_2.c((Integer) value);
            }
          }
          return false;
        // Null is tested first because instanceof is false for null.
        case ICON:
          if (view instanceof MaterialButton) {
            Drawable drawable;
            // A null value is cast to Drawable and handed to b_2.a with the view, so it reaches
            // setIcon by the same path as a real Drawable.
            if (value == null || value instanceof Drawable) {
              drawable = b_2.a(view, (Drawable) value);
            } else if (value instanceof z_2) {
              // The z_2, Picture and int-id forms need the converters instance, not a static
              // helper.
              drawable = converters.a(view, (z_2) value);
            } else if (value instanceof Picture) {
              drawable = converters.a(view, (Picture) value);
            } else if (value instanceof Integer) {
              drawable = converters.b(view, ((Integer) value).intValue());
            } else {
              return false;
            }
            ((MaterialButton) view).setIcon(drawable);
            return true;
          }
          return false;
        // ICON_TINT, BACKGROUND_TINT_LIST, RIPPLE_COLOR and STROKE_COLOR build a ColorStateList
        // the same way before calling their setter.
        case ICON_TINT:
          if (view instanceof MaterialButton) {
            ColorStateList tintList;
            // Null also takes this branch and is resolved against the view by b_2.b.
            if (value == null || value instanceof r_2) {
              tintList = b_2.b(view, (r_2) value);
            } else if (value instanceof Number) {
              tintList = b_2.c((Number) value);
            } else if (value instanceof ColorStateList) {
              tintList = (ColorStateList) value;
            } else {
              return false;
            }
            ((MaterialButton) view).setIconTint(tintList);
            return true;
          }
          return false;
        case BACKGROUND_TINT_LIST:
          if (view instanceof MaterialButton) {
            ColorStateList tintList;
            if (value == null || value instanceof r_2) {
              tintList = b_2.b(view, (r_2) value);
            } else if (value instanceof Number) {
              tintList = b_2.c((Number) value);
            } else if (value instanceof ColorStateList) {
              tintList = (ColorStateList) value;
            } else {
              return false;
            }
            ((MaterialButton) view).setBackgroundTintList(tintList);
            return true;
          }
          return false;
        case RIPPLE_COLOR:
          if (view instanceof MaterialButton) {
            ColorStateList rippleColor;
            if (value == null || value instanceof r_2) {
              rippleColor = b_2.b(view, (r_2) value);
            } else if (value instanceof Number) {
              rippleColor = b_2.c((Number) value);
            } else if (value instanceof ColorStateList) {
              rippleColor = (ColorStateList) value;
            } else {
              return false;
            }
            ((MaterialButton) view).setRippleColor(rippleColor);
            return true;
          }
          return false;
        case STROKE_COLOR:
          if (view instanceof MaterialButton) {
            ColorStateList strokeColor;
            if (value == null || value instanceof r_2) {
              strokeColor = b_2.b(view, (r_2) value);
            } else if (value instanceof Number) {
              strokeColor = b_2.c((Number) value);
            } else if (value instanceof ColorStateList) {
              strokeColor = (ColorStateList) value;
            } else {
              return false;
            }
            ((MaterialButton) view).setStrokeColor(strokeColor);
            return true;
          }
          return false;
        // The View check passes for any non-null view, so filtering out non-button views is left
        // to applyIconGravity.
        case ICON_GRAVITY:
          if (view instanceof View && value instanceof Integer) {
            int iconGravity = ((Integer) value).intValue();
            // Only a MaterialButton with gravity 1, 2 or 4 yields true; a value of 3 returns false
            // and leaves the button unchanged.
            return ButtonStyles.applyIconGravity(iconGravity, view);
          }
          break;
        case BACKGROUND_COLOR:
          // Not applied by this applier.
          return false;
      }
    }
    return false;
  }

  /**
   * No key is handled in this form, so every call returns false.
   */
  @Override
  public boolean a(cs attr, cc_2<?> viewState) {
    return false;
  }
}
