package com.google.android.libraries.navigation.internal.visibility;

import android.view.View;

import com.google.android.libraries.navigation.internal.viewbinding.BindingKey;

/** Holds the binding key for click listeners. */
public final class ClickListeners {

  /**
   * One static instance is the key for every click-listener binding.
   */
  public static final BindingKey<View.OnClickListener> clickListeners =
      new BindingKey<>();
}
