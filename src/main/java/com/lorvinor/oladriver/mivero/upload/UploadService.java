/*
 * Handles upload start requests as JobIntentService work, so onHandleWork runs off the main
 * thread. Each recognised intent action marks the matching photo or video transaction as
 * uploading, then initialises the photo upload manager or the video upload manager with the
 * internal or external flag. Requests are queued through enqueueUploadWork.
 */
package com.lorvinor.oladriver.mivero.upload;

import app.mivero.FrePreferences;
import app.qms.media.TransactionManager;
import app.util.Logger2;

import android.content.Context;
import android.content.Intent;

import androidx.core.app.JobIntentService;

public class UploadService extends JobIntentService{

    private static final String TAG = "QmsSelfie_UploadS";

    @Override
    protected void onHandleWork(Intent intent) {
        Logger2.logVerbose(TAG, "onHandleWork");

        // An intent without an action, or with an unrecognised one, does nothing.
        if(intent.getAction()!=null){

            switch (intent.getAction()){
                case "INITIALISE_UPLOAD":
                    Logger2.logVerbose(TAG, "Upload action received");
                    // The state is written before the manager is initialised, so code that reads
                    // it during initialise already sees uploading.
                    FrePreferences.getInstance().updateTransactionState("uploading");
                    SelfieUploadManager.getInstance().initialise(false);
                    break;
                case "INITIALISE_VIDEO_UPLOAD_INTERNAL":
                    Logger2.logInfo(TAG, "Video upload action received for internal");

                    TransactionManager.getInstance().updateInternalState("uploading");
                    UploadManager.getInstance().initialise(false, true);
                    break;
                case "INITIALISE_VIDEO_UPLOAD_EXTERNAL":
                    Logger2.logInfo(TAG, "Video upload action received for external");

                    TransactionManager.getInstance().updateExternalState("uploading");
                    UploadManager.getInstance().initialise(false, false);
                    break;
            }
        }
    }

    @Override
    public boolean onStopCurrentWork() {
        Logger2.logVerbose(TAG, "onStopCurrentWork");

        // The inherited result is true, which asks the system to run the interrupted work again
        // later.
        return super.onStopCurrentWork();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        Logger2.logVerbose(TAG, "onCreate");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Logger2.logVerbose(TAG, "onDestroy");
    }

    public static void enqueueUploadWork(Context context, Intent i){
        Class cls = UploadService.class;
        // JobIntentService expects one fixed job id per service class, so every enqueue for this
        // service uses 1000.
        enqueueWork(context, cls, 1000, i);
    }

}
