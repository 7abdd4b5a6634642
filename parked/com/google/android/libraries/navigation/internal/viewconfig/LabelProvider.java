package com.google.android.libraries.navigation.internal.viewconfig;

import com.google.android.libraries.navigation.internal.viewbinding.ViewModel;

/** An interface to specify a label value. */
public interface LabelProvider extends ViewModel {

  /**
   * TextValue returns the sequence it was built with and compares by content.
   */
  CharSequence getText();

}
