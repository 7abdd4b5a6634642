/*
 * View model for an item's look: a title and its color, an icon and its color, a key, and boxed
 * enabled and visible flags.
 */
package com.google.android.libraries.navigation.internal.items;

import com.google.android.libraries.navigation.internal.values.ColorValue;
import com.google.android.libraries.navigation.internal.values.ImageValue;
import com.google.android.libraries.navigation.internal.values.StringValue;
import com.google.android.libraries.navigation.internal.viewbinding.ViewModel;

public interface ItemStyle extends ViewModel {
   StringValue getTitle();

   ColorValue getTitleColor();

   String getKey();

   ColorValue getIconColor();

   Boolean getEnabled();

   Boolean isVisible();

   ImageValue getIcon();
}
