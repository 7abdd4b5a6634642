/*
 * Describes a failed network request as an immutable value: a NetworkError.Code plus an optional
 * description, cause, HTTP status code and error details. fromThrowable and fromHttpStatus pick
 * one of the shared constants from an exception chain or an HTTP status. The with* methods then
 * return copies that carry the extra data, so the shared constants are never changed. Equality and
 * hashing use only the code. toGrpcCode converts a value to a StatusCode, first by the stored
 * status code and then by the code's enum position.
 */
package com.google.android.libraries.navigation.internal.util;

import com.google.android.libraries.navigation.internal.aat.Joiner;
import com.google.android.libraries.navigation.internal.aat.MoreObjects;
import com.google.android.libraries.navigation.internal.aat.Objects;
import com.google.android.libraries.navigation.internal.aat.Preconditions;
import com.google.android.libraries.navigation.internal.aat.Throwables;
import com.google.android.libraries.navigation.internal.aat.al_2;
import com.google.android.libraries.navigation.internal.aav.ImmutableMap;
import com.google.android.libraries.navigation.internal.aav.ek_2;
import com.google.android.libraries.navigation.internal.aav.kv;
import com.google.android.libraries.navigation.internal.aax.b_2;
import com.google.android.libraries.navigation.internal.proto2.r_2;
import com.google.android.libraries.navigation.internal.metrics.StatusCode;
import com.google.android.libraries.navigation.internal.net.NetworkError;

import java.util.Map;
import java.util.concurrent.CancellationException;
import java.util.concurrent.TimeoutException;

public final class RequestError {
  private static final b_2 LOGGER = b_2.a("com/google/android/libraries/navigation/internal/na/x");
  public final NetworkError.Code errorCode;
  /**
   * Boxed so it stays null when no status has been attached; only withHttpStatusCode sets it, and
   * only on a copy.
   */
  private final Integer httpStatusCode;

  public final Throwable cause;
  public final String description;
  /**
   * Holds the map exactly as passed in; the constants start with kv.b here.
   */
  private final Map<String, r_2> errorDetails;

  public static final RequestError UNKNOWN_STATUS;

  public static final RequestError TIMEOUT;

  public static final RequestError IO_ERROR;

  public static final RequestError CANCELED;

  public static final RequestError INVALID_CONTENT_TYPE;

  public static final RequestError VERSION_MISMATCH;

  public static final RequestError MALFORMED_MESSAGE;

  public static final RequestError BAD_REQUEST;

  private static final RequestError INVALID_API_TOKEN;

  public static final RequestError SERVER_ERROR;

  public static final RequestError NO_CONNECTIVITY;

  public static final RequestError UNSUPPORTED_REQUEST_TYPE;

  public static final RequestError NOT_FOUND;

  public static final RequestError INVALID_AUTH_TOKEN;

  public static final RequestError CANNOT_CREATE_REQUEST;

  private static final ImmutableMap<Integer, StatusCode> GRPC_CODE_MAP;

  static {
    // Each constant carries only its code. Callers add a cause, description, status or details
    // through the with* methods, which build new instances.
    UNKNOWN_STATUS = new RequestError(NetworkError.Code.HTTP_UNKNOWN_STATUS_CODE);
    TIMEOUT = new RequestError(NetworkError.Code.REQUEST_TIMEOUT);
    IO_ERROR = new RequestError(NetworkError.Code.IO_ERROR);
    CANCELED = new RequestError(NetworkError.Code.CANCELED);
    INVALID_CONTENT_TYPE = new RequestError(NetworkError.Code.PROTOCOL_ERROR_INVALID_CONTENT_TYPE);
    VERSION_MISMATCH = new RequestError(NetworkError.Code.PROTOCOL_ERROR_VERSION_MISMATCH);
    MALFORMED_MESSAGE = new RequestError(NetworkError.Code.MALFORMED_MESSAGE);
    BAD_REQUEST = new RequestError(NetworkError.Code.HTTP_BAD_REQUEST);
    INVALID_API_TOKEN = new RequestError(NetworkError.Code.INVALID_API_TOKEN);
    SERVER_ERROR = new RequestError(NetworkError.Code.HTTP_SERVER_ERROR);
    NO_CONNECTIVITY = new RequestError(NetworkError.Code.NO_CONNECTIVITY);
    UNSUPPORTED_REQUEST_TYPE = new RequestError(NetworkError.Code.UNSUPPORTED_REQUEST_TYPE);
    NOT_FOUND = new RequestError(NetworkError.Code.HTTP_NOT_FOUND);
    INVALID_AUTH_TOKEN = new RequestError(NetworkError.Code.INVALID_GAIA_AUTH_TOKEN);
    CANNOT_CREATE_REQUEST = new RequestError(NetworkError.Code.CANNOT_CREATE_REQUEST);
    // toGrpcCode looks this up with the stored status code as the key before the switch is
    // reached. For example, a stored 14 yields UNAVAILABLE and a stored 4 yields
    // DEADLINE_EXCEEDED.
    GRPC_CODE_MAP = new ek_2<Integer, StatusCode>()
            .a(Integer.valueOf(3), StatusCode.INVALID_ARGUMENT)
            .a(Integer.valueOf(9), StatusCode.FAILED_PRECONDITION)
            .a(Integer.valueOf(11), StatusCode.OUT_OF_RANGE)
            .a(Integer.valueOf(13), StatusCode.INTERNAL)
            .a(Integer.valueOf(14), StatusCode.UNAVAILABLE)
            .a(Integer.valueOf(4), StatusCode.DEADLINE_EXCEEDED)
            .a(Integer.valueOf(7), StatusCode.PERMISSION_DENIED)
            .a(Integer.valueOf(16), StatusCode.UNAUTHENTICATED)
            .a();
  }

  private RequestError(NetworkError.Code errorCode) {
    this(errorCode, null, null, null, (Map) kv.b);
  }

  /**
   * Tests each link of the chain, starting with t itself, against the four types in the order
   * written, so the outermost recognised link wins. If an exception's cause is a TimeoutException,
   * the result is TIMEOUT with the outer exception, not the inner one, as its cause.
   */
  public static RequestError fromThrowable(Throwable t) {
    // Walks the cause chain for the first recognised failure type.
    Throwable current = t;
    while (current != null) {
      if (current instanceof TimeoutException) {
        return RequestError.TIMEOUT.withCause(t);
      } else if (current instanceof RequestErrorException) {
        // The wrapped error is returned as is, without t attached as its cause.
        return ((RequestErrorException) current).error;
      } else if (current instanceof CancellationException) {
        return RequestError.CANCELED.withCause(t);
      } else if (current instanceof SecurityException) {
        return RequestError.INVALID_AUTH_TOKEN.withCause(t);
      }
      current = current.getCause();
    }
    // Reached when no link matches, and at once when t is null.
    return RequestError.UNKNOWN_STATUS.withCause(t);
  }

  /**
   * Returns this instance when the check on the current and new cause passes; otherwise returns a
   * copy that differs only in cause. The other with* methods follow the same pattern for their own
   * field.
   */
  public final RequestError withCause(Throwable c) {
    if (Objects.a(cause, c)) {
      return this;
    }
    return new RequestError(errorCode, description, c, httpStatusCode, errorDetails);
  }

  @Override
  public final boolean equals(Object obj) {
    if (obj == null) {
      return false;
    }
    if (obj instanceof RequestError) {
      // Only the error code is compared, so description, cause, status code and details are
      // ignored. For example, TIMEOUT.withCause(e) equals TIMEOUT.
      return ((RequestError) obj).errorCode.equals(this.errorCode);
    }
    return false;
  }

  @Override
  public final String toString() {
    al_2 h = MoreObjects.a(this).a("errorCode", errorCode).a("description", description);
    Throwable t = cause;
    // A null cause is shown as an empty string rather than being passed on.
    String str = (t == null) ? "" : Throwables.d(t);
    return h.a("cause", str)
            .a(
                "errorDetails",
                Joiner.a(',').b('=').a(errorDetails))
            .toString();
  }

  /**
   * All five fields are set once here and never reassigned. Every instance, including each
   * constant and each copy, is built through this constructor.
   */
  private RequestError(
      NetworkError.Code errorCode,
      String description,
      Throwable cause,
      Integer httpStatusCode,
      Map<String, r_2> errorDetails) {
    this.errorCode = Preconditions.a(errorCode);
    this.description = description;
    this.cause = cause;
    this.httpStatusCode = httpStatusCode;
    this.errorDetails = errorDetails;
  }

  /**
   * Returns a shared constant without recording the status itself. Both 500 and 503 give
   * SERVER_ERROR, while unlisted values such as 502 or 200 give UNKNOWN_STATUS. To keep the
   * number, callers must chain withHttpStatusCode.
   */
  public static RequestError fromHttpStatus(int httpStatus) {
    switch (httpStatus) {
      case 400:
        return BAD_REQUEST;
      case 401:
        return INVALID_AUTH_TOKEN;
      case 403:
        // This is the only path that hands out the private INVALID_API_TOKEN constant.
        return INVALID_API_TOKEN;
      case 404:
        return NOT_FOUND;
      case 503:
      case 500:
        return SERVER_ERROR;
      case 501:
        return VERSION_MISMATCH;
      default:
        return UNKNOWN_STATUS;
    }
  }

  public final RequestError withDescription(String description) {
    if (Objects.a(this.description, description)) {
      return this;
    }
    return new RequestError(errorCode, description, cause, httpStatusCode, errorDetails);
  }

  /**
   * The int is boxed into the Integer field of the copy; toGrpcCode consults that field before the
   * error code.
   */
  public final RequestError withHttpStatusCode(int httpStatusCode) {
    if (Objects.a(this.httpStatusCode, httpStatusCode)) {
      return this;
    }
    return new RequestError(errorCode, description, cause, httpStatusCode, errorDetails);
  }

  public final RequestError withErrorDetails(Map<String, r_2> errorDetails) {
    if (Objects.a(this.errorDetails, errorDetails)) {
      return this;
    }
    return new RequestError(errorCode, description, cause, httpStatusCode, errorDetails);
  }

  /**
   * Works in two steps. If the stored status code is a key in GRPC_CODE_MAP, that entry decides
   * the result; otherwise the result depends on errorCode.ordinal(). For example,
   * TIMEOUT.withHttpStatusCode(13) gives INTERNAL. BAD_REQUEST with status 400 misses the map and
   * falls through to the switch.
   */
  public final StatusCode toGrpcCode() {
    if (GRPC_CODE_MAP.containsKey(httpStatusCode)) {
      return GRPC_CODE_MAP.get(httpStatusCode);
    }
    // Codes not listed here fall back to the unknown status.
    switch (errorCode.ordinal()) {
      // The cases depend on the declaration order of NetworkError.Code, so adding or reordering
      // constants in that enum changes the mapping. Unlisted ordinals such as 5, 11, 12 and 14 end
      // in the default.
      case 17:
        return StatusCode.CANNOT_CREATE_REQUEST;
      case 16:
        return StatusCode.UNSUPPORTED_REQUEST_TYPE;
      case 15:
        return StatusCode.CANCELED;
      case 13:
        return StatusCode.REQUEST_TIMEOUT;
      case 10:
        return StatusCode.MALFORMED_MESSAGE;
      case 9:
        return StatusCode.INVALID_GAIA_AUTH_TOKEN;
      case 8:
        return StatusCode.INVALID_API_TOKEN;
      case 7:
        return StatusCode.NO_CONNECTIVITY;
      case 6:
        return StatusCode.IO_ERROR;
      case 4:
        return StatusCode.HTTP_SERVER_ERROR;
      case 3:
        return StatusCode.HTTP_NOT_FOUND;
      case 2:
        return StatusCode.HTTP_BAD_REQUEST;
      case 1:
        return StatusCode.PROTOCOL_ERROR_VERSION_MISMATCH;
      case 0:
        return StatusCode.PROTOCOL_ERROR_INVALID_CONTENT_TYPE;

      default:
        return StatusCode.HTTP_UNKNOWN_STATUS_CODE;
    }
  }

  /**
   * Hashes only the code to stay consistent with equals, which compares nothing else.
   */
  @Override
  public int hashCode() {
    return errorCode.hashCode();
  }
}
