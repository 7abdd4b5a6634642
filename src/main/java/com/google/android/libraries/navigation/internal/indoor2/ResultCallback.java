/*
 * Receives a key together with the value found or delivered for it.
 */
package com.google.android.libraries.navigation.internal.indoor2;

public interface ResultCallback<K, V> {
  void onResult(K k, V v);
}
