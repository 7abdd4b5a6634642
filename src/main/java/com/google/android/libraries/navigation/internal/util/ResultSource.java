/*
 * Supplies a ResultOrError for the value type V and allows the pending work to be cancelled.
 */
package com.google.android.libraries.navigation.internal.util;

import com.google.protobuf.MessageLite;

public interface ResultSource<K extends MessageLite, V extends MessageLite> {
  ResultOrError<V> getResult();

  void cancel();
}
