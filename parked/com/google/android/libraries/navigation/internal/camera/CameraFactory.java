/*
 * Declares a single-method factory that produces CameraParams from a CameraRenderer.
 */
package com.google.android.libraries.navigation.internal.camera;

/**
 * 适配函数工厂
 */
 public interface CameraFactory {
   CameraProtos.CameraParams create(CameraRenderer cameraRenderer);
 }
