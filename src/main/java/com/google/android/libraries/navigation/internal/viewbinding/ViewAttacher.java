/*
 * Callback taking a view and whether it is now attached.
 */
package com.google.android.libraries.navigation.internal.viewbinding;

import android.view.View;

public interface ViewAttacher {

  void onAttachStateChanged(View view, boolean attached);
}
