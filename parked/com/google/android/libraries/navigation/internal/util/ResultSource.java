package com.google.android.libraries.navigation.internal.util;

import com.google.android.libraries.navigation.internal.proto2.ci_2;

/**
 * K appears only as a type parameter; getResult and cancel take no key.
 */
public interface ResultSource<K extends ci_2, V extends ci_2> {
  ResultOrError<V> getResult();

  void cancel();
}
