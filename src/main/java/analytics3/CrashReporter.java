/*
 * Sets up two crash-reporting back ends, Firebase Crashlytics and New Relic, and sends each log
 * message or handled exception to both. init tags Crashlytics with the device id and build flags
 * on an IO thread and reports the outcome on the main thread. It then starts the New Relic agent
 * synchronously and attaches the same identifying attributes. The only shared state is the pending
 * Crashlytics subscription, which stops a repeated init from scheduling a second tagging job while
 * one is still live.
 */
package analytics3;

import app.util.CommonUtility;
import app.util.DeliveryVehicleChecker;
import app.util.Logger2;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.newrelic.agent.android.FeatureFlag;
import com.newrelic.agent.android.NewRelic;
import com.lorvinor.oladriver.OlaApplication;
import com.lorvinor.oladriver.R;

import java.net.HttpURLConnection;

import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import io.reactivex.disposables.Disposable;

public class CrashReporter {

    public static final String TAG = Logger2.buildTag("CrashUtils");

    /**
     * Holds the Crashlytics tagging subscription; while it is non-null and not disposed,
     * initCrashlyticsId returns without scheduling another job.
     */
    private static Disposable crashlyticsTask;

    public static void init() {
        // This only schedules the Crashlytics job, so New Relic is usually started before the
        // Crashlytics keys are set.
        initCrashlyticsId();
        enableNewRelic(OlaApplication.getBaseAppContext());

        Logger2.logVerbose(TAG, "Crash lib init complete");
    }


    @SuppressLint("CheckResult")
    private static void initCrashlyticsId() {

        Logger2.logVerbose(TAG, "initCrashlyticsIdentifier STart @@@@@@@@@@@");

        if (crashlyticsTask != null && !crashlyticsTask.isDisposed()) {
            return;
        }

        // fetchCrashlyticsId runs on an IO thread and its status code is delivered on the main
        // thread; because it catches its own exceptions, a failure arrives as the value -1 rather
        // than as an error.
        crashlyticsTask = Single.fromCallable(() -> fetchCrashlyticsId())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe((x) -> onCrashlyticsIdResult(x));
    }

    /**
     * Returns HTTP_OK (200) as a success marker rather than a network result, and -1 when any
     * Crashlytics call throws.
     */
    private static int fetchCrashlyticsId() {
        try {
            FirebaseCrashlytics instance = FirebaseCrashlytics.getInstance();
            instance.setUserId(CommonUtility.getDeviceId(OlaApplication.getBaseAppContext()));
            instance.setCustomKey("imei", CommonUtility.getDeviceId(OlaApplication.getBaseAppContext()));
            // The same delivery-vehicle flag is sent to New Relic under the same key in
            // setNewRelicAttributes.
            instance.setCustomKey("OLPBuild", DeliveryVehicleChecker.INSTANCE.isDeliveryVehicle());
            instance.setCustomKey("DebugMode", false);

            Logger2.logVerbose(TAG, "initCrashlyticsIdentifier End @@@@@@@@@@@@@@@");

            return HttpURLConnection.HTTP_OK;
        } catch (Exception e) {
            e.printStackTrace();
        }

        return -1;
    }

    private static void enableNewRelic(Context context) {
        NewRelic.enableFeature(FeatureFlag.NetworkRequests);
        // The application token is read from a string resource; the attributes are set only after
        // start has been called.
        NewRelic.withApplicationToken(context.getString(R.string.new_relic_prod_key))
                .start(context);
        setNewRelicAttributes();
    }

    private static void setNewRelicAttributes() {
        NewRelic.setAttribute("imei", CommonUtility.getDeviceId(OlaApplication.getBaseAppContext()));
        NewRelic.setAttribute("OLPBuild", DeliveryVehicleChecker.INSTANCE.isDeliveryVehicle());
    }

    /**
     * Only logs: 200 means every Crashlytics key was set, and any other value means
     * fetchCrashlyticsId caught an exception.
     */
    private static void onCrashlyticsIdResult(Integer integer) throws Exception {
        if (integer == HttpURLConnection.HTTP_OK) {
            Logger2.logVerbose(TAG, "initCrashlyticsIdentifier End 22 @@@@@@@@@@@");
        } else {
            Logger2.logVerbose(TAG, "initCrashlyticsIdentifier End with failure @@@@@@@@@@@");
        }
    }

    /**
     * Empty or null messages still go to Crashlytics; only the New Relic interaction name skips
     * them.
     */
    public static void logCrashMessage(String msg) {
        setNewRelicInteraction(msg);
        logToCrashlytics(msg);
    }

    /**
     * New Relic is recorded first; if it fails, that is only logged and the Crashlytics record
     * still happens.
     */
    public static void recordHandledException(Exception e) {
        recordNewRelicException(e);
        recordCrashlyticsException(e);
    }

    private static void recordNewRelicException(Exception e) {
        boolean recordHandledException = NewRelic.recordHandledException(e);
        if (recordHandledException) {
            Logger2.logInfo(TAG, "New Relic Event crash handled sucessfully");
        } else {
            Logger2.logInfo(TAG, "NewRelic Crash Event Record Failure");
        }

    }

    private static void setNewRelicInteraction(String msg) {
        if (!TextUtils.isEmpty(msg)) {
            NewRelic.setInteractionName(msg);
            Logger2.logVerbose(TAG, "logNewrelicCrashMsg:" + msg);
        }

    }

    /**
     * Re-sends imei and the delivery-vehicle flag to New Relic only; the Crashlytics keys set at
     * init are not updated here.
     */
    public static void refreshAttributes() {
        setNewRelicAttributes();
    }

    private static void logToCrashlytics(String msg) {
        FirebaseCrashlytics.getInstance().log(msg);
    }

    private static void recordCrashlyticsException(Throwable e) {
        FirebaseCrashlytics.getInstance().recordException(e);
    }
}
