/*
 * Exposes a single integer count through getCount.
 */
package com.google.android.libraries.navigation.internal.items;

public interface Countable {
   int getCount();
}
