package com.google.android.libraries.navigation.internal.util;

import com.google.android.libraries.navigation.internal.aat.Preconditions;
import com.google.android.libraries.navigation.internal.proto2.ci_2;

/**
 * Holds a value, an error, or neither.
 */
public final class ResultOrError<S extends ci_2> {
  private final S value;
  private final Throwable error;

  private ResultOrError(S value, Throwable error) {
    this.value = value;
    this.error = error;
  }

  /**
   * ofValue(null) gives a result that is neither present nor successful; ofError(null) is likewise
   * not present.
   */
  public static ResultOrError<ci_2> ofValue(ci_2 value) {
    return new ResultOrError<>(value, null);
  }

  public static ResultOrError<ci_2> ofError(Throwable error) {
    return new ResultOrError<>(null, error);
  }

  public final boolean isPresent() {
    return value != null || error != null;
  }

  public final boolean isSuccess() {
    return value != null;
  }

  public final S getValue() {
    return (S) Preconditions.a(this.value);
  }

  public final Throwable getError() {
    return Preconditions.a(this.error);
  }
}
