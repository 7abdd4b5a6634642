package com.ixtatix.sdk.deviceplatform.common.base.utils;

import android.content.Intent;

import com.ixtatix.sdk.deviceplatform.common.analytics.models.EventAckRequest;
import com.ixtatix.sdk.deviceplatform.common.analytics.models.SdkEvent;
import com.ixtatix.sdk.deviceplatform.common.base.SdkManager;

import java.util.ArrayList;
import java.util.HashMap;

public class AnalyticsUtils {

    public static void sendEvent(String eventName, HashMap<String, String> eventPayload) {

        final SdkEvent event = new SdkEvent(eventName, eventPayload);

        sendEvents(new ArrayList<SdkEvent>() {
            {
                add(event);
            }
        });
    }

    public static void sendEvents(ArrayList<SdkEvent> sdkEvents) {

        EventAckRequest pushDataRequest = new EventAckRequest(DeviceUtils.getSimSerialNumber(),
                System.currentTimeMillis(), sdkEvents);

        Intent intent = new Intent("com.deviceplatform.dp.action.CHECK_FOR_PUSH_DATA");
        intent.putExtra("event_extras", pushDataRequest);
        intent.putExtra("event_type", 1);

        SdkManager.getInstance().getContext().sendBroadcast(intent);
    }
}
