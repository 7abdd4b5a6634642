package com.google.android.libraries.navigation.internal.visibility;

import com.google.android.libraries.navigation.internal.tokens.BaseVisualElement;
import com.google.android.libraries.navigation.internal.properties.PropertyBinding;
import com.google.android.libraries.navigation.internal.ue3.Ue3Attribute;
import com.google.android.libraries.navigation.internal.viewbinding.Bindable;
import com.google.android.libraries.navigation.internal.viewbinding.Bindings;
import com.google.android.libraries.navigation.internal.viewbinding.ViewAttribute;
import com.google.android.libraries.navigation.internal.visualelements.LoggingExtra;

/** A utility class that is used to create UE3 paint parameters. */
@Deprecated
public final class PaintParams {

  /**
   * Returns the UE3 parameters for the given visual element.
   */
  public static <T extends Bindable> PropertyBinding<T> createUe3Params(
      BaseVisualElement diaryEntry) {
    return Bindings.of(
        Ue3Attribute.UE3_PARAMS, LoggingExtra.of(diaryEntry));
  }

  /**
   * Returns the paint flags binding: 17 if {@code highPerf} is set, 1 otherwise.
   */
  public static <T extends Bindable> PropertyBinding<T> createPaintFlags(boolean highPerf) {
    // Only 17 or 1 can result; callers cannot pass other flag values.
    Integer flags = highPerf
        ? 17
        : 1;
    return Bindings.of(ViewAttribute.PAINT_FLAGS, flags);
  }
}
