/*
 * Actions a selfie screen asks of its camera presenter.
 */
package app.selfie;

public interface CameraPresenter {

    void stopCamera();

    void startCamera();

    void release();

    void clearCameraView();

    void onRetryRequested();

    void start();
}
