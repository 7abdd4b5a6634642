package com.google.android.libraries.navigation;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Indicates a failure to do set charging location or power level. Those data are for EV's trip
 * prediction.
 */
public class VehicleUpdateException extends Exception {
  /** The type of the error. */
  @Retention(RetentionPolicy.SOURCE)

  public @interface ErrorType {
    /**
     * These are the same four codes as TripUpdateException.ErrorType, but they form a separate
     * type. The annotation is kept only in source, and the constructor stores any int without
     * checking it.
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
   * Fixed at construction and returned by willKeepTrying. It does not depend on errorType, so any
   * pairing is possible.
   */
  private final boolean keepTrying;

  public VehicleUpdateException(
      String message, Throwable cause, int errorType, boolean keepTrying) {
    super(message, cause);
    this.errorType = errorType;
    this.keepTrying = keepTrying;
  }

  /** An int representing the type of error. */
  public int getErrorType() {
    return errorType;
  }

  /** True if a client should keep trying to send the vehicle update. */
  public boolean willKeepTrying() {
    return keepTrying;
  }
}
