/*
 * start registers with SelfieUploadManager and decodes the stored selfie at reduced size; the view
 * answers through onPreviewShown, which enables the buttons. The listener registration is the
 * shared state: onDone and destroy both remove it, while stop leaves it in place, so upload
 * callbacks still reach the view after the screen stops. Both upload start and success lead to
 * showDone, and failure to showUploadFailed.
 */
package com.lorvinor.oladriver.mivero.preview;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.lorvinor.oladriver.OlaApplication;
import com.lorvinor.oladriver.mivero.upload.SelfieUploadManager;
import com.lorvinor.oladriver.mivero.upload.UploadCallback;
import com.lorvinor.oladriver.mivero.upload.UploadService;

import app.mivero.FrePreferences;
import app.mivero.FreUtils;
import app.util.Logger2;

/**
 * Shows the captured selfie; on accept it queues the upload (UploadService, "INITIALISE_UPLOAD")
 * and follows it through SelfieUploadManager's callbacks; retry and retake go back to the camera
 * (3). A selfie file that cannot be read shows the error screen (1).
 */
public class PreviewPresenter implements PreviewContract.Presenter, UploadCallback {

    private static final String TAG = Logger2.buildTag("Selfie_PreviewPresenter");

    /** Longest side of the preview bitmap, in pixels. */
    private static final int PREVIEW_SIZE = 1024;

    private final transient PreviewContract.PreviewView view;

    private PreviewPresenter(PreviewContract.PreviewView view) {
        this.view = view;
    }

    public static void create(PreviewContract.PreviewView view) {
        view.setPresenter(new PreviewPresenter(view));
    }

    @Override
    public void start() {
        // Registered on every start, even when no selfie can be decoded.
        SelfieUploadManager.getInstance().addListener(this);
        Bitmap bitmap = decodeSelfie(FreUtils.getFrePhotoPath());
        if (bitmap == null) {
            Logger2.logVerbose(TAG, "No selfie to preview");
            view.loadFragment(1);
        } else {
            view.showPreview(bitmap);
        }
    }

    /**
     * The first pass reads only the size; a missing or unreadable file gives non-positive sizes
     * and null. The sample size doubles while halving again still leaves the longest side at least
     * 1024. Example: for 4000x3000, 4000/2=2000 gives 2, then 4000/4=1000 stops, so about
     * 2000x1500 is decoded. A 1500-pixel side stays at 1, full size.
     */
    private static Bitmap decodeSelfie(String path) {
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, bounds);
        if (bounds.outWidth <= 0 || bounds.outHeight <= 0) {
            return null;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = 1;
        while (Math.max(bounds.outWidth, bounds.outHeight) / (options.inSampleSize * 2) >= PREVIEW_SIZE) {
            options.inSampleSize *= 2;
        }
        // This second decode can still return null, which start also treats as no selfie.
        return BitmapFactory.decodeFile(path, options);
    }

    @Override
    public void stop() {
    }

    @Override
    public void destroy() {
        SelfieUploadManager.getInstance().removeListener(this);
    }

    @Override
    public void onPreviewShown() {
        view.enableButtons();
    }

    @Override
    public void acceptSelfie() {
        // The success layout appears before the state becomes "uploading" and before the upload
        // work is queued.
        view.showSuccessLayout();
        FrePreferences.getInstance().updateTransactionState("uploading");
        Intent uploadIntent = new Intent(OlaApplication.getBaseAppContext(), UploadService.class);
        uploadIntent.setAction("INITIALISE_UPLOAD");
        UploadService.enqueueUploadWork(OlaApplication.getBaseAppContext(), uploadIntent);
    }

    @Override
    public void retrySelfie() {
        view.loadFragment(3);
    }

    @Override
    public void retakeSelfie() {
        // Same destination as retrySelfie; this one comes from the face popup rather than the
        // retry button.
        view.loadFragment(3);
    }

    @Override
    public void onDone() {
        // Removed here and again in destroy; after Done no further upload callbacks are wanted.
        SelfieUploadManager.getInstance().removeListener(this);
    }

    @Override
    public void onUploadStarted() {
        // SelfieUploadManager calls this once the whole file has been uploaded.
        view.showDone();
    }

    @Override
    public void onUploadSucceeded() {
        view.showDone();
    }

    @Override
    public void onUploadFailed() {
        view.showUploadFailed();
    }
}
