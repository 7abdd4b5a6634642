/*
 * Queues outbound driver-app data as SyncApi rows in a database table keyed by an integer api
 * code, and replays those rows to the backend on RxJava interval timers. The add* methods
 * serialize a payload to JSON and insert it on an io thread. Codes 34, 64 and 63 start a batch
 * send once a configured count is reached, and 102 tries a send after every insert. Other codes
 * keep at most one pending row, which acts as a marker. scheduleSyncTasks starts 20-, 10- and
 * 5-minute timers that send batches or re-issue a code's request while a row is pending, and
 * startSync runs BookingCompleteTask on a config-driven period. The instance registers as the
 * DriverStateMachine response listener, and its success and failure callbacks, switching on the
 * same codes, delete delivered rows, adjust cached counts and clear the in-flight flags and id
 * lists that the send methods set.
 */
package analytics3;

import app.util.Logger2;

import android.content.Intent;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.newrelic.agent.android.instrumentation.GsonInstrumentation;
import com.newrelic.agent.android.instrumentation.Instrumented;
import com.lorvinor.oladriver.OlaApplication;
import com.lorvinor.oladriver.apprating.action.AppFeedbackRequest;
import com.lorvinor.oladriver.apprating.action.AppFeedbackResponse;
import com.lorvinor.oladriver.communication.request.ABTestingRequest;
import com.lorvinor.oladriver.communication.request.CountryInfoRequest;
import com.lorvinor.oladriver.communication.request.DailySummaryRequest;
import com.lorvinor.oladriver.communication.request.GcmRegisterRequest;
import com.lorvinor.oladriver.communication.request.InboxFeedbackAckRequest;
import com.lorvinor.oladriver.communication.request.InboxGcmAckModels;
import com.lorvinor.oladriver.communication.request.InboxGcmAckRequest;
import com.lorvinor.oladriver.communication.request.InboxUpdateRequest;
import com.lorvinor.oladriver.communication.request.InstrumentationRequest;
import com.lorvinor.oladriver.communication.request.InstrumentationRequestBulk;
import com.lorvinor.oladriver.communication.request.OlaAppsConfigRequest;
import com.lorvinor.oladriver.communication.request.OlaConfigRequest;
import com.lorvinor.oladriver.communication.request.OutstationTollRequest;
import com.lorvinor.oladriver.communication.request.SyncApi;
import com.lorvinor.oladriver.communication.response.ABTestingResponse;
import com.lorvinor.oladriver.communication.response.CountryInfoResponse;
import com.lorvinor.oladriver.communication.response.DailySummaryResponse;
import com.lorvinor.oladriver.communication.response.GcmResponse;
import com.lorvinor.oladriver.communication.response.InboxFeedbackResponseMessage;
import com.lorvinor.oladriver.communication.response.InboxGcmAckResponseMessages;
import com.lorvinor.oladriver.communication.response.InstrumentationResponseBulk;
import com.lorvinor.oladriver.communication.response.OlaAppsConfigResponse;
import com.lorvinor.oladriver.communication.response.OlaConfigResponse;
import com.lorvinor.oladriver.communication.response.OutstationTollResponse;
import com.lorvinor.oladriver.inbox.model.InboxFeedbackModel;
import com.lorvinor.oladriver.inbox.rest.response.ConnectNotificationsResponse;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import rx.schedulers.Schedulers;

import app.billing.sync.BookingCompleteTask;
import app.billing.sync.StatusSyncTask;
import app.chat.push.BroadcastManager;
import app.config2.DriverStateMachine;
import app.database.DriverDatabaseHelper;
import app.network2.VolleyCommunicationService;
import app.network3.VolleyRequest;
import app.preferences.BookingPreferences;
import app.preferences.AppPreferences;
import app.util.CommonUtility;

import rx.Observable;
import rx.Observer;
import rx.Subscriber;
import rx.Subscription;
import rx.subscriptions.Subscriptions;

import rx.functions.Action1;

/*
* All the sdkInfo data such as instrumentation data and gcm inbox data
* will be pushed and saved into database.
* Another cron will go and read this data from database and send it to
* backend in multiple requests
* */
@Instrumented
public class OfflineDataSyncManager implements DriverStateMachine.ResponseListener {

    public static final String LOG_TAG = Logger2.buildTag("OfflineDataSync");
    /**
     * Timer that runs BookingCompleteTask; each startSync call unsubscribes it and replaces it.
     */
    private Subscription valsaRioSubscription;
    /**
     * 20-minute timer for the batched uploads (codes 34, 64, 63 and 102); a new one is created
     * only when this is null or already unsubscribed.
     */
    private Subscription feedbackSyncSubscription;
    /**
     * 10-minute timer that drives sendInboxUpdate for code 62.
     */
    private Subscription inboxUpdateSubscription;
    /**
     * 5-minute timer that passes every code in apiCodes to dispatchRequest.
     */
    private Subscription offlineSyncSubscription;
    /**
     * In-flight guards for the instrumentation, inbox feedback and GCM ack batches. Each is set
     * true when its send reads rows, and set false on an empty read or when a success or failure
     * response arrives for the code. While it is true, the threshold check in the matching process
     * method does not start a second batch.
     */
    private boolean isInstrumentationSent = false;
    private boolean isInboxFeedbackSent = false;
    private boolean isGcmAckSent = false;
    /**
     * Cached counts of stored rows per code. A count is loaded from countSyncApis when it is zero
     * or below, raised on each insert that does not return -1, and lowered by the number of rows a
     * success response deletes; it is compared against the batch limit.
     */
    private long instrumentationCount = 0;
    private long inboxFeedbackCount = 0;
    private long gcmAckCount = 0;
    private long appFeedbackCount = 0;
    /**
     * Row ids included in the last GCM ack, inbox feedback and app feedback sends, kept so a
     * success response deletes exactly those rows. The ack and inbox lists gain ids on every send
     * and are emptied after a SUCCESS delete or on failure, while the app feedback list is reset
     * to a single id on each send.
     */
    private ArrayList<Integer> gcmAckIds = new ArrayList<>();
    private ArrayList<Integer> inboxFeedbackIds = new ArrayList<>();
    private ArrayList<Integer> appFeedbackIds = new ArrayList<>();
    /**
     * Codes walked by every timer loop; the order of this list is the order in which each tick
     * handles them.
     */
    private ArrayList<Integer> apiCodes = new ArrayList<>();


    /**
     * Private so the only instance is the one built in SingletonHolder; it fills apiCodes with the
     * thirteen codes the timers iterate.
     */
    private OfflineDataSyncManager() {
        apiCodes.add(34); // instrumentation
        apiCodes.add(64); // inbox feedback
        apiCodes.add(62); // inbox update
        apiCodes.add(63); // inbox GCM ack
        apiCodes.add(20); // daily summary
        apiCodes.add(2); // config
        apiCodes.add(3); // GCM register
        apiCodes.add(46); // apps config
        apiCodes.add(27); // AB testing
        apiCodes.add(7); // status upload
        apiCodes.add(86); // country info
        apiCodes.add(102); // app feedback
        apiCodes.add(112); // outstation toll
    }

    /**
     * Returns the holder's instance, which is built the first time SingletonHolder is used.
     */
    public static OfflineDataSyncManager getInstance() {
        return SingletonHolder.instance;
    }

    /**
     * Stores a marker row for the code on an io thread through emitRequest and
     * checkAndInsertRequest, which leave an existing row in place; a code of 0 is ignored. Nothing
     * is sent from here: the 5-minute loop or a later dispatch sends the request, and for most
     * codes a success response deletes the row.
     */
    public void processRequest(final int apiCode) {
        Logger2.logVerbose(LOG_TAG, "processRequest");
        if (apiCode != 0) {
            Observable.<Void>create(
                    subscriber -> emitRequest(apiCode, subscriber)
            )
            .subscribeOn(Schedulers.io())
            .observeOn(Schedulers.io())
            .subscribe(
                    OfflineDataSyncManager::logRequestCompleted,
                    OfflineDataSyncManager::logRxError
            );
        }
    }

    /**
     * Restarts the booking timer. stopSync unsubscribes any running timer first, so the
     * null-or-unsubscribed check below passes on every call, and each call builds a fresh timer
     * with the current configured interval.
     */
    public void startSync() {
        stopSync();
        if (valsaRioSubscription == null || valsaRioSubscription.isUnsubscribed()) {
            DriverStateMachine.getInstance().addResponseListener(this);
            Logger2.logVerbose(LOG_TAG, "startSync");
            // The interval defaults to 300 seconds. A configured booking_sync_interval replaces it
            // only when it is above 10, so a value of 60 gives a 60-second period, while 10, 0 or
            // a missing config keeps 300.
            long interval = 5 * 60;// Seconds, default sync interval
            // The config is read from the application object and may be null before any config has
            // loaded, which the next check covers.
            OlaConfigResponse configResponse = ((OlaApplication) OlaApplication.getBaseAppContext()).configResponse;
            if (configResponse != null && configResponse.config != null) {
                long temp = configResponse.config.booking_sync_interval;
                if (temp > 10) {
                    interval = temp;
                }
            }
            // Observable.interval waits one full period before its first tick, so
            // BookingCompleteTask first runs one interval after startSync, not straight away.
            valsaRioSubscription = Observable.interval(interval, TimeUnit.SECONDS, Schedulers.io())
                    .subscribeOn(Schedulers.io())
                    .observeOn(Schedulers.io())
                    .subscribe(new Observer<Long>() {
                        @Override
                        public void onCompleted() {
                            Logger2.logVerbose(LOG_TAG, "onCompleted");
                        }

                        // Errors are not handled. Once onError is called the interval has ended,
                        // and only a later startSync creates a new timer.
                        @Override
                        public void onError(Throwable e) {
                        }

                        @Override
                        public void onNext(Long aLong) {
                            Logger2.logVerbose(LOG_TAG, "onNext:" + aLong);
                            // Each tick builds a new BookingCompleteTask and runs it synchronously
                            // on the io thread that delivered the tick.
                            BookingCompleteTask task = new BookingCompleteTask(OlaApplication.getBaseAppContext(), "offline data sync manager");
                            task.run();
                        }
                    });
        }
    }

    /**
     * Ends only the booking timer; the three timers from scheduleSyncTasks keep running.
     */
    public void stopSync() {
        if (valsaRioSubscription != null && !valsaRioSubscription.isUnsubscribed()) {
            valsaRioSubscription.unsubscribe();
        }
    }


    /**
     * Starts the three upload timers, each only if it is not already active, so repeated calls do
     * not stack duplicate timers. It then restarts the booking timer through startSync. Each block
     * registers this instance as the DriverStateMachine response listener whose callbacks are
     * implemented below.
     */
    public void scheduleSyncTasks() {
        if (feedbackSyncSubscription == null || feedbackSyncSubscription.isUnsubscribed()) {
            DriverStateMachine.getInstance().addResponseListener(this);
            Logger2.logVerbose(LOG_TAG, "startSync");
            feedbackSyncSubscription = Subscriptions.empty();
            feedbackSyncSubscription = Observable.interval(20, TimeUnit.MINUTES, Schedulers.io())
                    .subscribeOn(Schedulers.io())
                    .observeOn(Schedulers.io())
                    .subscribe(new Observer<Long>() {
                        @Override
                        public void onCompleted() {
                            Logger2.logVerbose(LOG_TAG, "onCompleted");
                        }

                        @Override
                        public void onError(Throwable e) {
                        }

                        @Override
                        public void onNext(Long aLong) {
                            Logger2.logVerbose(LOG_TAG, "onNext:" + aLong);
                            // Every 20 minutes the batched uploads run in apiCodes order:
                            // instrumentation (34), inbox feedback (64), GCM ack (63), then app
                            // feedback (102). Other codes fall through the switch untouched. Each
                            // send method applies its own session and build checks.
                            for (Integer apiCode : apiCodes) {
                                Logger2.logDebug(LOG_TAG, "apicode:" + apiCode);
                                switch (apiCode) {
                                    case 34:
                                        sendInstrumentationData();
                                        break;
                                    case 64:
                                        sendInboxFeedbackData();
                                        break;
                                    case 63:
                                        sendGcmAckData();
                                        break;
                                    case 102:
                                        sendAppFeedback();
                                        break;
                                }
                            }
                        }
                    });
        }

        if (inboxUpdateSubscription == null || inboxUpdateSubscription.isUnsubscribed()) {
            DriverStateMachine.getInstance().addResponseListener(this);
            Logger2.logVerbose(LOG_TAG, "startSync");
            inboxUpdateSubscription = Subscriptions.empty();
            inboxUpdateSubscription = Observable.interval(10, TimeUnit.MINUTES, Schedulers.io())
                    .subscribeOn(Schedulers.io())
                    .observeOn(Schedulers.io())
                    .subscribe(new Observer<Long>() {
                        @Override
                        public void onCompleted() {
                            Logger2.logVerbose(LOG_TAG, "onCompleted");
                        }

                        @Override
                        public void onError(Throwable e) {
                        }

                        @Override
                        public void onNext(Long aLong) {
                            Logger2.logVerbose(LOG_TAG, "onNext:" + aLong);
                            // Only code 62 matches, so each 10-minute tick makes a single
                            // sendInboxUpdate call.
                            for (Integer apiCode : apiCodes) {
                                Logger2.logDebug(LOG_TAG, "apicode:" + apiCode);
                                switch (apiCode) {
                                    case 62:
                                        sendInboxUpdate();
                                        break;
                                }

                            }
                        }
                    });
        }

        if (offlineSyncSubscription == null || offlineSyncSubscription.isUnsubscribed()) {
            DriverStateMachine.getInstance().addResponseListener(this);
            Logger2.logVerbose(LOG_TAG, "startSync");
            offlineSyncSubscription = Subscriptions.empty();
            offlineSyncSubscription = Observable.interval(5, TimeUnit.MINUTES, Schedulers.io())
                    .subscribeOn(Schedulers.io())
                    .observeOn(Schedulers.io())
                    .subscribe(new Observer<Long>() {
                        @Override
                        public void onCompleted() {
                            Logger2.logVerbose(LOG_TAG, "onCompleted");
                        }

                        @Override
                        public void onError(Throwable e) {
                        }

                        @Override
                        public void onNext(Long aLong) {
                            Logger2.logVerbose(LOG_TAG, "onNext:" + aLong);
                            // Every code goes to dispatchRequest with ignoreServerCall false, so a
                            // request is sent only when its code has a stored row. Code 7 runs
                            // StatusSyncTask regardless, and codes without a case there do
                            // nothing. Example: with a pending code-20 row and no code-27 row,
                            // this tick sends the daily summary and skips AB testing.
                            for (Integer apiCode : apiCodes) {
                                Logger2.logDebug(LOG_TAG, "apicode:" + apiCode);
                                // Catching each code separately keeps one failure from skipping
                                // the remaining codes. It also keeps the exception from reaching
                                // onError, which would end this interval.
                                try {
                                    dispatchRequest(apiCode, false);
                                } catch (Exception e) {
                                    logRxError(e);
                                }
                            }
                        }
                    });
        }
        // Called last, so every scheduleSyncTasks call also resets the booking timer using the
        // latest configured interval.
        startSync();

    }

    /**
     * Stores a GCM ack on an io thread through processGcmAck and ignores the returned Void. Errors
     * that carry a message go to CrashReporter and the log; an error without a message is dropped
     * silently.
     */
    public void addGcmAck(final InboxGcmAckModels gcmAckModels) {
        Observable.create(
                new Observable.OnSubscribe<Void>() {


                    @Override
                    public void call(Subscriber<? super Void> subscriber) {
                        // processGcmAck returns null, so onNext receives null, and completion
                        // follows straight after.
                        subscriber.onNext(
                                processGcmAck(gcmAckModels)
                        );
                        subscriber.onCompleted();
                    }
                }
        ).subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void voi) {
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        if (throwable != null && throwable.getMessage() != null) {
                            CrashReporter.logCrashMessage(throwable.getMessage());
                            Logger2.logVerbose(LOG_TAG, "processGCMFeedback:rx error" + throwable.getMessage());
                        }
                    }
                });
    }

    /**
     * Queues an inbox update on an io thread through processInboxUpdate. That method keeps at most
     * one stored code-62 row, so repeated calls while a row is pending add nothing.
     */
    public void addInboxUpdate(final InboxUpdateRequest inboxUpdateRequest) {
        Observable.create(
                new Observable.OnSubscribe<Void>() {


                    @Override
                    public void call(Subscriber<? super Void> subscriber) {
                        subscriber.onNext(
                                processInboxUpdate(inboxUpdateRequest)
                        );
                        subscriber.onCompleted();
                    }
                }
        ).subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void voi) {
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        if (throwable != null && throwable.getMessage() != null) {
                            CrashReporter.logCrashMessage(throwable.getMessage());
                            Logger2.logVerbose(LOG_TAG, "processGCMFeedback:rx error" + throwable.getMessage());
                        }
                    }
                });
    }

    /**
     * Queues an inbox feedback on an io thread through processInboxFeedback, which may start a
     * batch send once the stored count reaches the limit.
     */
    public void addInboxFeedback(final InboxFeedbackModel inboxFeedbackModel) {
        Observable.create(
                new Observable.OnSubscribe<Void>() {

                    @Override
                    public void call(Subscriber<? super Void> subscriber) {
                        subscriber.onNext(
                                processInboxFeedback(inboxFeedbackModel)
                        );
                        subscriber.onCompleted();
                    }
                }
        ).subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void voi) {
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        if (throwable != null && throwable.getMessage() != null) {
                            CrashReporter.logCrashMessage(throwable.getMessage());
                            Logger2.logVerbose(LOG_TAG, "processInboxFeedback:rx error" + throwable.getMessage());
                        }
                    }
                });
    }

    /**
     * Queues an instrumentation event on an io thread through processInstrumentation, where the
     * same threshold rule applies to code 34.
     */
    public void addInstrumentation(final InstrumentationRequest instrumentationRequest) {
        Observable.create(
                new Observable.OnSubscribe<Void>() {

                    @Override
                    public void call(Subscriber<? super Void> subscriber) {
                        subscriber.onNext(
                                processInstrumentation(instrumentationRequest)
                        );
                        subscriber.onCompleted();
                    }
                }
        ).subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void voi) {
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        if (throwable != null && throwable.getMessage() != null) {
                            CrashReporter.logCrashMessage(throwable.getMessage());
                            Logger2.logVerbose(LOG_TAG, "processInstrumentation:rx error" + throwable.getMessage());
                        }
                    }
                });
    }

    /**
     * Queues app feedback through checkAndInsertAppFeedback, which attempts a send after every
     * stored insert.
     */
    public void addAppFeedback(final AppFeedbackRequest appFeedbackRequest) {
        Observable.create(
                new Observable.OnSubscribe<Void>() {
                    @Override
                    public void call(Subscriber<? super Void> subscriber) {
                        subscriber.onNext(
                                checkAndInsertAppFeedback(appFeedbackRequest)
                        );
                        subscriber.onCompleted();
                    }
                }
        ).subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void voi) {
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        if (throwable != null && throwable.getMessage() != null) {
                            CrashReporter.logCrashMessage(throwable.getMessage());
                            Logger2.logVerbose(LOG_TAG, "processAppFeedback:rx error" + throwable.getMessage());
                        }
                    }
                });
    }


    /**
     * Sends the apps config at once on the caller's thread. Then, on an io thread, it stores the
     * config under code 46 if no code-46 row exists. If sync is blocked, the immediate send is
     * skipped but the row is still stored, and the 5-minute loop re-sends it until a success
     * response deletes it.
     */
    public void addAppsConfig(final OlaAppsConfigRequest apsConfigRequest) {
        sendAppsConfig(apsConfigRequest);
        Observable.create(
                new Observable.OnSubscribe<Void>() {

                    @Override
                    public void call(Subscriber<? super Void> subscriber) {
                        subscriber.onNext(
                                processAppsConfig(apsConfigRequest)
                        );
                        subscriber.onCompleted();
                    }
                }
        ).subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void voi) {
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        if (throwable != null && throwable.getMessage() != null) {
                            CrashReporter.logCrashMessage(throwable.getMessage());
                            Logger2.logVerbose(LOG_TAG, "processOlaAppsConfig:rx error" + throwable.getMessage());
                        }
                    }
                });
    }

    /**
     * Returns true when CommonUtility reports no active session, when the driver state machine is
     * in state 110, or when the application reports its session inactive; any one is enough. Most
     * send and request methods return early when this is true, which leaves stored rows for a
     * later tick.
     */
    public boolean isSyncBlocked() {
        if (!CommonUtility.hasActiveSession() || DriverStateMachine.getInstance().getCurrentState() == 110
                || !OlaApplication.isSessionActive()) {
            return true;
        } else {
            return false;
        }

    }

    // *****************************************************************************************************************
    // Worker Methods
    // *****************************************************************************************************************

    private static void logRxError(Throwable throwable) {
        // Shared error handler for processRequest; a throwable without a message is neither
        // reported nor logged.
        if (throwable != null && throwable.getMessage() != null) {
            CrashReporter.logCrashMessage(throwable.getMessage());
            Logger2.logVerbose(LOG_TAG, "processGetRequest:rx error" + throwable.getMessage());
        }
    }

    /**
     * Success handler for processRequest; it receives the null Void from emitRequest.
     */
    private static void logRequestCompleted(Void vo) {
        Logger2.logVerbose(LOG_TAG, "processGetRequest:completed");
    }

    /**
     * Runs on the io thread chosen in processRequest. checkAndInsertRequest always returns null,
     * so onNext carries null, and then the stream completes.
     */
    private void emitRequest(int apiCode, Subscriber<? super Void> subscriber) {
        subscriber.onNext(
                checkAndInsertRequest(apiCode)
        );
        subscriber.onCompleted();
    }

    /**
     * Dispatches the request at once with ignoreServerCall true, which makes codes 3, 2, 27 and 20
     * send even with no stored row, while 112, 86 and 46 still need one. It then stores a marker
     * row so the 5-minute loop repeats the request until a success response removes the row. Codes
     * without a dispatch case only get the marker row, and a code of 0 does nothing.
     */
    public void triggerRequest(int apiCode) {
        Logger2.logVerbose(LOG_TAG, "processGetRequest");
        if (apiCode != 0) {

            dispatchRequest(apiCode, true);
            processRequest(apiCode);
        }
    }

    /**
     * processRequest inserts the code-112 row on an io thread, and requestOutstationToll sends
     * only if it finds a stored code-112 row. The insert started just before may not have finished
     * by then, in which case the next 5-minute tick sends the request.
     */
    public void requestTollNow() {
        processRequest(112);
        requestOutstationToll();
    }

    /**
     * Maps a code to its request method. ignoreServerCall is passed on as the serverCall flag,
     * which, when true, lets codes 3, 2, 27 and 20 send with no stored row. Codes 112, 86 and 46
     * depend only on stored rows, code 7 always runs StatusSyncTask, and any other code does
     * nothing.
     */
    private void dispatchRequest(int apiCode, boolean ignoreServerCall) {
        switch (apiCode) {
            case 3:
                registerFcm(ignoreServerCall);
                break;
            case 2:
                requestConfig(ignoreServerCall);
                break;
            case 112:
                requestOutstationToll();
                break;
            case 46:
                requestAppsConfig();
                break;
            case 27:
                requestABTesting(ignoreServerCall);
                break;
            case 20:
                requestDriverSummary(ignoreServerCall);
                break;
            case 86:
                requestPartnerCareDetails();
                break;
            case 7:
                // StatusSyncTask runs synchronously on the calling thread with a null first
                // argument; nothing is stored or deleted for code 7 here.
                StatusSyncTask task = new StatusSyncTask(null, OlaApplication.getBaseAppContext());
                task.run();
                break;
        }
    }

    /**
     * Synchronized with the other synchronized methods on this instance, so the count update and
     * the threshold check do not interleave. Example: with a batch limit of 20 and 19 stored acks,
     * a good insert makes the count 20, and if no ack batch is in flight, sendGcmAckData runs on
     * this io thread.
     */
    private synchronized Void processGcmAck(InboxGcmAckModels gcmAckModels) {
        // A count of zero or below is treated as not loaded and is re-read from the table, so
        // after a success response deletes every row, the next insert reloads the real count.
        if (gcmAckCount <= 0) {
            gcmAckCount = DriverDatabaseHelper.getInstance(OlaApplication.getBaseAppContext()).countSyncApis(63);
        }
        SyncApi api = new SyncApi();
        api.setApiCode(63);
        Gson gson = new Gson();
        String json = GsonInstrumentation.toJson(gson, gcmAckModels);
        api.setApiRequestJson(json);

        long id = DriverDatabaseHelper.getInstance(OlaApplication.getBaseAppContext()).insertSyncApi(api);
        // An insert result of -1 is taken as failure and leaves the count unchanged.
        if (id != -1) {
            gcmAckCount++;
        }
        Logger2.logVerbose(LOG_TAG, "processFeedback:" + gcmAckCount);
        // The ack threshold reuses the instrumentation batch count preference.
        int InstrumentationBatchLimit = AppPreferences.getInstance().getInstrumentationBatchCount();
        if (gcmAckCount >= InstrumentationBatchLimit && !isGcmAckSent) {
            Logger2.logVerbose(LOG_TAG, "processGCMAck:sendGCMAckData");
            sendGcmAckData();
        }
        return null;
    }

    /**
     * Same load, insert and threshold steps as processGcmAck, applied to code 64 and
     * sendInboxFeedbackData.
     */
    private synchronized Void processInboxFeedback(InboxFeedbackModel inboxFeedbackModel) {
        if (inboxFeedbackCount <= 0) {
            inboxFeedbackCount = DriverDatabaseHelper.getInstance(OlaApplication.getBaseAppContext()).countSyncApis(64);
        }
        SyncApi api = new SyncApi();
        api.setApiCode(64);
        Gson gson = new Gson();
        String json = GsonInstrumentation.toJson(gson, inboxFeedbackModel);
        api.setApiRequestJson(json);

        long id = DriverDatabaseHelper.getInstance(OlaApplication.getBaseAppContext()).insertSyncApi(api);
        if (id != -1) {
            inboxFeedbackCount++;
        }
        Logger2.logVerbose(LOG_TAG, "processFeedback:" + inboxFeedbackCount);
        int InstrumentationBatchLimit = AppPreferences.getInstance().getInstrumentationBatchCount();
        if (inboxFeedbackCount >= InstrumentationBatchLimit && !isInboxFeedbackSent) {
            Logger2.logVerbose(LOG_TAG, "processFeedback:sendFeedbackData");
            sendInboxFeedbackData();
        }
        return null;
    }

    /**
     * Same steps for code 34. Events added while a batch is in flight only raise the count, and
     * they are sent with a later batch.
     */
    private synchronized Void processInstrumentation(InstrumentationRequest instrumentationRequest) {
        if (instrumentationCount <= 0) {
            instrumentationCount = DriverDatabaseHelper.getInstance(OlaApplication.getBaseAppContext()).countSyncApis(34);
        }
        SyncApi api = new SyncApi();
        api.setApiCode(34);
        Gson gson = new Gson();
        String json = GsonInstrumentation.toJson(gson, instrumentationRequest);
        api.setApiRequestJson(json);

        long id = DriverDatabaseHelper.getInstance(OlaApplication.getBaseAppContext()).insertSyncApi(api);
        if (id != -1) {
            instrumentationCount++;
        }
        Logger2.logVerbose(LOG_TAG, "processInstrumentation:" + instrumentationCount);
        int InstrumentationBatchLimit = AppPreferences.getInstance().getInstrumentationBatchCount();
        if (instrumentationCount >= InstrumentationBatchLimit && !isInstrumentationSent) {
            Logger2.logVerbose(LOG_TAG, "processInstrumentation:sendInstrumentationData");
            sendInstrumentationData();
        }
        return null;
    }

    /**
     * No batch limit applies here. Once an insert succeeds the count is at least 1, so
     * sendAppFeedback runs after every such call. A failed insert with no stored rows leaves the
     * count at 0 and skips the send.
     */
    private synchronized Void checkAndInsertAppFeedback(AppFeedbackRequest appFeedbackRequest) {
        if (appFeedbackCount <= 0) {
            appFeedbackCount = DriverDatabaseHelper.getInstance(OlaApplication.getBaseAppContext()).countSyncApis(102);
        }
        SyncApi api = new SyncApi();
        api.setApiCode(102);
        Gson gson = new Gson();
        String json = GsonInstrumentation.toJson(gson, appFeedbackRequest);
        api.setApiRequestJson(json);
        long id = DriverDatabaseHelper.getInstance(OlaApplication.getBaseAppContext()).insertSyncApi(api);
        if (id != -1) {
            appFeedbackCount++;
        }
        Logger2.logVerbose(LOG_TAG, "checkAndInsertAppFeedback:" + appFeedbackCount);
        if (appFeedbackCount > 0) {
            Logger2.logVerbose(LOG_TAG, "checkAndInsertAppFeedback:sendFeedbackData");
            sendAppFeedback();
        }
        return null;
    }

    /**
     * Stores the apps config only when no code-46 row exists, so a newer config is not stored
     * while an older one is pending. The log shows the count read before any insert.
     */
    private synchronized Void processAppsConfig(OlaAppsConfigRequest olaAppsConfigRequest) {
        long naCount = DriverDatabaseHelper.getInstance(OlaApplication.getBaseAppContext()).countSyncApis(46);
        if (naCount <= 0) {
            SyncApi api = new SyncApi();
            api.setApiCode(46);
            Gson gson = new Gson();
            String json = GsonInstrumentation.toJson(gson, olaAppsConfigRequest);
            api.setApiRequestJson(json);

            DriverDatabaseHelper.getInstance(OlaApplication.getBaseAppContext()).insertSyncApi(api);
        }

        Logger2.logVerbose(LOG_TAG, "processFeedback:" + naCount);
        return null;
    }

    /**
     * Inserts a row with only the code and no JSON when none exists for that code. The row acts as
     * a pending marker that the request methods check with countSyncApis.
     */
    private synchronized Void checkAndInsertRequest(int apiCode) {
        Logger2.logVerbose(LOG_TAG, "checkAndInsertRequest");
        long naCount = DriverDatabaseHelper.getInstance(OlaApplication.getBaseAppContext()).countSyncApis(apiCode);
        if (naCount <= 0) {
            SyncApi api = new SyncApi();
            api.setApiCode(apiCode);
            DriverDatabaseHelper.getInstance(OlaApplication.getBaseAppContext()).insertSyncApi(api);
        }
        Logger2.logVerbose(LOG_TAG, "checkAndInsertRequest:" + naCount);
        return null;
    }

    /**
     * Keeps at most one code-62 row. The stored JSON is not read back, because sendInboxUpdate
     * builds a fresh InboxUpdateRequest and only uses the row count.
     */
    private synchronized Void processInboxUpdate(InboxUpdateRequest inboxUpdateRequest) {
        long updateCount = DriverDatabaseHelper.getInstance(OlaApplication.getBaseAppContext()).countSyncApis(62);
        if (updateCount <= 0) {
            SyncApi api = new SyncApi();
            api.setApiCode(62);
            Gson gson = new Gson();
            String json = GsonInstrumentation.toJson(gson, inboxUpdateRequest);
            api.setApiRequestJson(json);

            DriverDatabaseHelper.getInstance(OlaApplication.getBaseAppContext()).insertSyncApi(api);
        }
        Logger2.logVerbose(LOG_TAG, "processFeedback:" + updateCount);
        return null;
    }

    /**
     * Sends the push registration when serverCall is true or a code-3 row is pending, and only if
     * a non-empty FCM id is stored; registerGcm makes the network call.
     */
    private void registerFcm(boolean serverCall) {
        if (isSyncBlocked()) {
            return;
        }
        if(!OlaApplication.isSessionActive()){
            return;
        }
        Logger2.logVerbose(LOG_TAG, "Inside registerFCM");
        long naCount = DriverDatabaseHelper.getInstance(OlaApplication.getBaseAppContext()).countSyncApis(3);
        if (serverCall || naCount > 0) {
            String fcmId = AppPreferences.getInstance().getFcmId();
            // TextUtils.isEmpty is true for both null and the empty string, so a missing id skips
            // registration and leaves any pending row for a later tick.
            if (!TextUtils.isEmpty(fcmId)) {

                registerGcm(fcmId);

            }
        }
    }

    /**
     * Requests the daily summary when forced or when a code-20 row is pending. On success, the
     * stored summary id is cleared and the code-20 rows are deleted.
     */
    private void requestDriverSummary(boolean serverCall) {
        if (isSyncBlocked()) {
            return;
        }
        Logger2.logVerbose(LOG_TAG, "requestDriverSummary");
        long naCount = DriverDatabaseHelper.getInstance(OlaApplication.getBaseAppContext()).countSyncApis(20);
        if (serverCall || naCount > 0) {
            // The service object is not kept; the call relies on building it with the finished
            // request to issue that request.
            new VolleyCommunicationService(
                    new VolleyRequest.Builder()
                            .setRequestModel(new DailySummaryRequest(OlaApplication.getBaseAppContext()))
                            .setResponseModel(new DailySummaryResponse())
                            .build()
            );
        }
    }

    /**
     * Requests the config when forced or when a code-2 row is pending.
     */
    private void requestConfig(boolean serverCall) {
        if (isSyncBlocked()) {
            return;
        }
        Logger2.logVerbose(LOG_TAG, "requestGetConfig");
        long naCount = DriverDatabaseHelper.getInstance(OlaApplication.getBaseAppContext()).countSyncApis(2);
        if (serverCall || naCount > 0) {
            // Any request still queued under the tag config_request is cancelled first, so an
            // older config request does not stay outstanding next to the new one.
            new VolleyCommunicationService()
                    .cancel("config_request");

            OlaConfigRequest configRequest = new OlaConfigRequest(OlaApplication.getBaseAppContext());
            // The request carries the current driver state, the stored booking id when there is
            // one, and the app version code and name.
            configRequest.status = DriverStateMachine.getInstance().getCurrentState();
            if (BookingPreferences.getInstance().getBookingId() != null)
                configRequest.lbooking_id = BookingPreferences.getInstance().getBookingId();
            configRequest.version_code = CommonUtility.getAppVersionCode();
            configRequest.version = CommonUtility.getAppVersionName(OlaApplication.getBaseAppContext());
            new VolleyCommunicationService(
                    new VolleyRequest.Builder()
                            .setRequestModel(configRequest)
                            .setResponseModel(new OlaConfigResponse())
                            .setTag("config_request")
                            .setRequestId(hashCode())
                            .build()
            );
        }
    }

    /**
     * Takes no serverCall flag: the toll request goes out only while a code-112 row is stored, and
     * success deletes that row.
     */
    private void requestOutstationToll() {
        if (isSyncBlocked()) {
            return;
        }
        Logger2.logVerbose(LOG_TAG, "requestOutstationTollDetails");
        long naCount = DriverDatabaseHelper.getInstance(OlaApplication.getBaseAppContext()).countSyncApis(112);
        Logger2.logVerbose(LOG_TAG, "Count: " +naCount);
        if (naCount > 0) {
            OutstationTollRequest outstationTollRequest = new OutstationTollRequest(OlaApplication.getBaseAppContext());
            new VolleyCommunicationService(
                    new VolleyRequest.Builder()
                            .setRequestModel(outstationTollRequest)
                            .setResponseModel(new OutstationTollResponse())
                            .build()
            );
        }
    }

    /**
     * Country info is requested only while a code-86 row is stored. Success deletes the code-86
     * rows, and failure leaves them for the next 5-minute tick.
     */
    private void requestPartnerCareDetails() {
        if (isSyncBlocked()) {
            return;
        }
        Logger2.logVerbose(LOG_TAG, "requestPartnerCareDetails");
        long naCount = DriverDatabaseHelper.getInstance(OlaApplication.getBaseAppContext()).countSyncApis(86);
        Logger2.logVerbose(LOG_TAG,"Count: "+naCount);
        if (naCount > 0) {
            CountryInfoRequest countryInfoRequest = new CountryInfoRequest(OlaApplication.getBaseAppContext());
            new VolleyCommunicationService(
                    new VolleyRequest.Builder()
                            .setRequestModel(countryInfoRequest)
                            .setResponseModel(new CountryInfoResponse())
                            .build()
            );
        }
    }

    /**
     * Runs only when sync is not blocked and CommonUtility.isDevelopmentBuild returns true, and
     * sends just the first row from getOfflineSyncApis(102). Example: if rows 5 and 9 come back in
     * that order, row 5 is sent and appFeedbackIds becomes [5]; a success deletes row 5, and the
     * next call sends row 9.
     */
    private void sendAppFeedback() {
        if (isSyncBlocked()) {
            return;
        }
        if (CommonUtility.isDevelopmentBuild(OlaApplication.getBaseAppContext())) {
            List<SyncApi> appFeedbackList = DriverDatabaseHelper.getInstance(OlaApplication.getBaseAppContext()).getOfflineSyncApis(102);
            if (appFeedbackList == null || appFeedbackList.size() == 0) {
                return;
            }
            Gson gson = new Gson();
            HashMap<String, String> headerMap = new HashMap<>();
            headerMap.put("Content-Type", "application/json");
            AppFeedbackRequest appFeedbackRequest = GsonInstrumentation.fromJson(gson, appFeedbackList.get(0).getApiRequestJson(), AppFeedbackRequest.class);
            // Cleared first, so a success deletes only the row sent now.
            appFeedbackIds.clear();
            appFeedbackIds.add(appFeedbackList.get(0).getId());

            new VolleyCommunicationService(
                    new VolleyRequest.Builder()
                            .setRequestModel(appFeedbackRequest)
                            .setResponseModel(new AppFeedbackResponse())
                            .setHeaders(headerMap)
                            .setRequestId(hashCode())
                            .build()
            );
        }
    }

    /**
     * Re-sends the first stored apps config, or returns without a request when none is stored.
     */
    private void requestAppsConfig() {
        if (isSyncBlocked()) {
            return;
        }
        Logger2.logVerbose(LOG_TAG, "appsConfigRequest");
        List<SyncApi> appsConfigRequestList = DriverDatabaseHelper.getInstance(OlaApplication.getBaseAppContext()).getOfflineSyncApis(46);
        if (appsConfigRequestList == null || appsConfigRequestList.size() <= 0) {
            return;
        }
        Gson gson = new Gson();
        OlaAppsConfigRequest olaAppsConfigRequest = GsonInstrumentation.fromJson(gson, appsConfigRequestList.get(0).getApiRequestJson(), OlaAppsConfigRequest.class);

        sendAppsConfig(olaAppsConfigRequest);
    }

    /**
     * Sends the given config with no stored-row check. It serves both the immediate send in
     * addAppsConfig and the stored copies from requestAppsConfig.
     */
    private void sendAppsConfig(OlaAppsConfigRequest olaAppsConfigRequest) {
        if (isSyncBlocked()) {
            return;
        }
        Logger2.logVerbose(LOG_TAG, "appsConfigRequest");
        new VolleyCommunicationService(
                new VolleyRequest.Builder()
                        .setRequestModel(olaAppsConfigRequest)
                        .setResponseModel(new OlaAppsConfigResponse())
                        .setRequestId(hashCode())
                        .build()
        );
    }

    /**
     * AB testing is requested when forced or when a code-27 row is pending; success deletes the
     * code-27 rows.
     */
    private void requestABTesting(boolean serverCall) {
        if (isSyncBlocked()) {
            return;
        }
        Logger2.logVerbose(LOG_TAG, "requestABTesting");
        long naCount = DriverDatabaseHelper.getInstance(OlaApplication.getBaseAppContext()).countSyncApis(27);
        if (serverCall || naCount > 0) {
            new VolleyCommunicationService(
                    new VolleyRequest.Builder()
                            .setRequestModel(new ABTestingRequest(OlaApplication.getBaseAppContext()))
                            .setResponseModel(new ABTestingResponse())
                            .build()
            );
        }
    }

    /**
     * Public entry that registers a push id directly, skipping the stored-row and FCM-id checks in
     * registerFcm; sync blocking still applies.
     */
    public void registerGcm(String gcmId) {
        if (isSyncBlocked()) {
            return;
        }
        GcmRegisterRequest gcmRegisterRequest = new GcmRegisterRequest(OlaApplication.getBaseAppContext());
        gcmRegisterRequest.gcmRegId = gcmId;
        new VolleyCommunicationService(
                new VolleyRequest.Builder()
                        .setRequestModel(gcmRegisterRequest)
                        .setResponseModel(new GcmResponse())
                        .setRequestId(hashCode())
                        .build()
        );
    }

    /**
     * Sends every stored code-34 row as one bulk request, but only when
     * CommonUtility.isDevelopmentBuild returns true. This method has no isSyncBlocked check.
     */
    private void sendInstrumentationData() {
        if (CommonUtility.isDevelopmentBuild(OlaApplication.getBaseAppContext())) {

            // When an unauthenticated start time is stored, an AuthFailureAnalysis event is sent
            // first. It carries the stored states, the start time and the seconds elapsed since
            // then.
            long timeStamp = AppPreferences.getInstance().getUnauthenticatedStartTime();
            if (timeStamp > 0) {
                Map<String, String> sparseEventsMap = new HashMap<>();
                sparseEventsMap.put("app_states", AppPreferences.getInstance().getUnauthenticatedStates());
                sparseEventsMap.put("start_time", String.valueOf(timeStamp));
                // Elapsed milliseconds become seconds and are floored at zero. Example: a start of
                // 1,000,000 ms and a current time of 1,004,500 ms give a time_taken of 4.5, and a
                // start in the future gives 0.
                double diff = System.currentTimeMillis() - timeStamp;
                diff /= 1000;
                diff = diff < 0 ? 0d : diff;
                sparseEventsMap.put("time_taken", String.valueOf(diff));
                InstrumentationManager.getInstance().sendEvent(3, "AuthFailureAnalysis", sparseEventsMap);
            }
            Logger2.logVerbose(LOG_TAG, "sendInstrumentationData:isReqSent:" + isInstrumentationSent);
            // The flag is raised before reading rows so that processInstrumentation skips a second
            // send, and it drops back at once when nothing is stored.
            isInstrumentationSent = true;
            List<SyncApi> apiList = DriverDatabaseHelper.getInstance(OlaApplication.getBaseAppContext()).getOfflineSyncApis(34);
            if (apiList == null || apiList.size() <= 0) {
                isInstrumentationSent = false;
                return;
            }
            Logger2.logVerbose(LOG_TAG, "sendInstrumentationData:list:" + apiList.size());
            InstrumentationRequestBulk instrumentationRequestBulk = new InstrumentationRequestBulk();
            ArrayList<InstrumentationRequest> modelsList = new ArrayList<>();
            Gson g = new Gson();
            for (SyncApi api : apiList) {
                if (api != null) {
                    InstrumentationRequest request = GsonInstrumentation.fromJson(g, api.getApiRequestJson(), InstrumentationRequest.class);
                    // Each event carries its row id, so the eventIds in the response can name the
                    // rows to delete.
                    request.id = api.getId();
                    modelsList.add(request);
                }
            }
            instrumentationRequestBulk.bulkEvents = modelsList;
            HashMap<String, String> headerMap = new HashMap<>();
            headerMap.put("Content-Type", "application/json");
            new VolleyCommunicationService(
                    new VolleyRequest.Builder()
                            .setRequestModel(instrumentationRequestBulk)
                            .setResponseModel(new InstrumentationResponseBulk())
                            .setHeaders(headerMap)
                            .setRequestId(hashCode())
                            .build()
            );

        } else {
            Logger2.logVerbose(LOG_TAG, "sendInstrumentation: Offline");
        }
    }

    /**
     * Sends all stored code-64 rows as one acknowledgement request, after the blocked, build and
     * session checks.
     */
    private synchronized void sendInboxFeedbackData() {
        if (isSyncBlocked()) {
            return;
        }
        // Besides isSyncBlocked, sending needs CommonUtility.isDevelopmentBuild to be true and the
        // application session to be active. Otherwise the method logs and returns before touching
        // the in-flight flag.
        if (!CommonUtility.isDevelopmentBuild(OlaApplication.getBaseAppContext()) || !OlaApplication.isSessionActive()) {
            Logger2.logVerbose(LOG_TAG, "sendInboxFeedbackData: Offline");
            return;
        }
        Logger2.logVerbose(LOG_TAG, "sendInboxFeedbackData:isFeedbackReqSent:" + isInboxFeedbackSent);
        // Set before the read so that processInboxFeedback does not start another send; it is
        // reset when nothing is stored or when a response arrives.
        isInboxFeedbackSent = true;
        List<SyncApi> apiList = DriverDatabaseHelper.getInstance(OlaApplication.getBaseAppContext()).getOfflineSyncApis(64);
        if (apiList == null || apiList.size() <= 0) {
            isInboxFeedbackSent = false;
            return;
        }
        Logger2.logVerbose(LOG_TAG, "sendInboxFeedbackData:list:" + apiList.size());
        ArrayList<InboxFeedbackModel> InboxFeedbackModelsList = new ArrayList<>();
        Gson g = new Gson();
        for (SyncApi api : apiList) {
            if (api != null) {
                // Ids are appended, not replaced, and the list is emptied after a SUCCESS delete
                // or on failure.
                inboxFeedbackIds.add(api.getId());
                InboxFeedbackModel model = GsonInstrumentation.fromJson(g, api.getApiRequestJson(), InboxFeedbackModel.class);
                InboxFeedbackModelsList.add(model);
            }
        }
        InboxFeedbackAckRequest inboxFeedbackAckRequest = new InboxFeedbackAckRequest(InboxFeedbackModelsList);

        new VolleyCommunicationService(
                new VolleyRequest.Builder()
                        .setRequestModel(inboxFeedbackAckRequest)
                        .setResponseModel(new InboxFeedbackResponseMessage())
                        .setRequestId(hashCode())
                        .build()
        );
    }

    /**
     * Same pattern as sendInboxFeedbackData, applied to stored GCM acks under code 63 and
     * collecting their ids into gcmAckIds.
     */
    private synchronized void sendGcmAckData() {
        if (isSyncBlocked()) {
            return;
        }
        if (!CommonUtility.isDevelopmentBuild(OlaApplication.getBaseAppContext()) || !OlaApplication.isSessionActive()) {
            Logger2.logVerbose(LOG_TAG, "sendGCMAckData: Offline");
            return;
        }
        Logger2.logVerbose(LOG_TAG, "isGCMAckReqSent:" + isGcmAckSent);
        isGcmAckSent = true;
        List<SyncApi> apiList = DriverDatabaseHelper.getInstance(OlaApplication.getBaseAppContext())
                .getOfflineSyncApis(63);
        if (apiList == null || apiList.size() <= 0) {
            isGcmAckSent = false;
            return;
        }
        Logger2.logVerbose(LOG_TAG, "sendGCMAckData:list:" + apiList.size());
        ArrayList<InboxGcmAckModels> inboxGcmAckModelsList = new ArrayList<>();
        Gson g = new Gson();
        for (SyncApi api : apiList) {
            if (api != null) {
                gcmAckIds.add(api.getId());
                InboxGcmAckModels model = GsonInstrumentation.fromJson(g,
                        api.getApiRequestJson(), InboxGcmAckModels.class);
                inboxGcmAckModelsList.add(model);
            }
        }
        InboxGcmAckRequest inboxGcmAckRequest = new InboxGcmAckRequest(inboxGcmAckModelsList);
        new VolleyCommunicationService(
                new VolleyRequest.Builder()
                        .setRequestModel(inboxGcmAckRequest)
                        .setResponseModel(new InboxGcmAckResponseMessages())
                        .setRequestId(hashCode())
                        .build()
        );
    }

    /**
     * Sends an inbox update when at least one code-62 row is stored. The request is built fresh,
     * and the row only marks that an update is pending.
     */
    private void sendInboxUpdate() {
        if (isSyncBlocked()) {
            return;
        }
        if (!CommonUtility.isDevelopmentBuild(OlaApplication.getBaseAppContext()) || !OlaApplication.isSessionActive()) {
            Logger2.logVerbose(LOG_TAG, "sendInboxUpdateData: Offline");
            return;
        }
        long updateCount = DriverDatabaseHelper.getInstance(OlaApplication.getBaseAppContext()).countSyncApis(62);
        if (updateCount <= 0) {
            return;
        }
        InboxUpdateRequest updateRequest = new InboxUpdateRequest();
        HashMap<String, String> headerMap = new HashMap<>();
        // Adds charset, user and language headers, the language coming from the stored
        // communication preference.
        headerMap.put("Charset", "UTF-8");
        headerMap.put("X-OLA-USER", "");
        headerMap.put("ACCEPT-LANGUAGE", AppPreferences.getInstance().getCommunicationLanguage());
        new VolleyCommunicationService(
                new VolleyRequest.Builder()
                        .setRequestModel(updateRequest)
                        .setHeaders(headerMap)
                        .setResponseModel(new ConnectNotificationsResponse())
                        .setRequestId(hashCode())
                        .build()
        );
    }


    // *****************************************************************************************************************
    // Response Handling
    // *****************************************************************************************************************

    @Override
    public void onResponseSuccess(int requestId, Object responseModel) {
        // requestId is matched against the api codes, and each case clears whatever the matching
        // send left pending; unlisted ids are ignored.
        switch (requestId) {
            case 34:
                Logger2.logVerbose(LOG_TAG, "sendInstrumentationData: success");
                if (responseModel != null && responseModel instanceof InstrumentationResponseBulk) {
                    InstrumentationResponseBulk object = (InstrumentationResponseBulk) responseModel;
                    // Only the rows the server lists in eventIds are deleted, and the count drops
                    // by the rows actually removed. Example: a count of 25 with eventIds naming 20
                    // stored rows leaves 5, and those undelivered rows go with the next batch.
                    if (object.eventIds != null && !object.eventIds.isEmpty()) {
                        int deletedRows = DriverDatabaseHelper.getInstance(OlaApplication.getBaseAppContext())
                                .deleteSyncApis(object.eventIds);
                        instrumentationCount -= deletedRows;
                        Logger2.logVerbose(LOG_TAG, "sendInstrumentationData: deleted records" + object.eventIds);
                        Logger2.logVerbose(LOG_TAG, "sendInstrumentationData: eventCount" + instrumentationCount);
                    }
                }
                // The flag is reset even when the body is missing or has an unexpected type, so a
                // later batch can start.
                isInstrumentationSent = false;
                break;
            case 64:
                Logger2.logVerbose(LOG_TAG, "sendInstrumentationData: success");
                if (responseModel != null && responseModel instanceof InboxFeedbackResponseMessage) {
                    InboxFeedbackResponseMessage responseMessage = (InboxFeedbackResponseMessage) responseModel;
                    // Stored rows are deleted only when status equals SUCCESS in any letter case;
                    // otherwise the collected ids stay in the list.
                    if (!TextUtils.isEmpty(responseMessage.status)
                            && "SUCCESS".equalsIgnoreCase(responseMessage.status)) {
                        int deletedRowsCount = DriverDatabaseHelper.getInstance(OlaApplication.getBaseAppContext())
                                .deleteSyncApis(inboxFeedbackIds);
                        inboxFeedbackIds.clear();
                        inboxFeedbackCount -= deletedRowsCount;
                        Logger2.logVerbose(LOG_TAG, "sendFeedbackCountData: feedbackCount" + inboxFeedbackCount);
                    }
                }
                isInboxFeedbackSent = false;
                break;
            case 63:
                Logger2.logVerbose(LOG_TAG, "sendInstrumentationData: success");
                if (responseModel != null && responseModel instanceof InboxGcmAckResponseMessages) {
                    InboxGcmAckResponseMessages inboxGcmAckResponseMessages = (InboxGcmAckResponseMessages) responseModel;
                    String status = inboxGcmAckResponseMessages.requestId;
                    // Both total equal to 200 and a requestId field equal to SUCCESS are needed
                    // before the collected ack rows are deleted.
                    if (inboxGcmAckResponseMessages.total == 200 && !TextUtils.isEmpty(status)
                            && "SUCCESS".equalsIgnoreCase(status)) {
                        int deletedRowsCount = DriverDatabaseHelper.getInstance(OlaApplication.getBaseAppContext()).
                                deleteSyncApis(gcmAckIds);
                        gcmAckIds.clear();
                        gcmAckCount -= deletedRowsCount;
                        Logger2.logVerbose(LOG_TAG, "sendGCMAckData: gcmAckCount" + gcmAckCount);
                    }
                }
                isGcmAckSent = false;
                break;
            case 20:
                AppPreferences.getInstance().setDriverSummaryId(null);
                // fall through: the stored request is removed as well
            case 3:
            case 46:
            case 27:
            case 112:
                // These codes only mark a request as pending, so success deletes every row stored
                // under the code.
                int naCount = DriverDatabaseHelper.getInstance(OlaApplication.getBaseAppContext())
                        .deleteSyncApisByCode(requestId);
                Logger2.logVerbose(LOG_TAG, "no of deleted rows : " + naCount);
                break;
            // Nothing is deleted for code 7, because StatusSyncTask runs on every 5-minute tick
            // whether or not rows are stored.
            case 7:
                Logger2.logVerbose(LOG_TAG, "statusUpload : success");
                break;
            case 86:
                Logger2.logVerbose(LOG_TAG, "countryInfo : success");
                // The delete runs inside the log argument, so removing this log call would also
                // stop code-86 rows from being cleared.
                Logger2.logVerbose(LOG_TAG, "no of deleted rows : " + DriverDatabaseHelper.getInstance(OlaApplication.getBaseAppContext())
                        .deleteSyncApisByCode(requestId));
                break;
            case 102:
                Logger2.logVerbose(LOG_TAG, "appFeedback : success");
                // The delete runs inside the log argument, so removing this log call would also
                // stop code-102 rows from being cleared. Only the row posted by the last send is
                // removed.
                Logger2.logVerbose(LOG_TAG, "no of deleted rows : " + DriverDatabaseHelper.getInstance(OlaApplication.getBaseAppContext())
                        .deleteSyncApis(appFeedbackIds));
                break;
            case 62:
                Logger2.logVerbose(LOG_TAG, "sendInstrumentationData: success");
                // A missing or mismatched response leaves the code-62 row in place, so the next
                // 10-minute tick sends again.
                if (responseModel == null) {
                    break;
                }
                if (!(responseModel instanceof ConnectNotificationsResponse)) {
                    break;
                }
                ConnectNotificationsResponse connectNotificationsResponse = (ConnectNotificationsResponse) responseModel;
                // The string status must equal 200 exactly before all code-62 rows are deleted.
                if ("200".equals(connectNotificationsResponse.getStatus())) {
                    int deletedRowsCount = DriverDatabaseHelper.getInstance(OlaApplication.getBaseAppContext())
                            .deleteSyncApisByCode(62);
                    Logger2.logVerbose(LOG_TAG, "no of deleted row : " + deletedRowsCount);
                }
                break;
            case 2:
                // A duty_status of on_duty, off_duty or go_home, in any letter case, is forwarded
                // as a DUTY_CHANGE intent with a duty_mode extra. Any other value leads only to
                // the delete of the code-2 rows.
                OlaConfigResponse configResponse = (OlaConfigResponse) responseModel;
                String duty_status = configResponse.config.duty_status;
                if("on_duty".equalsIgnoreCase(duty_status)||"off_duty".equalsIgnoreCase(duty_status)
                        ||"go_home".equalsIgnoreCase(duty_status)){
                    Intent intent = new Intent("com.lorvinor.oladriver.DUTY_CHANGE");
                    intent.putExtra("duty_mode",duty_status);
                    BroadcastManager.getInstance().forwardToOlaReceiver(intent);
                }
                DriverDatabaseHelper.getInstance(OlaApplication.getBaseAppContext())
                        .deleteSyncApisByCode(requestId);
                break;
        }
    }

    @Override
    public void onResponseFailure(int requestId, int errorCode, Object errorModel) {
        // Most failures only log and leave the stored rows so the timers retry. The batch codes
        // 34, 64 and 63 also reset their in-flight state so the next batch can start.
        switch (requestId) {
            case 34:
                Logger2.logVerbose(LOG_TAG, "sendInstrumentationData: failure");
                isInstrumentationSent = false;
                break;
            case 62:
                Logger2.logVerbose(LOG_TAG, "inboxUpdate: failure");
                break;
            case 64:
                Logger2.logVerbose(LOG_TAG, "inboxFeedback: failure");
                // The collected ids are dropped, but the rows stay stored and are collected again
                // by the next send.
                inboxFeedbackIds.clear();
                isInboxFeedbackSent = false;
                break;
            case 63:
                Logger2.logVerbose(LOG_TAG, "inboxGCMAck: failure");
                gcmAckIds.clear();
                isGcmAckSent = false;
                break;
            case 20:
                Logger2.logVerbose(LOG_TAG, "dailysummary: failure");
                break;
            case 2:
                Logger2.logVerbose(LOG_TAG, "getconfig: failure");
                break;
            case 3:
                Logger2.logVerbose(LOG_TAG, "gcmregister: failure");
                break;
            case 46:
                Logger2.logVerbose(LOG_TAG, "APPS_CONFIG: failure");
                break;
            case 27:
                Logger2.logVerbose(LOG_TAG, "AB_TESTING : failure");
                break;
            case 7:
                Logger2.logVerbose(LOG_TAG, "statusUpload : failure");
                break;
            case 86:
                Logger2.logVerbose(LOG_TAG, "countryInfo : failure");
                break;
            case 102:
                // a rejected request is dropped instead of being retried
                if (errorCode == 400) {
                    Logger2.logInfo(LOG_TAG, "App Feedback : " + errorModel);
                    // Every code-102 row is deleted, not only the one just sent. Other error codes
                    // keep the rows for the next 20-minute tick.
                    int naCount = DriverDatabaseHelper.getInstance(OlaApplication.getBaseAppContext())
                            .deleteSyncApisByCode(requestId);
                    Logger2.logVerbose(LOG_TAG, "no of deleted rows : " + naCount);
                }
                break;
            case 112:
                Logger2.logVerbose(LOG_TAG, "outstationToll : failure");
                break;
        }

    }

    /**
     * Progress callbacks are ignored.
     */
    @Override
    public void onResponseProgress(int requestId, Object progressModel) {
    }

    /**
     * Holder idiom: the instance is created when getInstance first touches this nested class,
     * under the JVM's class-initialization lock, so only one instance is ever built.
     */
    private static class SingletonHolder {
        private static final OfflineDataSyncManager instance = new OfflineDataSyncManager();


    }


}
