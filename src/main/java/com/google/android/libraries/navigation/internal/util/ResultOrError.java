/*
 * Holds either a protobuf message value or a Throwable, built through ofValue or ofError.
 * isSuccess checks for a value and isPresent checks for either. The getters throw
 * NullPointerException through checkNotNull when their field is null, so callers check isSuccess
 * first.
 */
package com.google.android.libraries.navigation.internal.util;

import com.google.common.base.Preconditions;
import com.google.protobuf.MessageLite;

public final class ResultOrError<S extends MessageLite> {
  private final S value;
  private final Throwable error;

  private ResultOrError(S value, Throwable error) {
    this.value = value;
    this.error = error;
  }

  /**
   * Both factories produce ResultOrError<MessageLite>, so their type argument is MessageLite
   * rather than a caller's S.
   */
  public static ResultOrError<MessageLite> ofValue(MessageLite value) {
    return new ResultOrError<>(value, null);
  }

  public static ResultOrError<MessageLite> ofError(Throwable error) {
    return new ResultOrError<>(null, error);
  }

  /**
   * False only when both fields are null, as after ofValue(null).
   */
  public final boolean isPresent() {
    return value != null || error != null;
  }

  public final boolean isSuccess() {
    return value != null;
  }

  public final S getValue() {
    return (S) Preconditions.checkNotNull(this.value);
  }

  public final Throwable getError() {
    return Preconditions.checkNotNull(this.error);
  }
}
