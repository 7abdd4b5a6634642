package com.lorvinor.oladriver.mivero.upload;

import app.selfie4.SelfieAnalytics;
import app.mivero.FreDirectory;
import app.mivero.FrePreferences;
import app.mivero.FreUtils;
import app.network2.VolleyCommunicationService;
import app.util.CommonUtility;
import app.util.Logger2;
import app.network3.VolleyRequest;

import android.content.Intent;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.newrelic.agent.android.instrumentation.GsonInstrumentation;
import com.newrelic.agent.android.instrumentation.Instrumented;
import com.ixtatix.sdk.deviceplatform.network.manager.NetworkFacade;
import com.ixtatix.sdk.deviceplatform.network.rest.models.OlaRequest;
import com.ixtatix.sdk.deviceplatform.network.rest.models.OlaResponse;
import com.lorvinor.oladriver.OlaApplication;
import com.lorvinor.oladriver.mivero.TransactionDetails;
import com.lorvinor.oladriver.mivero.upload.initialise.UploadInitiateRequest;
import com.lorvinor.oladriver.mivero.upload.initialise.UploadInitiateResponse;

import rx.subscriptions.Subscriptions;

import java.net.HttpURLConnection;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscription;

import rx.schedulers.Schedulers;

import ui.BaseResponse;

/**
 * Singleton driving initialise, then sequential part uploads, with back-off retries. All
 * transaction state lives in the fields of this one instance.
 */
@Instrumented
/**
 * A manager class for all upload related operations
 */
public class SelfieUploadManager {

    public static final String TAG = Logger2.buildTag("Selfie_Upload");

    private final HashMap<Integer, UploadCallback> listeners = new HashMap<>();

    private List<String> uploadedParts;
    private Subscription initSubscription;
    private Subscription uploadSubscription;
    private int totalParts;
    private int requestCount;
    private int initAttempts;

    private SelfieUploadManager() {

    }


    /**
     * The holder class creates the single instance on first use, with class loading giving
     * one-time initialisation.
     */
    public static SelfieUploadManager getInstance() {
        return InstanceHolder.INSTANCE;
    }

    private static class InstanceHolder {
        private static final SelfieUploadManager INSTANCE = new SelfieUploadManager();
    }

    /**
     * To cancel all upload operations
     */
    private void cancelUploads() {
        Logger2.logVerbose(TAG, "cancelUploads called");
        new VolleyCommunicationService().cancel("UPLOAD_INIT");
        NetworkFacade.getInstance().cancel("UPLOAD_PART");
    }

    /**
     * Subscriber to init upload retry schedule
     */
    private void scheduleInitialiseRetry() {
        //Notify listeners for failure.
        if (!listeners.isEmpty()) {
            for (UploadCallback listener : listeners.values()) {
                listener.onUploadFailed();
            }
        }

        // If the transaction has expired, unsubscribe from the observable
        if (!UploadHelper.hasUploadData(false, false)
                && initSubscription != null) {
            Logger2.logVerbose(TAG, "Expired transaction - unsubscribe");
            initSubscription.unsubscribe();
            initSubscription = null;
            return;
        }

        // Only one schedule runs at a time. A further failure while one is active only notifies
        // listeners, so the back-off is not restarted from 30 s.
        if (initSubscription == null || initSubscription.isUnsubscribed()) {
            // Non-null placeholder while the chain is assembled; the next assignment replaces it.
            initSubscription = Subscriptions.empty();

            Logger2.logVerbose(TAG, " ------------------ Retrying Init Flow -----------------");

            // Retry plan: six one-shot timers run back to back (range 0..5), so ticks come 30, 60,
            // 120, 240, 480 and 960 s apart (1890 s in all). After that an interval ticks every
            // 1200 s until the subscription is dropped. Every tick calls onInitialiseRetry.
            initSubscription = Observable.concat(Observable.range(0, 6)
                    .concatMap(SelfieUploadManager::initRetryDelay), Observable.interval(1200L, TimeUnit.SECONDS))
                    .subscribeOn(Schedulers.io())
                    .observeOn(Schedulers.io())
                    .subscribe(this::onInitialiseRetry);
        }
    }

    private static Observable<Long> initRetryDelay(Integer attempt) {
        // The cast applies to the power before the multiply: attempt 3 gives 8 * 30 = 240 s.
        return Observable.timer((long) Math.pow(2, attempt) * 30, TimeUnit.SECONDS);
    }


    private void scheduleUploadRetry(int failedPart, String failedPartPath) {
        //Notify listeners for failure.
        if (!listeners.isEmpty()) {
            for (UploadCallback listener : listeners.values()) {
                listener.onUploadFailed();
            }
        }

        // If the transaction has expired, unsubscribe from the observable
        if (!UploadHelper.hasUploadData(false, false)
                && uploadSubscription != null) {
            Logger2.logVerbose(TAG, "Upload retry - Expired transaction - unsubscribe");
            uploadSubscription.unsubscribe();
            uploadSubscription = null;
            return;
        }

        if (uploadSubscription == null || uploadSubscription.isUnsubscribed()) {
            uploadSubscription = Subscriptions.empty();

            Logger2.logVerbose(TAG, " ------------------ Retrying Upload Flow -----------------");

            // Same timing as the init schedule, but no scheduler is set, so ticks arrive on the
            // timer's own thread. The lambda captures this part number and path, so every tick
            // re-sends that same part.
            uploadSubscription = Observable.concat(Observable.range(0, 6)
                    .concatMap(SelfieUploadManager::uploadRetryDelay), Observable.interval(1200L, TimeUnit.SECONDS))
                    .subscribe(tick -> onUploadRetry(failedPart, failedPartPath, tick));
        }
    }


    private static Observable<Long> uploadRetryDelay(Integer attempt) {
        return Observable.timer((long) Math.pow(2, attempt) * 30, TimeUnit.SECONDS);
    }

    /**
     * To calculate the next part number. The parts uploaded so far are
     * read from the InitializeResponse.
     *
     * @param partNumber the part number
     * @return the next part number to be  uploaded
     */
    private int nextMissingPart(int partNumber) {
        // Returns the first part number from partNumber to totalParts that is not listed as
        // uploaded, or 0 if there is none. Numbers are compared as strings. Example: totalParts 4
        // and uploaded ["1","3"] gives nextMissingPart(3) = 4 and nextMissingPart(5) = 0. When
        // totalParts is 0 (after a reset or on the single-part path), it returns 0 for any part
        // number of 1 or more.
        if (partNumber <= totalParts) {
            if (uploadedParts == null || (!uploadedParts.contains(String.valueOf(partNumber)))) {
                return partNumber;
            }
            return nextMissingPart(partNumber + 1);
        }

        return 0;
    }

    /**
     * To build the file path of the next part
     *
     * @param partNumber the part number
     * @return file path
     */
    private String partPath(int partNumber) {
        // Parts are 1-based files named part.N; startUpload builds the same path inline.
        return UploadHelper.getSplitPath(false) + "/" + "part." + partNumber;
    }

    /**
     * init upload retry subscriber
     */
    private void onInitialiseRetry(Long tick) {
        if (UploadHelper.hasUploadData(false, false)) {
            Logger2.logVerbose(TAG, " ------------------ Retrying Initialise upload -----------------");
            initialise(true);
        }
    }


    /**
     * Upload retry subscriber
     *
     * @param failedPartNumber the failing part number
     * @param failedPartPath   the failing part path (filename)
     */
    private void onUploadRetry(int failedPartNumber, String failedPartPath, Long
            tick) {
        if (UploadHelper.hasUploadData(false, false)) {
            Logger2.logVerbose(TAG, " ------------------ Retrying Upload part -----------------");
            uploadPart(failedPartNumber, failedPartPath);
        }
    }

    /**
     * Process the response received for initialize call
     * If the response is 200, upload is initiated
     * If the response is 400, the initialize call is retried for an invalid transaction, else upload is aborted
     * If the response is 401, nothing is done
     * In other cases, initialize call is retried
     *
     * @param response network response
     */
    private void onInitialiseResponse(BaseResponse response) {
        if (response instanceof UploadInitiateResponse) {
            UploadInitiateResponse uploadInitiateResponse = (UploadInitiateResponse) response;
            FrePreferences preferences = FrePreferences.getInstance();
            switch (response.http_code) {
                case HttpURLConnection.HTTP_OK: // 200
                    Logger2.logVerbose(TAG, "onInitialiseResponse : uploadInitiateResponse : " + uploadInitiateResponse);

                    //store the transaction id
                    preferences.setUploadTransactionId(uploadInitiateResponse.getTransactionId());
                    // A zero or negative chunk size leaves the stored value unchanged.
                    if (uploadInitiateResponse.getChunkSize() > 0) {
                        preferences.setChunkSize(uploadInitiateResponse.getChunkSize());
                    }

                    // Completion is judged by count only: the number of listed parts must equal
                    // totalParts.
                    if (uploadInitiateResponse.getPartsUploaded() != null && uploadInitiateResponse.getPartsUploaded().size() == uploadInitiateResponse.getTotalParts()) {
                        Logger2.logVerbose(TAG, "onInitialiseResponse : Transaction already complete");
                        // clear the transaction id
                        preferences.clearUploadTransactionId();
                        // clear the user preference
                        preferences.clearUserPreference();
                        // update the local transaction state to completed
                        preferences.updateTransactionState("completed");
                        CommonUtility.deleteDirectoryRecursively(FreDirectory.frePath);

                        SelfieAnalytics.logSelfieUploadInit("success",
                                String.valueOf(response.http_code), "transaction already complete",
                                String.valueOf(initAttempts), uploadInitiateResponse.getTransactionId(),
                                String.valueOf(uploadInitiateResponse.getTotalParts()), uploadInitiateResponse.getPartsUploaded().toString());
                    } else {
                        SelfieAnalytics.logSelfieUploadInit("success",
                                String.valueOf(response.http_code), "startUpload",
                                String.valueOf(initAttempts), uploadInitiateResponse.getTransactionId(),
                                String.valueOf(uploadInitiateResponse.getTotalParts()), uploadInitiateResponse.getPartsUploaded() != null ? uploadInitiateResponse.getPartsUploaded().toString() : "undefined");
                        // startUpload sends parts synchronously, and each response leads straight
                        // to the next part. So the subscription cleanup below runs only after that
                        // whole chain returns.
                        startUpload(uploadInitiateResponse);
                    }
                    // Clear the initialize subscription
                    if (initSubscription != null) {
                        initSubscription.unsubscribe();
                        initSubscription = null;
                    }
                    break;
                case HttpURLConnection.HTTP_BAD_REQUEST: //400
                    Logger2.logVerbose(TAG, "onInitialiseResponse : HTTP BAD REQ 400 : " + response.http_code);
                    // Only a body code of "400" with local data still present drops the
                    // transaction and retries. Any other 400 notifies failure and schedules
                    // nothing.
                    if ("400".equalsIgnoreCase(uploadInitiateResponse.getCode())
                            && UploadHelper.hasUploadData(false, false)) {
                        preferences .clearUploadTransactionId();
                        preferences .clearUserPreference();
                        SelfieAnalytics.logSelfieUploadInit("failure",
                                String.valueOf(response.http_code), "invalid transaction",
                                String.valueOf(initAttempts), uploadInitiateResponse.getTransactionId(),
                                "undefined", "undefined");
                        scheduleInitialiseRetry();
                    } else {
                        if (!listeners.isEmpty()) {
                            for (UploadCallback listener : listeners.values()) {
                                listener.onUploadFailed();
                            }
                        }

                        SelfieAnalytics.logSelfieUploadInit("failure",
                                String.valueOf(response.http_code), "client error",
                                String.valueOf(initAttempts), uploadInitiateResponse.getTransactionId(),
                                "undefined", "undefined");
                    }
                    break;
                // 401 does nothing: no retry, no listener call, and an active schedule keeps
                // running.
                case HttpURLConnection.HTTP_UNAUTHORIZED: //401
                    break;
                case HttpURLConnection.HTTP_INTERNAL_ERROR: //500
                // Covers 500 and every status not matched above.
                default:
                    Logger2.logVerbose(TAG, "onInitialiseResponse : HTTP " + response.http_code + " : " + response.message);
                    scheduleInitialiseRetry();
                    SelfieAnalytics.logSelfieUploadInit("failure",
                            String.valueOf(response.http_code), response.message,
                            String.valueOf(initAttempts), uploadInitiateResponse.getTransactionId(),
                            "undefined", "undefined");
                    break;
            }
        } else { // invalid or empty payload
            // Reached for a null response or any other response type. Analytics then falls back to
            // the stored transaction id.
            scheduleInitialiseRetry();
            if (response != null)
                SelfieAnalytics.logSelfieUploadInit("failure",
                        String.valueOf(response.http_code), response.message,
                        String.valueOf(initAttempts), FrePreferences.getInstance().getUploadTransactionId(),
                        "undefined", "undefined");
            else
                SelfieAnalytics.logSelfieUploadInit("failure",
                        "undefined", "invalid res model",
                        String.valueOf(initAttempts), FrePreferences.getInstance().getUploadTransactionId(),
                        "undefined", "undefined");
        }

    }

    /**
     * Process the response received for upload part call
     * If the response is 200, the next part is uploaded
     * If the response is 400, the upload is re-initialised for an invalid transaction
     * If the response is 401, the upload is re-initialised or the part is retried
     * In other cases, the part is retried
     *
     * @param response       network response
     * @param failedPart     part number
     * @param transactionId  current transaction
     * @param failedPartPath file path of the failed part number
     */
    private void onUploadPartResponse(OlaResponse response, int failedPart, String
            transactionId, String failedPartPath) {
        FrePreferences preferences = FrePreferences.getInstance();
        Gson gson = new Gson();
        // if the response is 200, file part uploaded successfully
        if (response.getResponseCode() == 200) {
            Logger2.logVerbose(TAG, "Part Uploaded successfully : " + failedPart);
            UploadPartResponse olaResponse = GsonInstrumentation.fromJson(gson,
                    response.toString(), UploadPartResponse.class);

            SelfieAnalytics.logSelfieUploadPart("success", String.valueOf(response.getResponseCode()),
                    String.valueOf(olaResponse.getCode()), olaResponse.getMessage(),
                    String.valueOf(requestCount), transactionId, String.valueOf(failedPart));

            // unsubscribe from retry subscription
            if (uploadSubscription != null) {
                uploadSubscription.unsubscribe();
                uploadSubscription = null;
            }

            //if the full file is uploaded then mark the txn as complete
            if (olaResponse.getCode().equalsIgnoreCase("2002")) {
                Logger2.logVerbose(TAG, "File uploaded successfully");

                // clear the transaction id
                preferences.clearUploadTransactionId();
                // clear the user preference
                preferences.clearUserPreference();
                // update the local transaction state to completed
                preferences.updateTransactionState("completed");
                // clean up folders
                CommonUtility.deleteDirectoryRecursively(FreDirectory.frePath);

                //notify listeners
                if (!listeners.isEmpty()) {
                    for (UploadCallback listener : listeners.values()) {
                        listener.onUploadStarted();
                    }
                }
            } else { // if the full file is not uploaded then upload the missing parts
                Logger2.logVerbose(TAG, "File part uploaded : part" + failedPart);
                // get next missing part
                int nextPart = nextMissingPart(failedPart + 1);
                // When no part is missing the chain ends with no listener call and no state
                // change.
                if (nextPart != 0 && !TextUtils.isEmpty(partPath(nextPart))) {
                    uploadPart(nextPart, partPath(nextPart));
                }
            }
        }
        // process the response if the http_code = 401
        else if (response.getResponseCode() == 401) {
            UploadPartResponse olaResponse = GsonInstrumentation.fromJson(gson,
                    response.toString(), UploadPartResponse.class);
            String code = olaResponse.getCode();
            Logger2.logVerbose(TAG, "HTTP_UNAUTHORIZED");

            SelfieAnalytics.logSelfieUploadPart("failure", String.valueOf(response.getResponseCode()),
                    code, response.getMessage(),
                    String.valueOf(requestCount), transactionId, String.valueOf(failedPart));

            // Body code "4002" with data present discards the transaction and re-initialises at
            // once, not on a schedule. Any other 401 retries this same part.
            if (code.equalsIgnoreCase("4002")
                    && UploadHelper.hasUploadData(false, false)) {
                preferences.clearUploadTransactionId();
                preferences.clearUserPreference();
                initialise(false);
            } else {
                scheduleUploadRetry(failedPart, failedPartPath);
            }
        }
        // process the response if the http_code = 400
        else if (response.getResponseCode() == 400) {
            UploadPartResponse olaResponse = GsonInstrumentation.fromJson(gson,
                    response.toString(), UploadPartResponse.class);
            String code = olaResponse.getCode();
            Logger2.logVerbose(TAG, "HTTP_BAD_REQUEST");

            SelfieAnalytics.logSelfieUploadPart("failure", String.valueOf(response.getResponseCode()),
                    code, response.getMessage(),
                    String.valueOf(requestCount), transactionId, String.valueOf(failedPart));
            // Any other 400 leaves everything as is: no retry and no listener call.
            if (code.equalsIgnoreCase("400")
                    && UploadHelper.hasUploadData(false, false)) {
                preferences.clearUploadTransactionId();
                preferences.clearUserPreference();
                initialise(false);
            }
        }
        // process the response in other cases
        else {
            // Every other status retries this same part on the back-off schedule.
            scheduleUploadRetry(failedPart, failedPartPath);
            SelfieAnalytics.logSelfieUploadPart("failure", String.valueOf(response.getResponseCode()),
                    String.valueOf(response.getCode()), response.getMessage(),
                    String.valueOf(requestCount), transactionId, String.valueOf(failedPart));
        }
    }

    /**
     * Reset the state of upload operations before starting it
     * Remove existing subscribers if any
     *
     * @param isFirstPart true to keep the existing retry subscriptions, false to remove them
     */
    private void resetState(boolean isFirstPart) {
        totalParts = 0;
        // Clears the list object taken from the last initialise response in place rather than
        // replacing it.
        if (uploadedParts != null && !uploadedParts.isEmpty()) {
            uploadedParts.clear();
        }

        // A retry tick calls initialise(true), so its own running schedule survives the reset. The
        // re-initialise paths pass false and drop both schedules.
        if (!isFirstPart && initSubscription != null && !initSubscription.isUnsubscribed()) {
            initSubscription.unsubscribe();
            initSubscription = null;
        }

        if (!isFirstPart && uploadSubscription != null && !uploadSubscription.isUnsubscribed()) {
            uploadSubscription.unsubscribe();
            uploadSubscription = null;
        }
    }

    /**
     * To start upload for a part which is not yet uploaded
     *
     * @param uploadInitiateResponse initialize response which contains parts to be uploaded
     */
    private void startUpload(UploadInitiateResponse uploadInitiateResponse) {
        // Stays 1 when no uploaded parts are reported or none in 1..totalParts is missing.
        int part = 1;
        // A single part is sent straight from the photo path without splitting. totalParts stays 0
        // from the reset, so nextMissingPart ends the chain after it.
        if (uploadInitiateResponse.getTotalParts() == 1) {    //if there is only 1 part then get the photo path and upload it directly.

            // upload the file part corresponding to the part no
            Logger2.logVerbose(TAG, "start upload for 1 part only");
            uploadPart(1, FreUtils.getFrePhotoPath());
        } else {
            Logger2.logVerbose(TAG, "start upload for parts = " + uploadInitiateResponse.getTotalParts());
            // The split must exist before a part path under the split directory is used.
            UploadHelper.splitForUpload(false, false);
            uploadedParts = uploadInitiateResponse.getPartsUploaded();
            totalParts = uploadInitiateResponse.getTotalParts();
            if (uploadedParts != null && !uploadedParts.isEmpty()) {
                for (int i = 1; i <= totalParts; i++) {
                    if (!uploadedParts.contains(String.valueOf(i))) {
                        part = i;
                        break;
                    }
                }
            }
            String filePath = UploadHelper.getSplitPath(false) + "/" + "part." + part;

            // upload the file part corresponding to the part no
            uploadPart(part, filePath);
        }
    }

    /**
     * To upload a part of the initiated transaction
     *
     * @param partNo   part number to upload
     * @param filePath file path of the corresponding part number
     */
    private void uploadPart(int partNo, String filePath) {

        Logger2.logVerbose(TAG, "Make a upload call !!!!!!!!!! - upload part : " + partNo);
        /**
         * execute sync request
         */
        UploadPartRequestBuilder builder = new UploadPartRequestBuilder();
        builder.configure(FrePreferences.getInstance().getUploadTransactionId(), partNo, filePath);
        OlaRequest request = builder.buildRequest();
        // A null request means the part file is absent. Listeners are told and upload retries
        // stop, so nothing resumes until initialise runs again.
        if (request != null) {
            // The response is used directly, so this call blocks. Each following part is sent from
            // inside the previous response handler, so the call stack grows by one level per part.
            OlaResponse response = NetworkFacade.getInstance().executeSync(request);
            // Counts every part request since the singleton was created; it is never reset and is
            // only reported to analytics.
            requestCount++;
            Logger2.logVerbose(TAG, "UploadPartFileRequest : Response" + response.toString());
            onUploadPartResponse(response, partNo, FrePreferences.getInstance().getUploadTransactionId(), filePath);
        } else {
            // Notify listeners for failure.
            if (!listeners.isEmpty()) {
                for (UploadCallback listener : listeners.values()) {
                    listener.onUploadFailed();
                }
            }
            // Unsubscribe any on going retries.
            if (uploadSubscription != null) {
                uploadSubscription.unsubscribe();
                uploadSubscription = null;
            }
        }
    }

    /**
     * To add a listener to the SelfieUploadManager to report start or failure status of upload
     *
     * @param callback notification callback interface
     */
    public void addListener(UploadCallback callback) {
        // Listeners are keyed by hashCode. A different callback with an equal hashCode is ignored
        // here, and removeListener with such an object removes the stored one.
        if ((callback != null) && !listeners.containsKey(callback.hashCode())) {
            Logger2.logVerbose(TAG, "Listener added : " + callback);
            listeners.put(callback.hashCode(), callback);
        }
    }

    /**
     * To remove a listener from SelfieUploadManager
     *
     * @param callback notification callback interface
     */
    public void removeListener(UploadCallback callback) {
        if ((callback != null) && listeners.containsKey(callback.hashCode())) {
            Logger2.logVerbose(TAG, "Listener removed : " + callback);
            listeners.remove(callback.hashCode());
        }
    }

    void initialise(boolean isFirstPart) {

        // In-flight init and part requests are cancelled by tag before state is reset, so a stale
        // response cannot run against the new state.
        cancelUploads();

        resetState(isFirstPart);

        FileInfo fileInfo = UploadHelper.buildFileInfo(false, false);
        if (fileInfo == null) {
            Logger2.logVerbose(TAG, "File doesnt exist");
            // Notify listeners for failure.
            if (!listeners.isEmpty()) {
                for (UploadCallback listener : listeners.values()) {
                    listener.onUploadFailed();
                }
            }

            // Unsubscribe any on going retries.
            if (initSubscription != null) {
                initSubscription.unsubscribe();
                initSubscription = null;
            }
            return;
        }
        Logger2.logInfo(TAG, "File details:");
        Logger2.logInfo(TAG, "File name:" + fileInfo.getFileName());
        Logger2.logInfo(TAG, "File size:" + fileInfo.getFileSize());
        UploadInitiateRequest uploadInitiateRequest =
                new UploadInitiateRequest(OlaApplication.getBaseAppContext(),
                        FrePreferences.getInstance().getUploadTransactionId(),
                        UploadHelper.buildMetadataJson(false, false), fileInfo);
        HashMap<String, String> headers = new HashMap<>();
        headers.put("X-APP-ID", "YOUR_APP_ID");
        VolleyRequest request = new VolleyRequest.Builder()
                .setTag("UPLOAD_INIT")
                .setRequestModel(uploadInitiateRequest)
                .setHeaders(headers)
                .setResponseModel(new UploadInitiateResponse())
                .setRequestId(hashCode())
                .setTimeout(3).build();
        Logger2.logVerbose(TAG, "Make Initialise call - " + uploadInitiateRequest.toString() + "Retry count - " + initAttempts);
        // Incremented before the call and never reset; it is only used in logs and analytics.
        initAttempts += 1;
        BaseResponse response = new VolleyCommunicationService().executeSyncRequest(request);
        onInitialiseResponse(response);

    }


    /**
     * To start upload of pending transactions if any
     */
    public void startUploadIfNeeded() {
        TransactionDetails transactionDetails = FrePreferences.getInstance().getTransactionDetails();
        // Work is queued only for a stored state of "uploading" (any case) with upload data still
        // present.
        if ((transactionDetails != null
                && transactionDetails.getTransactionState().equalsIgnoreCase("uploading"))
                && (UploadHelper.hasUploadData(false, false))) {

            // If upload still in progress start intent service
            Intent intialiseUploadIntent = new Intent(OlaApplication.getBaseAppContext(), UploadService.class);
            intialiseUploadIntent.setAction("INITIALISE_UPLOAD");
            UploadService.enqueueUploadWork(OlaApplication.getBaseAppContext(), intialiseUploadIntent);

            Logger2.logVerbose(TAG, "***** startSelfieUploadIfNeeded : Start uploading ******");
        }
    }
}
