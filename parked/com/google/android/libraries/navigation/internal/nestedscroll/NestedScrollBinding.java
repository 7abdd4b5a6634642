package com.google.android.libraries.navigation.internal.nestedscroll;

import androidx.core.widget.NestedScrollView;

import com.google.android.libraries.navigation.internal.bindings.PropertyBinding;
import com.google.android.libraries.navigation.internal.bindings.TypedViewSpec;
import com.google.android.libraries.navigation.internal.bindings.ViewSpec;
import com.google.android.libraries.navigation.internal.viewbinding.Bindable;

/** View spec bound to a {@link androidx.core.widget.NestedScrollView}. */
public final class NestedScrollBinding {
  /**
   * Returns a view spec for a {@link androidx.core.widget.NestedScrollView} with the given
   * bindings.
   */
  @SafeVarargs
  public static <T extends Bindable>
      ViewSpec<T> of(PropertyBinding<T>... bindings) {
    // The spec is tied to the NestedScrollView class, and the varargs array is handed on as is.
    return new TypedViewSpec<T>(NestedScrollView.class, bindings);
  }
}
