/*
 * Exposes an IconProvider from an object that is also a MenuItemModel.
 */
package com.google.android.libraries.navigation.internal.icon;

import com.google.android.libraries.navigation.internal.menu.MenuItemModel;

public interface IconProviderHolder extends MenuItemModel {
  IconProvider getIconProvider();
}
