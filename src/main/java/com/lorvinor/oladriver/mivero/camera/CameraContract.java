package com.lorvinor.oladriver.mivero.camera;

import android.view.View;

/**
 * The selfie camera screen and the presenter that runs the camera behind it.
 */
public interface CameraContract {

    interface CameraView {
        void setPresenter(CameraPresenter presenter);

        void clearFlash();

        void setScreenBrightness(float brightness);

        void addPreview(View cameraPreviewView);

        /** Plays the flash; the presenter is told when it has run. */
        void flashScreen();

        void fadeOutFlash();

        /** Replaces this screen with the selfie screen of the given type (1 = error, 4 = preview). */
        void showFragment(int fragmentType);
    }

    interface CameraPresenter {
        void onViewCreated();

        void resume();

        void pause();

        void destroy();

        void takePicture();

        void onFlashAnimationEnd();
    }
}
