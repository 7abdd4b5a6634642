/*
 * Runs as a Runnable that, when the network SDK is available, collects auth, pre-auth and refresh
 * counters from AckEventPreference, optionally GoldBug MQTT connection events and a process list,
 * and posts them as AckRequest entries in one synchronous call to the ack endpoint. A 200 response
 * clears the stored counters and, if an MQTT entry was included, the static event map on
 * GoldBugDataMap. Any other outcome keeps both for the next run.
 */
package com.ixtatix.sdk.deviceplatform;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.newrelic.agent.android.instrumentation.Instrumented;
import com.ixtatix.sdk.deviceplatform.common.analytics.manager.AnalyticsFacade;
import com.ixtatix.sdk.deviceplatform.common.base.utils.CommonUtils;
import com.ixtatix.sdk.deviceplatform.common.base.utils.DeviceUtils;
import com.ixtatix.sdk.deviceplatform.common.base.utils.FingerPrintUtils;
import com.ixtatix.sdk.deviceplatform.common.base.utils.Logger;
import com.ixtatix.sdk.deviceplatform.common.base.utils.ProcessUtils;
import com.ixtatix.sdk.deviceplatform.models.AckRequest;
import com.ixtatix.sdk.deviceplatform.mqtt.analytics.GoldBugAnalyticsEvent;
import com.ixtatix.sdk.deviceplatform.mqtt.init.GoldBugInitializer;
import com.ixtatix.sdk.deviceplatform.mqtt.util.GoldBugConfigPreference;
import com.ixtatix.sdk.deviceplatform.mqtt.util.GoldBugDataMap;
import com.ixtatix.sdk.deviceplatform.network.manager.NetworkFacade;
import com.ixtatix.sdk.deviceplatform.network.rest.init.CommunicationsInitializer;
import com.ixtatix.sdk.deviceplatform.network.rest.models.OlaHeaders;
import com.ixtatix.sdk.deviceplatform.network.rest.models.OlaRequest;
import com.ixtatix.sdk.deviceplatform.network.rest.models.OlaResponse;
import com.ixtatix.sdk.deviceplatform.network.rest.models.OlaRetryPolicy;
import com.ixtatix.sdk.deviceplatform.network.rest.util.AckEventPreference;
import com.ixtatix.sdk.deviceplatform.utils.SdkUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

@Instrumented
public class SendAckTask implements Runnable {
  private static final String TAG = SendAckTask.class.getSimpleName();

  /**
   * Builds the payload in a fixed order: the counter entries, then key_from_time, then key_mqtt,
   * then key_multi_process; each entry is stamped with its own current time.
   */
  private void checkAndDoAckCall() {
    List<AckRequest> requestList = new ArrayList<>();
    // The counter block, including key_from_time, is added only when the initializer instance is
    // non-null; otherwise the payload holds at most the MQTT and process entries, and an empty
    // list is still sent.
    if (CommunicationsInitializer.getInstance() != null) {
      requestList.add(new AckRequest("key_auth_count", String.valueOf(AckEventPreference.getInstance().getAuthCount()),
          System.currentTimeMillis(), null, 0));
      requestList.add(new AckRequest("key_preauth_count", String.valueOf(AckEventPreference.getInstance().getPreAuthCount()),
          System.currentTimeMillis(), null, 0));
      requestList.add(new AckRequest("key_refresh_count", String.valueOf(AckEventPreference.getInstance().getRefreshCount()),
          System.currentTimeMillis(), null, 0));
      requestList.add(new AckRequest("key_sms_timeout", String.valueOf(AckEventPreference.getInstance().getSMSCount()),
          System.currentTimeMillis(), null, 0));
      requestList.add(new AckRequest("KEY_AUTH_FAIL_403", String.valueOf(AckEventPreference.getInstance().getAuth403()),
          System.currentTimeMillis(), null, 0));
      requestList.add(new AckRequest("KEY_PREAUTH_FAIL_403", String.valueOf(AckEventPreference.getInstance().getPreAuth403()),
          System.currentTimeMillis(), null, 0));
      requestList.add(new AckRequest("KEY_REFRESH_FAIL_403", String.valueOf(AckEventPreference.getInstance().getRefresh403()),
          System.currentTimeMillis(), null, 0));
      requestList.add(new AckRequest("KEY_AUTH_FAIL_4xx", String.valueOf(AckEventPreference.getInstance().getAuth4xx()),
          System.currentTimeMillis(), null, 0));
      requestList.add(new AckRequest("KEY_PREAUTH_FAIL_4xx", String.valueOf(AckEventPreference.getInstance().getPreAuth4xx()),
          System.currentTimeMillis(), null, 0));
      requestList.add(new AckRequest("KEY_REFRESH_FAIL_4xx", String.valueOf(AckEventPreference.getInstance().getRefresh4xx()),
          System.currentTimeMillis(), null, 0));
      requestList.add(new AckRequest("KEY_AUTH_FAIL_5xx", String.valueOf(AckEventPreference.getInstance().getAuth5xx()),
          System.currentTimeMillis(), null, 0));
      requestList.add(new AckRequest("KEY_PREAUTH_FAIL_5xx", String.valueOf(AckEventPreference.getInstance().getPreAuth5xx()),
          System.currentTimeMillis(), null, 0));
      requestList.add(new AckRequest("KEY_REFRESH_FAIL_5xx", String.valueOf(AckEventPreference.getInstance().getRefresh5xx()),
          System.currentTimeMillis(), null, 0));

      addCameraStats(requestList);

      requestList.add(new AckRequest("key_from_time", String.valueOf(AckEventPreference.getInstance().getFromTime()),
          System.currentTimeMillis(), null, 0));

    }


    boolean mqttEntryAdded = false;
    // Calls getConfig without a null check, so once MQTT is available the initializer must already
    // hold a config.
    if (SdkUtil.isMqttAvailableAvailable() && GoldBugInitializer.getInstance().getConfig().isMqttEnabled()) {
      String eventMapString = "null";

      // A null or empty event map adds no MQTT entry, so mqttEntryAdded stays false and the map is
      // left alone after a successful ack.
      if (GoldBugDataMap.eventMap != null && GoldBugDataMap.eventMap.size() > 0) {
        try {
          GoldBugAnalyticsEvent event = new GoldBugAnalyticsEvent(GoldBugConfigPreference.getInstance().getConnected(),
              GoldBugConfigPreference.getInstance().getConnectedTimestamp(),
              GoldBugDataMap.eventMap);
          // If building or serializing the event throws, no MQTT entry is sent or reported.
          eventMapString = new Gson().toJson(event);
          Logger.e(TAG, "[MQTT] Ack Payload: " + eventMapString);
          requestList.add(new AckRequest("key_mqtt", eventMapString,
              System.currentTimeMillis(), null, 0));
          mqttEntryAdded = true;

          // The same JSON also goes out as an analytics event before the ack call, so it is
          // reported even if the ack fails.
          AnalyticsFacade.getInstance().sendEvent("key_mqtt", String.valueOf(eventMapString));
        } catch (Exception ex) {
          Logger.e(TAG, "[MQTT] exception while creating ack payload");
        }
      }
    }
    // Added only when non-empty; TextUtils.isEmpty treats null as empty.
    String multiProcessList = ProcessUtils.getNumberOfProcessesList();
    if (!TextUtils.isEmpty(multiProcessList)) {
      requestList.add(new AckRequest("key_multi_process", multiProcessList, System.currentTimeMillis(), null, 0));
    }

    // Same endpoint and method type as the ack call in SdkConfigTask, but with 1 instead of 3 as
    // the second retry-policy argument.
    OlaResponse serverResponse = NetworkFacade.getInstance().executeSync(new OlaRequest.Builder()
        .methodType(4)
        .payload(requestList)
        .endpoint("/deviceplatform/core/api/v3/device/ack")
        .olaRetryPolicy(new OlaRetryPolicy(30000, 1))
        .headers(getHeaders()).build());

    if (serverResponse != null && serverResponse.getResponseCode() == 200) {
      Logger.e(TAG, "v3 ack success" + serverResponse.toString());
      // Counters are reset only after a 200, so a failed call carries them into the next ack.
      AckEventPreference.getInstance().clearPreference();
      // Events are cleared only when the MQTT entry was actually sent.
      if (mqttEntryAdded) {
        GoldBugDataMap.clearEventsMap();
      }
    } else {
      // -1 stands for a null response, keeping it apart from real HTTP codes in the log.
      int error = serverResponse != null ? serverResponse.getResponseCode() : -1;
      Logger.e(TAG, "v3 error from server in Ack call *** " + error);
    }
  }

  private void addCameraStats(List<AckRequest> requestList) {
  }

  /**
   * Same headers as SdkConfigTask.getDataUsageHeader minus RAM and SIM serial; a new UUID on each
   * call gives every request its own X-Request-Key.
   */
  public OlaHeaders getHeaders() {
    Map<String, String> headers = new HashMap<>();
    headers.put("Content-Type", "application/json");
    headers.put("X-User-Roles", "DEVICE_USER");
    headers.put("X-Auth-MSISDN", DeviceUtils.getDeviceImei());
    headers.put("X-Request-Key", UUID.randomUUID().toString());
    headers.put("X-FP-DEVICE", FingerPrintUtils.device());
    headers.put("X-FP-ANDROID-OS", FingerPrintUtils.androidOS());
    headers.put("X-App-Version-Name", CommonUtils.getAppVersionName());


    Logger.e(TAG, "config service headers " + headers);


    return new OlaHeaders(headers);

  }

  @Override
  public void run() {
    // Without the network SDK the task does nothing, and no counters are read or cleared.
    if (SdkUtil.isNetworkSdkAvailable())
      checkAndDoAckCall();
  }
}
