package com.google.android.gms.tflite.gpu.support;

import android.content.Context;

import com.google.android.gms.common.moduleinstall.ModuleInstall;
import com.google.android.gms.common.moduleinstall.ModuleInstallRequest;
import com.google.android.gms.internal.tflite_gpu.zza;
import com.google.android.gms.internal.tflite_gpu.zzb;
import com.google.android.gms.internal.tflite_gpu.zzc;
import com.google.android.gms.internal.tflite_gpu.zzd;
import com.google.android.gms.internal.tflite_gpu.zzf;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;

import java.util.concurrent.Executor;

/**
 * Utility API to detect if the TfLiteGpu module is available and install it if
 * not.
 */
public class TfLiteGpu {

  /**
   * Private constructor, so this class is only used through its static methods.
   */
  private TfLiteGpu() {}

  /**
   * Provides a task representing asynchronous availability for the TFLite GPU
   * module.
   */
  public static Task<Boolean> isGpuDelegateAvailable(Context context) {
    Executor executor = zzf.zza();
    TaskCompletionSource taskCompletionSource = new TaskCompletionSource<>();

    // The listener and the continuation get the same completion source; the continuation runs on
    // executor, not on the thread that completes the install request.
    return ModuleInstall.getClient(context)
        .installModules(
            ModuleInstallRequest.newBuilder()
                .addApi(new zza(zzd.zzb))
                .setListener(new zzb(taskCompletionSource))
                .build())
        .continueWithTask(executor, new zzc(taskCompletionSource));
  }
}
