/*
 * Single-method callback; MapStyleProvider.getIconDrawable accepts one alongside the key and
 * theme.
 */
package com.google.android.libraries.navigation.internal.mapstyle;

public interface Refreshable {
  void refresh();
}
