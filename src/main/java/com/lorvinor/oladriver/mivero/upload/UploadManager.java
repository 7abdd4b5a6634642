/*
 * Uploads a recorded video for either the internal or the external camera in two phases: a
 * blocking initiate call that returns a transaction id, chunk size and the parts already on the
 * server, then blocking part uploads that chain from one part to the next missing one. initialise
 * starts the flow, and onInitialiseResponse hands a 200 to startUpload. Each part response in
 * onUploadPartResponse then finishes the transaction, calls uploadPart for the next part,
 * reinitialises, or schedules a retry. Retries are RxJava timer chains held in
 * initiateSubscription and uploadSubscription; each tick re-enters initialise or uploadPart only
 * while UploadHelper still reports upload data. Part state, retry counters and callbacks live on
 * the single instance and are shared by both cameras, while TransactionManager keeps the
 * transaction id, chunk size and status for each camera.
 */
package com.lorvinor.oladriver.mivero.upload;

import android.text.TextUtils;

import androidx.work.Data;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;

import app.network2.VolleyCommunicationService;
import app.network3.VolleyRequest;
import app.preferences.AppPreferences;
import app.qms.media.TransactionManager;
import app.qms.media.UploadState;
import app.util.CommonUtility;
import app.util.Logger2;

import analytics2.SelfieAnalytics;

import com.google.gson.Gson;
import com.newrelic.agent.android.instrumentation.GsonInstrumentation;
import com.newrelic.agent.android.instrumentation.Instrumented;
import com.ixtatix.sdk.deviceplatform.network.manager.NetworkFacade;
import com.ixtatix.sdk.deviceplatform.network.rest.models.OlaRequest;
import com.ixtatix.sdk.deviceplatform.network.rest.models.OlaResponse;
import com.lorvinor.oladriver.OlaApplication;
import com.lorvinor.oladriver.qms.util.QmsFileDeletionWorker;
import com.lorvinor.oladriver.mivero.upload.initialise.UploadInitiateRequest;
import com.lorvinor.oladriver.mivero.upload.initialise.UploadInitiateResponse;
import com.lorvinor.volley.OlaVolleyApplication;

import java.util.HashMap;
import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.schedulers.Schedulers;

import ui.BaseResponse;

import rx.Observable;
import rx.Subscription;
import rx.subscriptions.Subscriptions;

@Instrumented
public class UploadManager {
    public static final String TAG = Logger2.buildTag("QmsVideo_UploadExternal");
    /**
     * Callbacks keyed by integer; every failure, success or completion branch below loops over all
     * values, so an empty map just means nobody is told.
     */
    private final HashMap<Integer, UploadCallback> listeners = new HashMap<>();
    /**
     * Part numbers the server reported as already uploaded, held as strings, so lookups use
     * String.valueOf(partNumber); it is the same list object taken from the initiate response, so
     * reset clears that list itself.
     */
    private List<String> partsUploaded;
    /**
     * Running initiate retry chain, or null when none; a non-null, still-subscribed value stops
     * retryInitialise from starting a second chain.
     */
    private Subscription initiateSubscription;
    private Subscription uploadSubscription;
    /**
     * Highest part number for a multi-part upload; it stays 0 after reset for a single-part file,
     * which makes nextMissingPart return 0 at once.
     */
    private int totalParts;
    /**
     * Counts every initiate call; it is only sent to analytics, and reset does not clear it, so it
     * keeps growing across transactions.
     */
    private int initiateRetryCount;
    /**
     * Counts every part request sent, first tries included, and is reported with each part
     * analytics event.
     */
    private int uploadRetryCount;

    /**
     * Private, so the only instance is the one built by SingletonHolder.
     */
    private UploadManager() {

    }

    /**
     * Creates the instance on first call through the holder class and returns that same object
     * afterwards.
     */
    public static UploadManager getInstance() {
        return SingletonHolder.instance;
    }

    /**
     * Cancel ongoing volley upload requests
     */
    private void cancelUploads() {
        Logger2.logVerbose(TAG, "cancelUploads called");
        // The tag matches the one set on the initiate request in initialise, so this targets that
        // request.
        new VolleyCommunicationService().cancel("UPLOAD_INIT");
        // Part requests go through the network facade rather than Volley, so they are cancelled
        // there under their own tag.
        NetworkFacade.getInstance().cancel("UPLOAD_PART");
    }

    /**
     * Deletion runs as a WorkManager job that gets the path as "file_path", so it is queued even
     * if this object does nothing more.
     */
    private void deleteVideo(UploadEvent eventType, String videoPath) {
        Logger2.logInfo(TAG, "deleteVideo: " + videoPath);
        // A user cancel waits 5 seconds before deleting; every other event, including the success
        // case used in this class, deletes at once.
        long delaySeconds = UploadEvent.USER_CANCELED == eventType ? 5 : 0;
        final Data inputData = new Data.Builder().putString("file_path", videoPath).build();
        final OneTimeWorkRequest fileDeletionTask = new OneTimeWorkRequest.Builder(QmsFileDeletionWorker.class)
                .setInputData(inputData)
                .setInitialDelay(delaySeconds, TimeUnit.SECONDS)
                .build();
        WorkManager.getInstance(OlaVolleyApplication.getInstance()).enqueue(fileDeletionTask);
    }

    /**
     * Delay for retry step i: 2^i × 30 seconds, so i = 0..5 gives 30, 60, 120, 240, 480 and 960
     * seconds.
     */
    private static Observable<Long> retryInitDelay(final Integer i) {
        return Observable.timer((long) Math.pow(2, i) * 30, TimeUnit.SECONDS);
    }

    /**
     * Method to retry initiate upload call
     *
     * @param isInternal are we uploading for internal camera
     */
    private void retryInitialise(boolean isInternal) {
        // Each retry request first reports a failure to every listener, even when a retry chain is
        // already running.
        if (!listeners.isEmpty()) {
            for (UploadCallback listener : listeners.values()) {
                listener.onUploadFailed();
            }
        }
        // If the transaction has no upload data left, a running chain is stopped and nothing new
        // is scheduled; with no chain yet, the code goes on and schedules one, and each tick
        // checks the data again.
        if (!UploadHelper.hasUploadData(true, isInternal) && initiateSubscription != null) {
            Logger2.logVerbose(TAG, "Expired transaction - unsubscribe");
            initiateSubscription.unsubscribe();
            initiateSubscription = null;
            return;
        }

        // Only one initiate chain may exist; repeated failures while it runs just notify listeners
        // and leave the schedule unchanged.
        if (initiateSubscription == null || initiateSubscription.isUnsubscribed()) {
            initiateSubscription = Subscriptions.empty();
            Logger2.logVerbose(TAG, " ------------------ Retrying Init Flow -----------------");
            // concatMap runs the six timers one after another, so ticks come at about 30, 90, 210,
            // 450, 930 and 1890 seconds, and then every 1200 seconds for as long as the
            // subscription lives.
            initiateSubscription = Observable.concat(
                    Observable.range(0, 6).concatMap(UploadManager::retryInitDelay),
                    Observable.interval(1200L, TimeUnit.SECONDS))
                    .subscribeOn(Schedulers.io())
                    .observeOn(Schedulers.io())
                    .subscribe(delay -> {
                        onRetryInitialise(isInternal, delay);
                    });
        }
    }

    /**
     * Same schedule as retryInitDelay: 30 × 2^i seconds for the part retry chain.
     */
    private static Observable<Long> retryUploadDelay(final Integer i) {
        return Observable.timer((long) Math.pow(2, i) * 30, TimeUnit.SECONDS);
    }

    /**
     * Error 408 notifies listeners through onUploadSucceeded and any other code through
     * onUploadFailed, before the retry is scheduled.
     */
    private void retryUpload(final int partNumber, final String partPath, final int error, final boolean isInternal) {
        if (error == 408) {
            if (!listeners.isEmpty()) {
                for (UploadCallback listener : listeners.values()) {
                    listener.onUploadSucceeded();
                }
            }
        } else {
            if (!listeners.isEmpty()) {
                for (UploadCallback listener : listeners.values()) {
                    listener.onUploadFailed();
                }
            }
        }

        // Same stop rule as the initiate chain: with no upload data left, a running part chain is
        // cancelled.
        if (!UploadHelper.hasUploadData(true, isInternal) && uploadSubscription != null) {
            Logger2.logVerbose(TAG, "Upload retry - Expired transaction - unsubscribe");
            uploadSubscription.unsubscribe();
            uploadSubscription = null;
            return;
        }

        if (uploadSubscription == null || uploadSubscription.isUnsubscribed()) {
            uploadSubscription = Subscriptions.empty();
            Logger2.logVerbose(TAG, " ------------------ Retrying Upload Flow -----------------");
            // This chain sets no scheduler, so the ticks, and the blocking uploadPart call made
            // from them, run on the default scheduler that RxJava timers use.
            uploadSubscription = Observable.concat(
                    Observable.range(0, 6).concatMap(UploadManager::retryUploadDelay),
                    Observable.interval(1200L, TimeUnit.SECONDS))
                    .subscribe(delay -> {
                        // The captured part number and path stay fixed for the life of the chain,
                        // so each tick re-sends the same part.
                        onRetryUpload(isInternal, partNumber, partPath, delay);
                    });
        }
    }

    /**
     * Check for next missing part number
     *
     * @param i index to start checking for missing part
     * @return the index for next missing part,
     * 0 indicates no more missing part
     */
    private int nextMissingPart(int i) {
        // Gives 0 once past the last part. Example: totalParts = 4 and partsUploaded =
        // ["1","2","4"]; nextMissingPart(3) returns 3, and nextMissingPart(4) skips "4" and
        // returns 0 at 5.
        if (i > totalParts) {
            return 0;
        }
        // With no server list, any index up to totalParts counts as missing, so parts are simply
        // walked in order.
        if (partsUploaded == null || !partsUploaded.contains(String.valueOf(i))) {
            return i;
        }
        return nextMissingPart(i + 1);
    }

    private String partFilePath(final int partNumber) {
        // Split parts are named part.N in the split directory, e.g. part 3 is "<split
        // path>/part.3", the same form startUpload builds.
        return UploadHelper.getSplitPath(true) + "/part." + partNumber;
    }

    /**
     * The tick value is ignored; initialise is passed true so that its reset keeps the running
     * retry chains.
     */
    private void onRetryInitialise(boolean isInternal, Long tick) {
        if (UploadHelper.hasUploadData(true, isInternal)) {
            Logger2.logVerbose(TAG, " ------------------ Retrying Initialise upload -----------------");
            initialise(true, isInternal);
        }
    }

    /**
     * Re-sends the captured part only while upload data remains; a success reply then cancels this
     * chain in onUploadPartResponse.
     */
    private void onRetryUpload(boolean isInternal, int partNumber, String partPath, Long tick) {
        if (UploadHelper.hasUploadData(true, isInternal)) {
            Logger2.logVerbose(TAG, " ------------------ Retrying Upload part -----------------");
            uploadPart(partNumber, partPath, isInternal);
        }
    }

    /**
     * A null or wrongly typed response fails the instanceof check and is retried from the final
     * else branch.
     */
    private void onInitialiseResponse(BaseResponse object, boolean isInternal) {
        if (object instanceof UploadInitiateResponse) {
            final UploadInitiateResponse initiateResponse = (UploadInitiateResponse) object;
            final TransactionManager transactionManager = TransactionManager.getInstance();
            // On 200 the transaction id is stored for the chosen camera before any part is sent,
            // because uploadPart reads it from TransactionManager.
            if (object.http_code == 200) {
                Logger2.logVerbose(TAG, "onInitialiseResponse : uploadInitiateResponse : " + initiateResponse);

                if (isInternal) {
                    transactionManager.setInternalTransactionId(initiateResponse.getTransactionId());
                } else {
                    transactionManager.setExternalTransactionId(initiateResponse.getTransactionId());
                }
                // A chunk size of 0 or less is ignored, so the size stored earlier stays.
                if (initiateResponse.getChunkSize() > 0) {
                    Logger2.logInfo(TAG, "Chuck size received from backend: " + initiateResponse.getChunkSize());
                    if (isInternal) {
                        transactionManager.setInternalChunkSize(initiateResponse.getChunkSize());
                    } else {
                        transactionManager.setExternalChunkSize(initiateResponse.getChunkSize());
                    }
                }
                // When the server lists as many uploaded parts as the file has, nothing is sent:
                // the transaction is cleared and marked completed and the upload directory is
                // deleted.
                if (initiateResponse.getPartsUploaded() != null && initiateResponse.getPartsUploaded().size() == initiateResponse.getTotalParts()) {
                    Logger2.logVerbose(TAG, "onInitialiseResponse : Transaction already complete");
                    if (isInternal) {
                        transactionManager.resetInternalTransaction();
                    } else {
                        transactionManager.resetExternalTransaction();
                    }
                    if (isInternal) {
                        transactionManager.setInternalUploadStatus("completed");
                    } else {
                        transactionManager.setExternalUploadStatus("completed");
                    }
                    CommonUtility.deleteDirectoryRecursively(UploadState.uploadDirectory);
                    SelfieAnalytics.logSelfieUploadInit("success", String.valueOf(object.http_code), "transaction already complete",
                            String.valueOf(initiateRetryCount), initiateResponse.getTransactionId(), String.valueOf(initiateResponse.getTotalParts()),
                            initiateResponse.getPartsUploaded().toString(), isInternal);

                    // Listeners get onUploadStarted here, the same callback sent after the final
                    // part at 317.
                    if (!listeners.isEmpty()) {
                        for (UploadCallback listener : listeners.values()) {
                            listener.onUploadStarted();
                        }
                    }
                } else {
                    SelfieAnalytics.logSelfieUploadInit("success", String.valueOf(object.http_code), "startUpload",
                            String.valueOf(initiateRetryCount), initiateResponse.getTransactionId(), String.valueOf(initiateResponse.getTotalParts()),
                            initiateResponse.getPartsUploaded() != null ? String.valueOf(initiateResponse.getPartsUploaded().toString()) : "undefined", isInternal);
                    // startUpload runs synchronously, and the whole chain of part uploads it
                    // starts finishes before the lines below run.
                    startUpload(initiateResponse, isInternal);
                }

                // Any success stops the initiate retry chain so that no later tick starts a new
                // transaction.
                if (initiateSubscription != null) {
                    initiateSubscription.unsubscribe();
                    initiateSubscription = null;
                }
            } else if (object.http_code == 400) {
                Logger2.logVerbose(TAG, "onInitialiseResponse : HTTP BAD REQ 400 : " + object.http_code);
                // Try to initialise if transaction id is invalid
                if ("400".equalsIgnoreCase(initiateResponse.getCode()) && UploadHelper.hasUploadData(true, isInternal)) {
                    if (isInternal) {
                        transactionManager.resetInternalTransaction();
                    } else {
                        transactionManager.resetExternalTransaction();
                    }
                    SelfieAnalytics.logSelfieUploadInit("failure", String.valueOf(object.http_code), "invalid transaction",
                            String.valueOf(initiateRetryCount), initiateResponse.getTransactionId(), "undefined", "undefined", isInternal);
                    // The stored transaction is cleared first, so the retried initiate does not
                    // reuse the id the server rejected.
                    retryInitialise(isInternal);
                } else {
                    // retry not possible
                    if (!listeners.isEmpty()) {
                        for (UploadCallback listener : listeners.values()) {
                            listener.onUploadFailed();
                        }
                    }
                    SelfieAnalytics.logSelfieUploadInit("failure", String.valueOf(object.http_code), "client error",
                            String.valueOf(initiateRetryCount), initiateResponse.getTransactionId(), "undefined", "undefined", isInternal);
                }
            } else if (object.http_code != 401) {
                // A 401 gets no retry, as in SelfieUploadManager; any other failure code is retried.
                Logger2.logVerbose(TAG, "onInitialiseResponse : HTTP " + object.http_code + " : " + object.message);
                // Codes other than 200, 400 and 401 go to retry; a 401 reaches no branch at all,
                // so nothing is retried and no listener is told.
                retryInitialise(isInternal);
                SelfieAnalytics.logSelfieUploadInit("failure", String.valueOf(object.http_code), object.message,
                        String.valueOf(initiateRetryCount), initiateResponse.getTransactionId(), "undefined", "undefined", isInternal);
            }
        } else {
            // Retries first, then logs analytics, using the status and message when a response
            // object exists.
            retryInitialise(isInternal);
            if (object != null) {
                SelfieAnalytics.logSelfieUploadInit("failure", String.valueOf(object.http_code), object.message,
                        String.valueOf(initiateRetryCount), TransactionManager.getInstance().getExternalTransactionId(), "undefined", "undefined", isInternal);
            } else {
                SelfieAnalytics.logSelfieUploadInit("failure", "undefined", "invalid res model",
                        String.valueOf(initiateRetryCount), TransactionManager.getInstance().getExternalTransactionId(), "undefined", "undefined", isInternal);
            }
        }
    }

    /**
     * Sorts each part reply by HTTP code: 200 advances or finishes, 401 and 400 with the matching
     * body code start a fresh transaction, and 408 or any other code schedules a retry of this
     * part.
     */
    private void onUploadPartResponse(OlaResponse uploadPartFileResponse, int partNumber, String transactionId, String partFilePath, boolean isInternal) {
        final TransactionManager transactionManager = TransactionManager.getInstance();
        final Gson gson = new Gson();
        if (uploadPartFileResponse.getResponseCode() == 200) {
            Logger2.logVerbose(TAG, "Part Uploaded successfully : " + partNumber);
            // The body is parsed with Gson from the response's toString output into
            // UploadPartResponse, which carries the server code and message.
            UploadPartResponse uploadPartResponse = GsonInstrumentation.fromJson(gson,
                    uploadPartFileResponse.toString(), UploadPartResponse.class);
            SelfieAnalytics.logSelfieUploadPart("success", String.valueOf(uploadPartFileResponse.getResponseCode()),
                    String.valueOf(uploadPartResponse.getCode()), uploadPartResponse.getMessage(),
                    String.valueOf(uploadRetryCount), transactionId, String.valueOf(partNumber), isInternal);
            // A successful part stops any running part retry chain; a later failure will start a
            // new one.
            if (uploadSubscription != null) {
                uploadSubscription.unsubscribe();
                uploadSubscription = null;
            }
            // upload complete for the file, clean transaction id
            if (uploadPartResponse.getCode().equalsIgnoreCase("2002")) {
                Logger2.logVerbose(TAG, "File uploaded successfully");
                if (isInternal) {
                    transactionManager.resetInternalTransaction();
                    transactionManager.setInternalUploadStatus("completed");
                } else {
                    transactionManager.resetExternalTransaction();
                    transactionManager.setExternalUploadStatus("completed");
                }

                String selectedVideoPath = isInternal ? AppPreferences.getInstance().getVideoFilePathInternal() : AppPreferences.getInstance().getVideoFilePathExternal();
                deleteVideo(UploadEvent.FILE_UPLOAD_SUCCESS, selectedVideoPath);
                CommonUtility.deleteDirectoryRecursively(UploadState.uploadDirectory);

                if (!listeners.isEmpty()) {
                    for (UploadCallback listener : listeners.values()) {
                        listener.onUploadStarted();
                    }
                }
            } else {
                Logger2.logVerbose(TAG, "File part uploaded : part" + partNumber);
                // Moves to the next part not yet on the server; 0 means none is left, which ends
                // the chain without a completion callback.
                partNumber = nextMissingPart(partNumber + 1);
                // The same path is built twice; the emptiness check only matters if getSplitPath
                // returns something that makes the whole string empty.
                String partFilePathNext = TextUtils.isEmpty(partFilePath(partNumber)) ? "" : partFilePath(partNumber);
                if (partNumber != 0 && !TextUtils.isEmpty(partFilePathNext)) {
                    // Recursion: each successful part calls uploadPart for the next one on the
                    // same thread, so a file of N parts nests about N calls deep.
                    uploadPart(partNumber, partFilePath(partNumber), isInternal);
                }
            }
        } else if (uploadPartFileResponse.getResponseCode() == 401) {
            // On 401 only body code "4002" with upload data remaining resets the transaction;
            // every other 401 retries the same part.
            UploadPartResponse uploadPartResponse = GsonInstrumentation.fromJson(gson,
                    uploadPartFileResponse.toString(), UploadPartResponse.class);
            String uploadCode = uploadPartResponse.getCode();
            Logger2.logVerbose(TAG, "HTTP_UNAUTHORIZED");
            SelfieAnalytics.logSelfieUploadPart("failure", String.valueOf(uploadPartFileResponse.getResponseCode()),
                    uploadCode, uploadPartFileResponse.getMessage(),
                    String.valueOf(uploadRetryCount), transactionId, String.valueOf(partNumber), isInternal);
            if (uploadCode.equalsIgnoreCase("4002") && UploadHelper.hasUploadData(true, isInternal)) {
                if (isInternal) {
                    transactionManager.resetInternalTransaction();
                } else {
                    transactionManager.resetExternalTransaction();
                }
                // false makes reset cancel both retry chains before a fresh initiate call.
                initialise(false, isInternal);
            } else {
                // Passes the original path, so a retry re-sends exactly this part.
                retryUpload(partNumber, partFilePath, uploadPartFileResponse.getResponseCode(), isInternal);
            }
        } else if (uploadPartFileResponse.getResponseCode() == 400) {
            // Parsing and analytics are wrapped so that an unreadable 400 body is only printed; no
            // retry and no listener call follow.
            try {
                UploadPartResponse uploadPartResponse =
                        GsonInstrumentation.fromJson(gson, uploadPartFileResponse.toString(), UploadPartResponse.class);
                String uploadCode = uploadPartResponse.getCode();
                Logger2.logVerbose(TAG, "HTTP_BAD_REQUEST");
                SelfieAnalytics.logSelfieUploadPart("failure", String.valueOf(uploadPartFileResponse.getResponseCode()),
                        uploadCode, uploadPartFileResponse.getMessage(),
                        String.valueOf(uploadRetryCount), transactionId, String.valueOf(partNumber), isInternal);

                // Only body code "400" with upload data remaining restarts the transaction; other
                // 400 codes end the flow here after analytics.
                if (uploadCode.equalsIgnoreCase("400") && UploadHelper.hasUploadData(true, isInternal)) {
                    if (isInternal) {
                        transactionManager.resetInternalTransaction();
                    } else {
                        transactionManager.resetExternalTransaction();
                    }
                    initialise(false, isInternal);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (uploadPartFileResponse.getResponseCode() == 408) {
            Logger2.logInfo(TAG, "Response code: " + uploadPartFileResponse.getResponseCode());
            Logger2.logInfo(TAG, "Response body: " + uploadPartFileResponse.getResponseBody());
            Logger2.logInfo(TAG, "Message : " + uploadPartFileResponse.getMessage());
            // Time-outs retry this same part; retryUpload also reports 408 to listeners through
            // onUploadSucceeded.
            retryUpload(partNumber, partFilePath, uploadPartFileResponse.getResponseCode(), isInternal);
            SelfieAnalytics.logSelfieUploadPart("failure", String.valueOf(uploadPartFileResponse.getResponseCode()),
                    String.valueOf(uploadPartFileResponse.getCode()), uploadPartFileResponse.getMessage(),
                    String.valueOf(uploadRetryCount), transactionId, String.valueOf(partNumber), isInternal);
        } else {
            Logger2.logInfo(TAG, "Response code: " + uploadPartFileResponse.getResponseCode());
            Logger2.logInfo(TAG, "Response body: " + uploadPartFileResponse.getResponseBody());
            Logger2.logInfo(TAG, "Message : " + uploadPartFileResponse.getMessage());
            // Every remaining code is retried the same way; retryUpload sends onUploadFailed to
            // the listeners.
            retryUpload(partNumber, partFilePath, uploadPartFileResponse.getResponseCode(), isInternal);
            SelfieAnalytics.logSelfieUploadPart("failure", String.valueOf(uploadPartFileResponse.getResponseCode()),
                    String.valueOf(uploadPartFileResponse.getCode()), uploadPartFileResponse.getMessage(),
                    String.valueOf(uploadRetryCount), transactionId, String.valueOf(partNumber), isInternal);
        }
    }

    /**
     * Clears part state before each initiate; retainSubscription = true is used when a retry tick
     * calls initialise, so the chain that made the call survives.
     */
    private void reset(boolean retainSubscription) {
        totalParts = 0;
        // clear() empties the list taken from the last initiate response, since partsUploaded
        // refers to that same object.
        if (partsUploaded != null && !partsUploaded.isEmpty()) {
            partsUploaded.clear();
        }
        // Only chains that are still running are cancelled; already-unsubscribed ones are left in
        // the field.
        if (!retainSubscription && initiateSubscription != null && !initiateSubscription.isUnsubscribed()) {
            initiateSubscription.unsubscribe();
            initiateSubscription = null;
        }
        if (!retainSubscription && uploadSubscription != null && !uploadSubscription.isUnsubscribed()) {
            uploadSubscription.unsubscribe();
            uploadSubscription = null;
        }
    }

    /**
     * A one-part file is sent as the whole recorded video with no split; otherwise the file is
     * split and upload begins at the first part the server lacks.
     */
    private void startUpload(UploadInitiateResponse uploadInitiateResponse, boolean isInternal) {
        // This branch leaves totalParts at 0, so if the reply to part 1 is not "2002",
        // nextMissingPart(2) returns 0 and nothing more is sent.
        if (uploadInitiateResponse.getTotalParts() == 1) {
            // single part file
            Logger2.logVerbose(TAG, "start upload for 1 part only");
            if (isInternal) {
                uploadPart(1, AppPreferences.getInstance().getVideoFilePathInternal(), isInternal);
            } else {
                uploadPart(1, AppPreferences.getInstance().getVideoFilePathExternal(), isInternal);
            }
        } else {
            Logger2.logVerbose(TAG, "start upload for parts = " + uploadInitiateResponse.getTotalParts());
            // The file is split before any part path is used, because part.N files must exist in
            // the split directory.
            UploadHelper.splitForUpload(true, isInternal);
            // These two fields drive nextMissingPart for every later part in this transaction.
            partsUploaded = uploadInitiateResponse.getPartsUploaded();
            totalParts = uploadInitiateResponse.getTotalParts();
            // upload the next part
            int partStart = 1;
            // Example: totalParts = 5 and partsUploaded = ["1","2"] gives partStart = 3; if all
            // parts are listed the loop finds none and partStart stays 1.
            if (partsUploaded != null && !partsUploaded.isEmpty()) {
                for (int i = 1; i <= totalParts; i++) {
                    if (!partsUploaded.contains(String.valueOf(i))) {
                        partStart = i;
                        break;
                    }
                }
            }
            String partFilePath = UploadHelper.getSplitPath(true) + "/part." + partStart;
            uploadPart(partStart, partFilePath, isInternal);
        }

    }

    /**
     * Blocking upload of one part, followed by dispatch of the reply to onUploadPartResponse,
     * which may call back into this method for the next part.
     */
    private void uploadPart(final int partNumber, final String partFilePath, final boolean isInternal) {
        Logger2.logVerbose(TAG, "Make a upload call !!!!!!!!!! - upload part : " + partNumber);
        Logger2.logVerbose(TAG, "Part file path : " + partFilePath);

        // Reads the transaction id stored by the last successful initiate for the chosen camera.
        final String transactionId = isInternal ? TransactionManager.getInstance().getInternalTransactionId() : TransactionManager.getInstance().getExternalTransactionId();
        UploadPartRequestBuilder requestBuilder = new UploadPartRequestBuilder();
        requestBuilder.configure(transactionId, partNumber, partFilePath);
        final OlaRequest olaRequest = requestBuilder.buildRequest();
        // A request that cannot be built fails listeners and stops the part retry chain, so ticks
        // do not keep rebuilding it.
        if (olaRequest == null) {
            if (!listeners.isEmpty()) {
                for (UploadCallback listener : listeners.values()) {
                    listener.onUploadFailed();
                }
            }
            if (uploadSubscription != null) {
                uploadSubscription.unsubscribe();
                uploadSubscription = null;
            }
            return;
        }

        // Runs synchronously on the caller's thread: the main flow's thread or a retry timer
        // thread.
        final OlaResponse olaResponse = NetworkFacade.getInstance().executeSync(olaRequest);
        // Counted after the call returns and before the reply is handled, so analytics for this
        // reply already include it.
        uploadRetryCount++;
        Logger2.logVerbose(TAG, "UploadPartFileRequest : Response" + olaResponse.toString());
        onUploadPartResponse(olaResponse, partNumber, transactionId, partFilePath, isInternal);
    }

    /**
     * Entry point: cancels in-flight requests and clears part state, then makes a blocking
     * initiate call for the chosen camera and handles the reply at once.
     */
    void initialise(boolean retainSubscription, boolean isInternal) {
        // clean-up before initialise
        cancelUploads();
        // Must come after cancelUploads and before the request is built, so that old part state
        // cannot leak into the new transaction.
        reset(retainSubscription);
        final FileInfo fileInfo = UploadHelper.buildFileInfo(true, isInternal);
        // No file info means nothing to upload: listeners are told and the initiate retry chain is
        // stopped.
        if (fileInfo == null) {
            Logger2.logVerbose(TAG, "File doesn't exist");
            if (!listeners.isEmpty()) {
                for (UploadCallback listener : listeners.values()) {
                    listener.onUploadFailed();
                }
            }
            if (initiateSubscription != null) {
                initiateSubscription.unsubscribe();
                initiateSubscription = null;
            }
            return;
        }

        // An id kept from an earlier run is sent with the request; when it is empty or was cleared
        // by a reset, the server starts a new transaction.
        final String transactionId = isInternal ? TransactionManager.getInstance().getInternalTransactionId() : TransactionManager.getInstance().getExternalTransactionId();
        UploadInitiateRequest uploadInitiateRequest = new UploadInitiateRequest(OlaApplication.getBaseAppContext(),
                transactionId, UploadHelper.buildMetadataJson(true, isInternal), fileInfo);
        final HashMap<String, String> headers = new HashMap<>();
        headers.put("X-APP-ID", "YOUR_APP_ID");
        // The "UPLOAD_INIT" tag is what cancelUploads cancels, and the request id is this
        // singleton's hashCode.
        VolleyRequest request = new VolleyRequest.Builder()
                .setTag("UPLOAD_INIT")
                .setRequestModel(uploadInitiateRequest)
                .setHeaders(headers)
                .setResponseModel(new UploadInitiateResponse())
                .setRequestId(hashCode())
                .setTimeout(3)
                .build();
        Logger2.logVerbose(TAG, "Make Initialise call - " + uploadInitiateRequest.toString() + "Retry count - " + initiateRetryCount);
        // Incremented after the log line, so the log shows the count from before this call.
        ++initiateRetryCount;
        // Blocks until Volley returns a response model, which may be null or of another type; both
        // cases go to retry in onInitialiseResponse.
        BaseResponse initiateResponse = new VolleyCommunicationService().executeSyncRequest(request);
        // Response will get handled in on Initialise response
        onInitialiseResponse(initiateResponse, isInternal);
    }

    /**
     * deleteVideo treats only USER_CANCELED specially; this class passes only FILE_UPLOAD_SUCCESS.
     */
    enum UploadEvent {
        FILE_UPLOAD_SUCCESS, FILE_UPLOAD_FAILURE, USER_CANCELED, RETAKE_VIDEO
    }

    /**
     * The JVM initializes this holder once, on the first getInstance call, and that builds the
     * single UploadManager.
     */
    private static class SingletonHolder {
        private static final UploadManager instance = new UploadManager();
    }
}
