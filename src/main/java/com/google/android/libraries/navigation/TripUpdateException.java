package com.google.android.libraries.navigation;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/** Indicates a failure to do a trip update. */
public class TripUpdateException extends Exception {
  /** The type of the error. */
  @Retention(RetentionPolicy.SOURCE)
  public @interface ErrorType {
    /**
     * These are plain int codes, and the annotation is kept only in source. The constructor stores
     * any int, so nothing restricts errorType to these four at run time.
     */
    int AUTH_FACTORY_EXCEPTION = 0;
    int NOT_FOUND = 1;
    int BACKEND_CONNECTIVITY_ERROR = 2;
    int UNKNOWN = 3;
  }

  /**
   * Will be one of {@link ErrorType#AUTH_FACTORY_EXCEPTION}, {@link ErrorType#NOT_FOUND}, {@link
   * ErrorType#BACKEND_CONNECTIVITY_ERROR}, {@link ErrorType#UNKNOWN}.
   */
  private final int errorType;

  /**
   * Set by the thrower and returned by willKeepTrying. It does not depend on errorType.
   */
  private final boolean keepTrying;

  public TripUpdateException(
      String message, Throwable cause, int errorType, boolean keepTrying) {
    super(message, cause);
    this.errorType = errorType;
    this.keepTrying = keepTrying;
  }

  /** An int representing the type of error. */
  public int getErrorType() {
    return errorType;
  }

  /** True if a client should keep trying to send the trip update. */
  public boolean willKeepTrying() {
    return keepTrying;
  }
}
