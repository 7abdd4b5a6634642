/*
 * Declares create, start, stop and destroy callbacks for a camera.
 */
package com.google.android.libraries.navigation.internal.camera;

/**
 * 摄像机生命周期
 */
public interface CameraLifecycle {

    void onCreate();

    void onStart();

    void onStop();

    void onDestroy();
}
