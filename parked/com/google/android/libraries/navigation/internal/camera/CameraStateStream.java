package com.google.android.libraries.navigation.internal.camera;

import com.google.android.libraries.navigation.internal.proto2.ci_2;

/**
 * 摄像机状态流
 */
public interface CameraStateStream<T extends CameraStateStream<T, S>, S extends ci_2> extends StateObservable<S> {

    /**
     * 添加监听
     */
    void addListener(OverlayOwner<? super T> observer);

    /**
     * 暂停
     */
    void pause();

    /**
     * 恢复
     */
    void resume();

    /**
     * 取消
     */
    void cancel();
}
