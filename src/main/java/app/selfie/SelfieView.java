/*
 * Selfie screen driven by a CameraPresenter; the presenter passes 4 to showResult after capture
 * and 1 on error.
 */
package app.selfie;

import android.view.View;

import com.lorvinor.oladriver.mivero.Attachable;

public interface SelfieView extends Attachable<CameraPresenter> {

    void showPreview(View cameraView);

    void resetUi();

    void showResult(int status);

    void showProcessing();

    void showRetry();
}
