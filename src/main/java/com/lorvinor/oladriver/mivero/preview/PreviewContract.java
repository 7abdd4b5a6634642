package com.lorvinor.oladriver.mivero.preview;

import android.graphics.Bitmap;

/**
 * The selfie preview screen (accept or retake, then the upload's progress and outcome) and its
 * presenter.
 */
public interface PreviewContract {

    interface PreviewView {
        void setPresenter(Presenter presenter);

        void showSuccessLayout();

        /** Replaces this screen with the selfie screen of the given type. */
        void loadFragment(int transactionType);

        void showPreview(Bitmap bitmapPreview);

        void showProgressDialog();

        void dismissProgressDialog();

        void showFacePopup(String title, String content, String extra);

        void enableButtons();

        void showDone();

        void showFailed();

        void showUploadFailed();
    }

    interface Presenter {
        void start();

        void stop();

        void destroy();

        void onPreviewShown();

        void acceptSelfie();

        void retrySelfie();

        void retakeSelfie();

        void onDone();
    }
}
