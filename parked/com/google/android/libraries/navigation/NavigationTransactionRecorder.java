/*
 * Records pickup and dropoff transactions for a list of task ids. Each public call checks the ids,
 * enqueues a request whose payload is a Waypoints2 holding those ids, and logs the event. When the
 * recording setting is on, it also builds a TransactionRecord with the action, a clock-based event
 * time, the ids, a version string and, if known, a location cell id, and sends it on the
 * background thread pool. The only mutable state is the last known Location, which updateSession
 * stores and attachLocation reads, so records carry a cell id only after updateSession has seen a
 * non-null Location.
 */
package com.google.android.libraries.navigation;

import android.location.Location;

import com.google.android.libraries.navigation.internal.compasscontrol.TaskIdChecks;
import com.google.android.libraries.navigation.internal.settings3.ConfigProvider;
import com.google.android.libraries.navigation.internal.yc.ErrorReporter;
import com.google.android.libraries.navigation.internal.eventlog.EventLogger;
import com.google.android.libraries.navigation.internal.events.ListenerRegistry;
import com.google.android.libraries.navigation.internal.geometry.LatLngs;
import com.google.android.libraries.navigation.internal.geometry.S2CellIds;
import com.google.android.libraries.navigation.internal.logging.Logger2;
import com.google.android.libraries.navigation.internal.navsession.BaseProvider;
import com.google.android.libraries.navigation.internal.util.Request2;
import com.google.android.libraries.navigation.internal.util.RequestError;
import com.google.android.libraries.navigation.internal.util.ResponseListener;
import com.google.android.libraries.navigation.internal.proto2.ProtoMessage;
import com.google.android.libraries.navigation.internal.proto2.ResponseInfo2;
import com.google.android.libraries.navigation.internal.proto2.SessionToken;
import com.google.android.libraries.navigation.internal.protoutil.SessionTokenFactory;
import com.google.android.libraries.navigation.internal.queue.RouteCallback;
import com.google.android.libraries.navigation.internal.records.RequestDispatcher;
import com.google.android.libraries.navigation.internal.records.TransactionRecord;
import com.google.android.libraries.navigation.internal.requests.RequestBuilder;
import com.google.android.libraries.navigation.internal.tasklist.Waypoints2;
import com.google.android.libraries.navigation.internal.threading.ThreadPool;
import com.google.android.libraries.navigation.internal.time.Clock;
import com.google.android.libraries.navigation.internal.tokens.TransactionKind;
import com.google.android.libraries.navigation.internal.tokens.TransactionType;

import java.util.List;
import java.util.UUID;

/**
 * NavigationTransactionRecorder records pickup and dropoff transactions. Each transaction is sent
 * to the transaction queue and, when enabled in the configuration, is also dispatched as a
 * {@link TransactionRecord}.
 *
 * <p>If an error occurs, a {@link TransactionException} is thrown.
 */
public class NavigationTransactionRecorder {

  /** Logger */
  private static final Logger2 LOGGER = Logger2.create("com/google/android/libraries/navigation/NavigationTransactionRecorder");

  /**
   * Receives one built request per pickup or dropoff through sendRequest, before any logging or
   * record dispatch.
   */
  private final RouteCallback transactionQueue;
  private final ConfigProvider configProvider;
  private final RequestDispatcher dispatcher;
  private final ListenerRegistry listenerRegistry;
  /**
   * Two different reads are used: eventTime() for the event log and currentTime() for the record's
   * session token.
   */
  private final Clock contextProvider;

  /**
   * Starts null and is never reset to null, so once set it keeps the most recent non-null Location
   * from updateSession.
   */
  private Location session;

  NavigationTransactionRecorder(
      RouteCallback transactionQueue,
      ConfigProvider configProvider,
      RequestDispatcher dispatcher,
      ListenerRegistry listenerRegistry,
      Clock contextProvider) {
    this.transactionQueue = transactionQueue;
    this.configProvider = configProvider;
    this.dispatcher = dispatcher;
    this.listenerRegistry = listenerRegistry;
    this.contextProvider = contextProvider;
  }

  /**
   * Records a dropoff transaction for the given tasks.
   *
   * <p>Sends the transaction to the queue and then dispatches a transaction record if that is
   * enabled in the configuration.
   */
  public void dropoff(Waypoint waypoint, List<String> tasks) throws TransactionException {
    // Errors and RuntimeExceptions are reported and then rethrown unchanged. A checked
    // TransactionException from sendRequest is not caught, so it reaches the caller without being
    // reported.
    try {
      // The same check runs again inside sendRequest, so the ids are checked twice on this path.
      TaskIdChecks.check(tasks, false);
      sendRequest(TransactionType.DROPOFF, tasks);
      EventLogger.INSTANCE.logDropoff(contextProvider.eventTime(), tasks);

      // The setting is read on every call, so a configuration change applies to the next
      // transaction. The queued request is sent either way.
      if (configProvider.getTransactionSettings().recordingEnabled) {
        dispatchRecord(buildRecord(TransactionRecord.ActionType.DROP_OFF, tasks));
      }
    } catch (Error | RuntimeException e) {
      ErrorReporter.report(e);
      throw e;
    }
  }

  /**
   * Records a pickup transaction for the given tasks.
   *
   * <p>Sends the transaction to the queue and then dispatches a transaction record if that is
   * enabled in the configuration.
   */
  public void pickup(Waypoint waypoint, List<String> tasks) throws TransactionException {
    try {
      TaskIdChecks.check(tasks, false);
      sendRequest(TransactionType.PICKUP, tasks);
      EventLogger.INSTANCE.logPickup(contextProvider.eventTime(), tasks);

      // As in dropoff, the queue request and event log happen first, and the record is optional.
      if (configProvider.getTransactionSettings().recordingEnabled) {
        dispatchRecord(buildRecord(TransactionRecord.ActionType.PICK_UP, tasks));
      }
    } catch (Error | RuntimeException e) {
      ErrorReporter.report(e);
      throw e;
    }
  }

  /** Dispatches a given transaction record on the background thread pool. */
  private void dispatchRecord(TransactionRecord record) {
    // The send is asynchronous and the caller gets no result. Success is ignored, and on failure
    // the listener only iterates the ids.
    dispatcher.send(
        record,
        new ResponseListener<TransactionRecord, ResponseInfo2>() {

          @Override
          public void onSuccess(Request2<TransactionRecord> request, ResponseInfo2 response) {}

          @Override
          public void onFailure(Request2<TransactionRecord> request, RequestError requestError) {
            // Walks the record's ids without acting on them.
            for (String tid : record.transactionIds) {
            }
          }
        },
        ThreadPool.BACKGROUND_THREADPOOL);
  }

  private TransactionRecord buildRecord(
      TransactionRecord.ActionType actionType, Iterable<String> tasks) {
    // Every field write below first checks isBuilt and, if it is set, calls copyOnWrite and clears
    // the flag, so an already-built instance is copied before it is mutated.
    TransactionRecord.TransactionRecordBuilder builder =
        (TransactionRecord.TransactionRecordBuilder) TransactionRecord.DEFAULT_INSTANCE.createBuilder();
    if (builder.isBuilt) {
      builder.copyOnWrite();
      builder.isBuilt = false;
    }
    ((TransactionRecord) builder.instance).action = actionType.getNumber();
    SessionToken eventTime = SessionTokenFactory.create(contextProvider.currentTime());
    if (builder.isBuilt) {
      builder.copyOnWrite();
      builder.isBuilt = false;
    }
    TransactionRecord record = (TransactionRecord) builder.instance;
    // Null check.
    eventTime.getClass();
    record.eventTime = eventTime;
    // Later writes go through the builder returned here rather than the original reference.
    TransactionRecord.TransactionRecordBuilder withIds = builder.addAllTransactionIds(tasks);
    if (withIds.isBuilt) {
      withIds.copyOnWrite();
      withIds.isBuilt = false;
    }
    ((TransactionRecord) withIds.instance).sdkVersion = "1.22.0";
    // The location is attached last, just before build, so it is read at the moment the record is
    // created.
    attachLocation(withIds);
    return (TransactionRecord) (ProtoMessage) withIds.build();
  }

  private void attachLocation(TransactionRecord.TransactionRecordBuilder builder) {
    // Subscribes for the current location, then unsubscribes again below.
    TransactionRecordSubscriber.subscribe(listenerRegistry, this);
    // The field is copied to a local once, so the null check and both coordinates come from the
    // same Location.
    Location location = session;
    if (location != null) {
      // Level-12 cell id of the last known location.
      long locationId =
          S2CellIds.fromLatLng(LatLngs.fromDegrees(location.getLatitude(), location.getLongitude()))
              .atLevel(12)
              .id;
      if (builder.isBuilt) {
        builder.copyOnWrite();
        builder.isBuilt = false;
      }
      ((TransactionRecord) builder.instance).locationCellId = locationId;
    }
    // The registration from subscribe is removed here, so it lasts only for the duration of this
    // one record build.
    listenerRegistry.unregister(this);
  }

  final void updateSession(BaseProvider locationProvider) {
    // A null from the provider is ignored, so the previously stored Location stays in use.
    Location session = locationProvider.getSession();
    if (session != null) {
      this.session = session;
    }
  }

  private void sendRequest(TransactionKind transactionKind, List<String> tasks)
      throws TransactionException {
    TaskIdChecks.check(tasks, false);
    // The task ids become the ids of a Waypoints2 message, which is the payload of the request
    // given the transaction kind.
    Waypoints2 waypoints =
        (Waypoints2)
            (ProtoMessage)
                ((Waypoints2.WaypointsBuilder) Waypoints2.DEFAULT_INSTANCE.createBuilder())
                    .addAllIds(tasks)
                    .build();
    this.transactionQueue.enqueue(
        new RequestBuilder()
            .setKind(transactionKind)
            .setPayload(waypoints)
            .build());
  }

  /**
   * Returns a fresh random UUID in its standard 36-character text form and does not depend on any
   * recorder state.
   */
  public static String generateTransactionId() {
    return UUID.randomUUID().toString();
  }

  public static class TransactionException extends Exception {

    public TransactionException(String message) {
      // The message is appended after a fixed prefix. For example, "bad id" gives "ERROR: Unable
      // to record transaction. bad id", and a null message appends "null".
      super("ERROR: Unable to record transaction. ".concat(String.valueOf(message)));
    }
  }
}
