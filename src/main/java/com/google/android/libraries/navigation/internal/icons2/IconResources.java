/*
 * Exposes the drawable resource ID ic_qu_addplace as a public constant.
 */
package com.google.android.libraries.navigation.internal.icons2;

import com.google.android.libraries.navigation.R;

public final class IconResources {
  public static final int ADD_PLACE_ICON = R.drawable.ic_qu_addplace;
}
