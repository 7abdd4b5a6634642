package com.google.android.libraries.navigation.internal.mapenv;

import android.content.Context;

import com.google.android.libraries.navigation.internal.eventlogging.LoggingExtra;
import com.google.android.libraries.navigation.internal.feedback.ErrorMessages;
import com.google.android.libraries.navigation.internal.feedback.FeedbackClient;
import com.google.android.libraries.navigation.internal.feedback.FeedbackRequest;
import com.google.android.libraries.navigation.internal.mf.PlayServicesUtil;
import com.google.android.libraries.navigation.internal.latency.LatencyTracer;
import com.google.android.libraries.navigation.internal.logging.Logger2;
import com.google.android.libraries.navigation.internal.session.ConfigStore;
import com.google.android.libraries.navigation.internal.session.RouteCallback;
import com.google.android.libraries.navigation.internal.support.SdkLogger;
import com.google.android.libraries.navigation.internal.tasks.FutureListener;
import com.google.android.libraries.navigation.internal.tasks.ListenableFuture2;
import com.google.android.libraries.navigation.internal.visualelements.ElementKeys2;

/**
 * Sends feedback requests and reports failed requests to a {@link FeedbackListener}. Calling
 * {@link #send} will send the request.
 */
public class FeedbackHelper {

  /** A listener for failed feedback requests. */
  public interface FeedbackListener {
    /** Called when a feedback request could not be executed. */
    void onFeedbackFailed();
  }

  static {
    new ErrorMessages().type = 0;
    new ErrorMessages().type = 2;
    new ErrorMessages().type = 3;
  }

  public static final Logger2 LOGGER =
      Logger2.create(
          "com/google/android/libraries/navigation/internal/mc/b");

  private final FeedbackClient httpClient;
  private final FeedbackListener listener;
  private final ConfigStore navigationFeedback;
  private final FutureListener<Void> playServicesCallback =
      new FutureListener<Void>() {
        @Override
        public void onComplete(final ListenableFuture2<Void> result) {
          // On failure, any exception is logged and the listener is told. On success, a
          // FEEDBACK_SENT event is logged only when a config store is present.
          if (!result.isSuccessful()) {
            final Exception exception = result.getException();
            if (exception != null) {
              SdkLogger.reportMessageWithThrowable(
                  "Failed to execute feedback request in Google Play Services.", exception);
            }
            if (listener != null) {
              listener.onFeedbackFailed();
            }
          } else if (navigationFeedback != null) {
            navigationFeedback.getEventLogger().log(LoggingExtra.of(ElementKeys2.FEEDBACK_SENT));
          }
        }
      };

  /**
   * Create a new instance of the feedback helper. The listener, callback, config and tracer are
   * not passed on.
   */
  public static FeedbackHelper create(
      Context context,
      FeedbackListener feedbackListener,
      RouteCallback routeCallback,
      ConfigStore navigationFeedback,
      LatencyTracer clientLatencyTracer) {
    // Returns null when first-party Play Services APIs are unavailable, so callers must handle a
    // null helper.
    if (!PlayServicesUtil.isFirstPartyApiAvailable(context)) {
      return null; // Google Play Services is not available.
    }

    return new FeedbackHelper(context, null, null, null, null);
  }

  private FeedbackHelper(Context context, FeedbackListener feedbackListener,
      RouteCallback routeCallback, ConfigStore config, LatencyTracer clientLatencyTracer) {
    this(new FeedbackClient(context), feedbackListener,
        config, clientLatencyTracer);
  }

  private FeedbackHelper(
      FeedbackClient httpClient,
      FeedbackListener listener,
      ConfigStore navigationFeedback,
      LatencyTracer clientLatencyTracer) {
    this.httpClient = httpClient;
    this.listener = listener;
    this.navigationFeedback = navigationFeedback;
  }

  /**
   * Sends the request so it can be uploaded to the server. The caller has no guarantee that the
   * request will actually be uploaded.
   */
  public void send(FeedbackRequest request) {
    // send does not wait for the result. It returns at once, and the outcome is handled later by
    // playServicesCallback.
    httpClient.send(request).addOnCompleteListener(playServicesCallback);
  }
}
