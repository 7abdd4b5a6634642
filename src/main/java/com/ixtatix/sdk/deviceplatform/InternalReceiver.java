package com.ixtatix.sdk.deviceplatform;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.ixtatix.sdk.deviceplatform.common.TaskExecutor;
import com.ixtatix.sdk.deviceplatform.common.base.utils.Logger;
import com.ixtatix.sdk.deviceplatform.utils.SdkUtil;

/**
 * This receiver acts as abstraction layer between sdk feature modules and core sdk. It mirrors most of broadcasts received in
 * sdk. Scenario where core sdk need to interact can make use of this broadcast and receiver. Care should be taken while adding
 * intents to this class and if it can be handled by a facade itself?
 */
public class InternalReceiver extends BroadcastReceiver {

    private static final String TAG = InternalReceiver.class.getSimpleName();

    public InternalReceiver() {
        // broadcast receiver empty contract
    }


    @Override
    public void onReceive(Context context, Intent intent) {

        // Every action is dropped while the intent is null or the network SDK is unavailable.
        if (null == intent || !SdkUtil.isNetworkSdkAvailable()) {
            return;
        }


        Logger.e(TAG, "InternalReceiver " + intent.getAction());
        if ("com.deviceplatform.dp.action.ALARM".equals(intent.getAction())) {
            Logger.e(TAG, "[Analytics] InternalReceiver " + intent.getAction());
            // Each ALARM broadcast starts an AlarmTask that keeps rescheduling itself.
            TaskExecutor.getInstance().submitTask(new AlarmTask());
        }

        // This is a separate check, not an else-if. Forced config passes the
        // "mqtt_message_payload" extra, which may be null for FORCE_CONFIG, and false, unlike the
        // true used by scheduled fetches.
        if (("com.deviceplatform.dp.action.FORCE_CONFIG".equals(intent.getAction()))
                || ("com.ixtatix.sdk.deviceplatform.action.MQTT_INTERNAL".equals(intent.getAction()) && "DO_SDK_CONFIG".equals(intent.getStringExtra("message_topic")))) {
            Logger.e(TAG, "InternalReceiver " + intent.getAction());
            TaskExecutor.getInstance().submitTask(new SdkConfigTask(intent.getStringExtra("mqtt_message_payload"), false));
        }

    }
}
