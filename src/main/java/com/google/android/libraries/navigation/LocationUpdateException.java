package com.google.android.libraries.navigation;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Exception which is thrown to report errors while updating the location of the vehicle.
 */
public class LocationUpdateException extends Exception {
  /**
   * Error types for the Fleet Engine.
   */
  @Retention(RetentionPolicy.SOURCE)
  public @interface ErrorType {
    /** Exception thrown from the client supplied authorization token factory. */
    int AUTH_FACTORY_EXCEPTION = 0;

    /**
     * The requested vehicle in the location update is not found in the Fleet Engine.
     */
    int VEHICLE_NOT_FOUND = 1;

    /** Connection to Fleet Engine is broken. */
    int BACKEND_CONNECTIVITY_ERROR = 2;

    /** The error is unknown. */
    int UNKNOWN = 3;

    /** The driver does not have permission to update a vehicle. */
    int PERMISSION_DENIED = 4;
  };

  /**
   * SOURCE retention means the annotation only guides compile-time checks; any int is stored
   * without validation.
   */
  private final @ErrorType int errorType;
  /**
   * Stored as given by the creator; nothing here derives it from errorType.
   */
  private final boolean keepTrying;

  /**
   * Creates a LocationUpdateException.
   *
   * @param message the error message.
   * @param cause the throwable cause.
   * @param errorType the error type from 0 - 4 that reports the exception.
   * @param keepTrying flag if the SDK continue try updating the vehicle location and state.
   */
  public LocationUpdateException(
      String message, Throwable cause, @ErrorType int errorType, boolean keepTrying) {
    super(message, cause);
    this.errorType = errorType;
    this.keepTrying = keepTrying;
  }

  /**
   * Return the failure type in reporting the failure. See the error codes in {@link ErrorType}.
   */
  public @ErrorType int getErrorType() {
    return this.errorType;
  }
  /**
   * Flag indicating to the client whether the SDK will continue trying to update
   * the vehicle location and state.
   */
  public boolean willKeepTrying() {
    return this.keepTrying;
  }
}
