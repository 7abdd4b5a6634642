/*
 * Starts route requests for one RoadSnapRequest and posts at most one RouteMixerResult to the
 * event bus, because both posting paths first pass takeInitialFlag. startRequests picks one of
 * three paths: a single fallback request, a primary request sent through the DirectionsRequester,
 * or a secondary request submitted to the RequestExecutor. Results come back through handleResult
 * and scheduleRoute. A primary error can be held while a secondary request is outstanding, and a
 * successful secondary result is delayed until its deadline. The flag, the current and background
 * requests, the held code and the deadline are shared and read or written under this object's
 * lock.
 */
package com.google.android.libraries.navigation.internal.routing2;

import android.app.Application;
import android.content.Context;

import com.google.android.libraries.navigation.internal.analytics.RouteCallback;
import com.google.android.libraries.navigation.internal.base.Preconditions;
import com.google.android.libraries.navigation.internal.clearcut.Timer;
import com.google.android.libraries.navigation.internal.config.DirectionsConfig;
import com.google.android.libraries.navigation.internal.connectivity.LocationTracker;
import com.google.android.libraries.navigation.internal.directions.DirectionsDataExchange;
import com.google.android.libraries.navigation.internal.directions.DirectionsRequester;
import com.google.android.libraries.navigation.internal.directionsproto.RouteStatusProto;
import com.google.android.libraries.navigation.internal.eventbus.EventBus;
import com.google.android.libraries.navigation.internal.location.GmmLocation;
import com.google.android.libraries.navigation.internal.logging.Logger2;
import com.google.android.libraries.navigation.internal.ky.RouteRequestBuilder;
import com.google.android.libraries.navigation.internal.requests.RequestExecutor;
import com.google.android.libraries.navigation.internal.results.RouteResultCodes;
import com.google.android.libraries.navigation.internal.roadsnap.RoadSnapProto.RoadSnapRequest;
import com.google.android.libraries.navigation.internal.routeevents.StopEvent;
import com.google.android.libraries.navigation.internal.util.ResponseListener;
import com.google.android.libraries.navigation.internal.util.RpcPending;
import com.google.android.libraries.navigation.internal.snapevents.RoadSnapEvent;
import com.google.android.libraries.navigation.internal.threading.Executor2;
import com.google.android.libraries.navigation.internal.threading.ThreadPool;
import com.google.android.libraries.navigation.internal.time.Clock;

import java.util.concurrent.TimeUnit;

/**
 * This class takes a route request and produces a route response. In some cases, it may support
 * multiple concurrent requests, though ultimately it will only (be allowed to) post the route
 * corresponding to the first request that returns a successful response.
 */
public class RouteManager {

  private static final Logger2 LOGGER =
      Logger2.forName("com/google/android/libraries/navigation/internal/we/g");

  /** Short deadline for the secondary request. */
  private static final long SHORT_TIMEOUT_MS;

  /** Long deadline for the secondary request. */
  private static final long LONG_TIMEOUT_MS;

  static {
    // Evaluates to 2000 ms; setSecondaryRequest picks it when shouldEnableServerSideGuidance is
    // false.
    SHORT_TIMEOUT_MS = TimeUnit.SECONDS.toMillis(2);
    // Evaluates to 5000 ms; setSecondaryRequest picks it when shouldEnableServerSideGuidance is
    // true.
    LONG_TIMEOUT_MS = TimeUnit.SECONDS.toMillis(5);
  }

  private final Context context;
  private final LocationTracker networkMonitor;
  private final RequestExecutor executor;

  final DirectionsRequester requestDispatcher;
  private final EventBus eventBus;
  private final RouteCallback eventPublisher;
  private final Executor2 taskScheduler;
  private final Clock clock;
  /**
   * Despite its name this holds the DirectionsConfig, which is passed to every
   * RouteRequestFactory.create call.
   */
  private final DirectionsConfig timer;
  /**
   * Either timer may be null, which is why startTimer and cancelTimer check for null. The primary
   * timer stops on a non-null response in handleResult, and the secondary timer stops at the top
   * of scheduleRoute.
   */
  private final Timer primaryTimer;
  private final Timer secondaryTimer;

  /**
   * Single and primary requests are built with primaryListener, and secondary requests with
   * secondaryListener.
   */
  private final ResponseListener<RoadSnapRequest, RouteResponse> primaryListener =
      new RouteResultListener(this);
  private final ResponseListener<RoadSnapRequest, RouteResponse> secondaryListener =
      new ForwardingListener(this);

  /**
   * Stays true until the first result is posted; takeInitialFlag clears it exactly once, so later
   * results are dropped.
   */
  private boolean initial = true;

  public final GmmLocation location;

  /** An in-flight dispatch for this request, or null if no request is being dispatched. */
  RpcPending primaryCall;

  /** An in-flight dispatch for this request, or null if no request is being dispatched. */
  private RpcPending secondaryCall;

  /**
   * The current outstanding request this manager is handling, or null if it is not handling any
   * request.
   */
  DirectionsDataExchange.RequestParams currentRequest;

  /**
   * Set when a secondary request starts, and cleared when it fails with no held primary error.
   * onRouteResult requires it to be non-null.
   */
  private DirectionsDataExchange.RequestParams backgroundRequest;

  /** Deadline in ms for the secondary request. */
  private long deadlineMs;

  /** Callback {@code Code} which is delayed until the secondary result comes back. */
  private RouteResultCodes.Code pendingCallback;

  /**
   * Only stores collaborators; nothing is sent until startRequests is called.
   */
  RouteManager(
      Application application,
      Clock clock,
      LocationTracker networkMonitor,
      DirectionsRequester requestDispatcher,
      RequestExecutor rpcFacade,
      EventBus eventBus,
      Executor2 executor,
      RouteCallback eventPublisher,
      DirectionsConfig configuration,
      GmmLocation location,
      Timer primaryTimer,
      Timer secondaryTimer) {
    this.context = application;
    this.clock = clock;
    this.networkMonitor = networkMonitor;
    this.requestDispatcher = requestDispatcher;
    this.executor = rpcFacade;
    this.eventBus = eventBus;
    this.taskScheduler = executor;
    this.eventPublisher = eventPublisher;
    this.location = location;
    this.timer = configuration;
    this.primaryTimer = primaryTimer;
    this.secondaryTimer = secondaryTimer;
  }

  private static void cancelTimer(Timer timer) {
    if (timer != null) {
      timer.cancel();
    }
  }

  /**
   * Callers hold the lock and must have set currentRequest through reportError. A null response is
   * replaced by a fallback from currentRequest, whose status is NO_ROUTES_FOUND and whose route
   * group is empty.
   */
  private void requestRoute(
      RouteResponse routeResponse, RouteResultCodes.Code listener) {
    Preconditions.checkNotNull(currentRequest);

    if (routeResponse == null) {
      routeResponse = buildFallbackResponse(currentRequest);
    }
    Preconditions.checkNotNull(routeResponse);

    // Only the first caller posts; afterwards isDone is invoked on any secondary call.
    if (takeInitialFlag()) {
      postResult(routeResponse, listener);
      RpcPending call = secondaryCall;
      if (call != null) {
        call.isDone();
      }
    }
  }

  /**
   * The secondary timer is stopped even when a result was already posted. A success, or any result
   * when no current request exists, runs onRouteResult on the background pool after
   * remainingDelayMs. A failure either posts the held primary error or clears backgroundRequest,
   * so later primary errors are posted at once instead of being held.
   */
  final synchronized void scheduleRoute(
      RouteResponse routeResponse, RouteResultCodes.Code listener) {
    cancelTimer(secondaryTimer);

    if (!initial) {
      return;
    }
    // For example, with a 2000 ms deadline and a success 500 ms in, onRouteResult runs 1500 ms
    // later. If a primary result is posted in between, the delayed call finds the flag cleared and
    // returns.
    if (isSuccess(routeResponse) || currentRequest == null) {
      taskScheduler.schedule(
          () -> onRouteResult(routeResponse, listener),
          ThreadPool.BACKGROUND_THREADPOOL,
          remainingDelayMs());
      return;
    }
    // Post the delayed primary error, if any.
    RouteResultCodes.Code pendingCode = pendingCallback;
    if (pendingCode != null) {
      requestRoute(null, pendingCode);
    } else {
      backgroundRequest = null;
    }
  }

  /**
   * Test-and-clear under the lock, so two racing result paths cannot both see true.
   */
  private synchronized boolean takeInitialFlag() {
    if (initial) {
      initial = false;
      return true;
    }
    return false;
  }

  /**
   * One start time from currentTimeMillis is shared by every request built here. Requests with
   * multiple legs start a primary request only when the network monitor is active, and a secondary
   * request only when reevaluation is enabled. All other requests take the single-request path.
   * Returns this so the call can be chained.
   */
  final RouteManager startRequests(
      RoadSnapRequest request,
      boolean hasTollFeesEventSubscriber,
      boolean isRouteReevaluationEnabled,
      boolean shouldEnableServerSideGuidance) {
    final long startTime = clock.currentTimeMillis();
    if (DirectionsDataExchange.hasMultipleLegs(request)) {
      boolean connected = networkMonitor.isActive();
      if (connected) {
        startPrimaryRequest(request, hasTollFeesEventSubscriber, startTime);
      }
      if (isRouteReevaluationEnabled) {
        startSecondaryRequest(
            request, hasTollFeesEventSubscriber, startTime, shouldEnableServerSideGuidance);
      }
      // Neither request was started, so the StopEvent plus fallback path runs instead.
      if (!connected && !isRouteReevaluationEnabled) {
        requestWithTimeout(request, startTime);
      }
    } else {
      startSingleRequest(request, startTime);
    }
    return this;
  }

  /**
   * A non-null code is held in pendingCallback while a secondary request is outstanding and
   * nothing has been posted yet. Once it is set, remainingDelayMs returns 0, so a later secondary
   * success posts without waiting, and a secondary failure posts this held code through
   * scheduleRoute.
   */
  synchronized void handleResult(
      RouteResponse routeResponse, RouteResultCodes.Code listener) {
    if (routeResponse != null) {
      // Cancel the timer for a PRIMARY directions fetch.
      cancelTimer(primaryTimer);
    }

    if (listener != null && backgroundRequest != null && initial) {
      // Hold the error while a secondary request is outstanding.
      pendingCallback = listener;
      return;
    }
    requestRoute(routeResponse, listener);
  }

  /**
   * The event carries this manager, so receivers can tell which manager produced the result.
   */
  private void postResult(RouteResponse result, RouteResultCodes.Code code) {
    eventBus.post(new RouteMixerResult(this, result, code));
  }

  /**
   * Records the parameters as currentRequest but sends nothing. The scheduled handleResult call
   * finds no backgroundRequest on this path, so it posts a NO_ROUTES_FOUND fallback tagged
   * SINGLE_REQUEST_FATAL_ERROR.
   */
  private void startSingleRequest(RoadSnapRequest request, long requestTime) {
    DirectionsDataExchange.RequestParams input =
        RouteRequestFactory.create(context, request, requestTime, false, primaryListener, timer);

    reportError(input);

    // Reports a fallback result with a fatal single-request error.
    taskScheduler.execute(
        () -> handleResult(null, RouteResultCodes.Code.SINGLE_REQUEST_FATAL_ERROR),
        ThreadPool.NAVIGATION_INTERNAL);
  }

  /** Cancels any in-flight primary and secondary route requests. */
  public final void cancelAll() {
    // Read the calls under the lock, then cancel them outside of it.
    RpcPending call;
    RpcPending call2;
    synchronized (this) {
      call = primaryCall;
      call2 = secondaryCall;
    }
    if (call != null) {
      call.isDone();
    }
    if (call2 != null) {
      call2.isDone();
    }
  }

  /**
   * currentRequest is recorded before sending, so requestRoute's precondition already holds when a
   * result arrives. The timer starts before the send, so the measurement includes the dispatch.
   */
  private void startPrimaryRequest(
      RoadSnapRequest request, boolean hasTollFeesEventSubscriber, long requestTime) {
    DirectionsDataExchange.RequestParams input =
        RouteRequestFactory.create(
            context,
            request,
            requestTime,
            hasTollFeesEventSubscriber,
            primaryListener,
            timer);
    reportError(input);

    startTimer(primaryTimer);

    this.primaryCall = requestDispatcher.sendRequest(input);
  }

  /**
   * setSecondaryRequest runs before the submit, so handleResult can already hold primary errors
   * and remainingDelayMs has a deadline when the secondary result arrives.
   */
  private void startSecondaryRequest(
      RoadSnapRequest request,
      boolean hasTollFeesEventSubscriber,
      long timeStamp,
      boolean shouldEnableServerSideGuidance) {
    DirectionsDataExchange.RequestParams input =
        RouteRequestFactory.create(
            context, request, timeStamp, hasTollFeesEventSubscriber, secondaryListener, timer);
    setSecondaryRequest(input, shouldEnableServerSideGuidance);

    startTimer(secondaryTimer);

    this.secondaryCall =
        executor.submit(
            input.getRequest(),
            input.getStatsInfo(),
            input.getCallback(),
            ThreadPool.BACKGROUND_THREADPOOL);
  }

  private static void startTimer(Timer timer) {
    if (timer != null) {
      timer.start();
    }
  }

  /** A first result to report came in. */
  final void onRouteResult(RouteResponse routeResponse, RouteResultCodes.Code code) {
    // The precondition on backgroundRequest is checked before the flag. A null response becomes a
    // fallback built from the background request. A RoadSnapEvent is posted only when the request
    // and the raw server response are both present.
    DirectionsDataExchange.RequestParams backgroundInput = this.backgroundRequest;
    Preconditions.checkNotNull(backgroundInput);

    if (!takeInitialFlag()) {
      return;
    }
    if (routeResponse == null) {
      routeResponse = buildFallbackResponse(backgroundInput);
    } else if (routeResponse.route != null && backgroundInput.getRequest() != null && routeResponse.route.response != null) {
      eventBus.post(
          RoadSnapEvent.create(backgroundInput.getRequest(), routeResponse.route.response));
    }
    postResult(routeResponse, code);

    RpcPending call = primaryCall;
    if (call != null) {
      // The secondary result arrived first, so cancel the primary call.
      call.isDone();
    }

    // Report the completed request.
    if (routeResponse.route != null) {
      RouteRequestBuilder routeRequestEvent = new RouteRequestBuilder(clock, backgroundInput.getRequest(), routeResponse.route.response);
      eventPublisher.publish(routeRequestEvent);
    }
  }

  /**
   * Null-safe, so scheduleRoute can pass a missing response.
   */
  private static boolean isSuccess(RouteResponse response) {
    return response != null
        && response.status == RouteStatusProto.Status.SUCCESS;
  }

  /**
   * The StopEvent is posted asynchronously on NAVIGATION_INTERNAL, and the fallback error follows
   * through startSingleRequest.
   */
  private void requestWithTimeout(RoadSnapRequest request, long requestTime) {
    taskScheduler.execute(
        () -> eventBus.post(new StopEvent()), ThreadPool.NAVIGATION_INTERNAL);

    startSingleRequest(request, requestTime);
  }

  /**
   * A null code also posts a StopEvent, since only the three listed codes are excluded.
   */
  void postStopEventIfNeeded(RouteResultCodes.Code code) {
    // DO NOT post StopEvents for some errors.
    if (code != RouteResultCodes.Code.INVALID_GAIA_AUTH_TOKEN
        && code != RouteResultCodes.Code.SINGLE_REQUEST_ERROR
        && code != RouteResultCodes.Code.SINGLE_REQUEST_FATAL_ERROR) {
      eventBus.post(new StopEvent());
    }
  }

  /**
   * Only records the request as currentRequest under the lock.
   */
  synchronized void reportError(DirectionsDataExchange.RequestParams request) {
    currentRequest = request;
  }

  /**
   * For example, with elapsedRealtimeMillis at 10000 and longDeadline true, deadlineMs becomes
   * 15000.
   */
  private synchronized void setSecondaryRequest(
      DirectionsDataExchange.RequestParams request, boolean longDeadline) {
    backgroundRequest = request;
    long timeout = longDeadline ? LONG_TIMEOUT_MS : SHORT_TIMEOUT_MS;
    deadlineMs = clock.elapsedRealtimeMillis() + timeout;
  }

  /**
   * For example, a deadline of 15000 at 13500 gives 1500. At 16000 it gives -1000, which is
   * clamped to 0, so the task runs immediately.
   */
  private synchronized long remainingDelayMs() {
    // No delay without a current request or with a pending error code.
    if (currentRequest == null || pendingCallback != null) {
      return 0;
    }

    long remaining = deadlineMs - clock.elapsedRealtimeMillis();
    return Math.max(remaining, 0);
  }

  /**
   * Because route is null, create sets NO_ROUTES_FOUND and leaves the empty route group, while the
   * request's start time, cache flag and travel mode are still carried.
   */
  private RouteResponse buildFallbackResponse(DirectionsDataExchange.RequestParams request) {
    RoadSnapRequest roads = request.getRequest();
    return RouteResponse.create(
        roads,
        request.getStartTime(),
        /* route= */ null,
        context,
        request.shouldCache(),
        DirectionsDataExchange.getTravelMode(roads));
  }
}
