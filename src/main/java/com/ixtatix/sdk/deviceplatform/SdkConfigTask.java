/*
 * Runs as a Runnable that obtains a device configuration JSON and applies it. The JSON is either
 * the message passed to the constructor or, when that is empty, the body of a synchronous call to
 * the bootstrap config endpoint. broadcastConfig parses it into a ConfigResponse and dispatches
 * each Feature by name to the fingerprint, network/auth and GoldBug/broker MQTT components, each
 * behind an SdkUtil availability check, then sends one analytics event holding every feature's
 * enabled flag. The Gson instance is created in run, so the parsing helpers depend on run having
 * started. Whether it succeeds or fails, run stamps the last sync time in SdkManager when it
 * finishes.
 */
package com.ixtatix.sdk.deviceplatform;

import android.os.Build;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.newrelic.agent.android.instrumentation.Instrumented;
import com.ixtatix.sdk.deviceplatform.common.analytics.manager.AnalyticsFacade;
import com.ixtatix.sdk.deviceplatform.common.base.SdkManager;
import com.ixtatix.sdk.deviceplatform.common.base.init.BaseConfig;
import com.ixtatix.sdk.deviceplatform.common.base.preferences.DevicePreference;
import com.ixtatix.sdk.deviceplatform.common.base.utils.CommonUtils;
import com.ixtatix.sdk.deviceplatform.common.base.utils.DeviceUtils;
import com.ixtatix.sdk.deviceplatform.common.base.utils.FingerPrintUtils;
import com.ixtatix.sdk.deviceplatform.common.base.utils.Logger;
import com.ixtatix.sdk.deviceplatform.models.AckRequest;
import com.ixtatix.sdk.deviceplatform.models.CommunicationsServerConfig;
import com.ixtatix.sdk.deviceplatform.models.ConfigResponse;
import com.ixtatix.sdk.deviceplatform.models.Feature;
import com.ixtatix.sdk.deviceplatform.models.GoldBugServerConfig;
import com.ixtatix.sdk.deviceplatform.models.LocationMqttSubConfig;
import com.ixtatix.sdk.deviceplatform.mqtt.config.GoldBugConfig;
import com.ixtatix.sdk.deviceplatform.mqtt.init.GoldBugInitializer;
import com.ixtatix.sdk.deviceplatform.mqtt.util.BrokerPreference;
import com.ixtatix.sdk.deviceplatform.mqtt.util.GoldBugConfigPreference;
import com.ixtatix.sdk.deviceplatform.network.auth.util.AuthUtil;
import com.ixtatix.sdk.deviceplatform.network.manager.NetworkFacade;
import com.ixtatix.sdk.deviceplatform.network.preferences.AuthConfigPreference;
import com.ixtatix.sdk.deviceplatform.network.rest.communication.http.volley.utils.VolleyUtil;
import com.ixtatix.sdk.deviceplatform.network.rest.init.CommunicationsInitializer;
import com.ixtatix.sdk.deviceplatform.network.rest.init.config.NetworkConfig;
import com.ixtatix.sdk.deviceplatform.network.rest.models.OlaHeaders;
import com.ixtatix.sdk.deviceplatform.network.rest.models.OlaRequest;
import com.ixtatix.sdk.deviceplatform.network.rest.models.OlaResponse;
import com.ixtatix.sdk.deviceplatform.network.rest.models.OlaRetryPolicy;
import com.ixtatix.sdk.deviceplatform.network.rest.util.AckEventPreference;
import com.ixtatix.sdk.deviceplatform.utils.SdkUtil;

import fingerprint.FingerprintConfig;
import fingerprint.FingerprintManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * The config message and acknowledge flag are fixed at construction; only mGson is assigned later,
 * inside run.
 */
@Instrumented
public class SdkConfigTask implements Runnable {
  private static final String TAG = SdkConfigTask.class.getSimpleName();
  public static final String TRUE = "true";
  public static final String ACTION_ACK = "action_ack";

  /**
   * Assigned at the start of run; broadcastConfig and createGoldBugConfig dereference it, so
   * calling them before run would throw NullPointerException.
   */
  private Gson mGson;

  /**
   * Read only by checkAndDoAckCall, which sends the auth counter acknowledgement only when this is
   * true.
   */
  private boolean mShouldAcknowledge;
  /**
   * Null with the one-argument constructor; when null or empty, run fetches the config from the
   * server instead of parsing this string.
   */
  private String mConfigMessage;

  public SdkConfigTask(boolean shouldAcknowledge) {
    mShouldAcknowledge = shouldAcknowledge;
  }

  public SdkConfigTask(String configMessage, boolean shouldAcknowledge) {
    mShouldAcknowledge = shouldAcknowledge;
    mConfigMessage = configMessage;
  }

  /**
   * Applies the config only when it has at least one feature; a null parse result or a missing or
   * empty feature list leaves every preference untouched, including the config interval. Gson
   * parse errors are not caught here and reach run's catch block.
   */
  private void broadcastConfig(String response) {
    Logger.e(TAG, "[MQTT] broadcastConfig");
    ConfigResponse configResponse = mGson.fromJson(response, ConfigResponse.class);
    if (configResponse != null && configResponse.getFeatures() != null && configResponse.getFeatures().size() > 0) {
      DevicePreference.getInstance().setConfigInterval(configResponse.getConfigCallInterval());
      // For analytics
      boolean isHttpLocationDisabled = true;  // Stack is disabled by default.
      HashMap<String, String> analyticMap = new HashMap<>();
      for (Feature feature : configResponse.getFeatures()) {
        // Switching on a String throws NullPointerException for a feature with no name, which ends
        // the loop and is caught in run; names matching no case fall to default and are only
        // recorded in the analytics map.
        switch (feature.getName()) {
          case ServerConfig.FINGERPRINT:
            if (SdkUtil.isFpAvailableAvailable())
              FingerprintManager.getInstance().updateConfig(createFpConfig(feature));
            break;
          case ServerConfig.AUTH:
            if (SdkUtil.isNetworkSdkAvailable()) {
              CommunicationsInitializer.getInstance().updateConfig(createNetworkConfig(feature));
              // Compares the server's timestamp with the local clock right after the new network
              // config has been handed over.
              AuthUtil.checkAndEnableForceRefresh(configResponse.getServerTimeStamp(), System.currentTimeMillis());
            }
            // Seeds each empty fail reason with CONFIG_INITIATED and keeps reasons already set, so
            // repeated config runs do not overwrite them; this block runs even when the network
            // SDK check above fails.
            if (feature.getEnabled() || VolleyUtil.isUserAuth()) {
              AuthConfigPreference preference = AuthConfigPreference.getInstance();
              if (TextUtils.isEmpty(preference.getAuthFailReason())) {
                preference.setAuthFailReason("CONFIG_INITIATED");
              }
              if (TextUtils.isEmpty(preference.getPreAuthFailReason())) {
                preference.setPreAuthFailReason("CONFIG_INITIATED");
              }
              if (TextUtils.isEmpty(preference.getRefreshFailReason())) {
                preference.setRefreshFailReason("CONFIG_INITIATED");
              }
            }
            break;
          case ServerConfig.HTTP_LOCATION:
            if (SdkUtil.isMqttAvailableAvailable())
              isHttpLocationDisabled = !(feature.getEnabled());
            break;

          case ServerConfig.GOLDBUG:
            if (SdkUtil.isMqttAvailableAvailable()) {
              createGoldBugConfig(feature);
            }
            break;
          case ServerConfig.BROKER:
            if (SdkUtil.isMqttAvailableAvailable()) {
              // Broker preferences are written before the GoldBug initializer is handed a fresh
              // default GoldBugConfig.
              updatePreference(feature);
              GoldBugInitializer.getInstance().updateConfig(new GoldBugConfig());
            }
            break;
          default:

        }
        // Duplicate feature names keep only the last enabled value in the map.
        analyticMap.put(feature.getName(), String.valueOf(feature.getEnabled()));
      }

      AnalyticsFacade.getInstance().sendEvent("bootstrap_config", analyticMap);

      if (SdkUtil.isMqttAvailableAvailable()) {
        // Stores -1 when HTTP location is disabled; otherwise a stored interval below 56 is reset
        // to the preference default, e.g. 30 is reset while 60 is kept.
        if (isHttpLocationDisabled) {
          GoldBugConfigPreference.getInstance().setHttpLocationPushInterval(-1);
        } else {
          if (GoldBugConfigPreference.getInstance().getHttpLocationPushInterval() < 56) {
            GoldBugConfigPreference.getInstance().resetHttpLocationPushInterval();
          }
        }

        // Marks GoldBug enabled in its preference and updates the initializer whenever MQTT is
        // available, regardless of the connectionStack feature's enabled flag.
        GoldBugInitializer.getInstance().updateConfig(getGoldBugEnabledConfig());
      }
    }
  }

  /**
   * Writes enabled=true to GoldBugConfigPreference before building the default GoldBugConfig.
   */
  private BaseConfig getGoldBugEnabledConfig() {
    GoldBugConfigPreference.getInstance().setEnabled(true);
    return new GoldBugConfig();
  }

  /**
   * Copies the broker feature's enabled flag, then its URL and location interval from the config
   * map; if building GoldBugServerConfig throws, the broker is disabled, while an absent or empty
   * map leaves the stored URL and frequency as they were.
   */
  private void updatePreference(Feature feature) {
    BrokerPreference pref = BrokerPreference.getInstance();
    pref.setEnabled(feature.getEnabled());
    if (feature.getConfig() != null && feature.getConfig().size() > 0) {
      try {
        GoldBugServerConfig goldBugServerConfig = new GoldBugServerConfig(feature.getConfig());
        pref.setUrl(goldBugServerConfig.getUrl());
        pref.setBrokerFrequency(goldBugServerConfig.getLocationInterval());
      } catch (Exception ex) {
        pref.setEnabled(false);
      }
    }
  }

  /**
   * Builds a GoldBugConfig from the feature's config map, taking the batch size from the location
   * sub-config's batch field, else from the current initializer config, else 10. For example, a
   * current batch size of 25 and a location JSON with batch 50 gives 50, while no location JSON
   * gives 25.
   */
  private GoldBugConfig createGoldBugConfig(Feature feature) {
    GoldBugConfig config = null;
    try {
      // Any failure reading the current config is ignored; config stays null and the default batch
      // size 10 applies.
      config = GoldBugInitializer.getInstance().getConfig();
    } catch (Exception ex) {
      // do nothing
    }

    GoldBugConfig goldBugConfig;

    GoldBugServerConfig goldBugServerConfig;
    if (feature.getConfig() != null && feature.getConfig().size() > 0) {
      try {
        goldBugServerConfig = new GoldBugServerConfig(feature.getConfig());
        int batchSize = (config != null) ? config.getBatchSize() : 10;
        if (!TextUtils.isEmpty(goldBugServerConfig.getLocation())) {
          // Only JsonSyntaxException is caught below; other exceptions from GoldBugServerConfig or
          // from this parse reach run.
          LocationMqttSubConfig locationMqttSubConfig = mGson.fromJson(goldBugServerConfig.getLocation(), LocationMqttSubConfig.class);
          if (locationMqttSubConfig.getBatch() != null)
            batchSize = locationMqttSubConfig.getBatch();
        }
        Logger.e(TAG, "[MQTT] GoldBug config data: " +
            "feature.getEnabled: " + feature.getEnabled() +
            ", batchSize: " + batchSize +
            "serverConfig.getMessageCacheThreshold():" +
            goldBugServerConfig.getMessageCacheThreshold() +
            ", serverConfig.getCleanSession():" +
            goldBugServerConfig.getCleanSession() +
            ", serverConfig.getLocationTopic():" +
            goldBugServerConfig.getLocationTopic() +
            ", serverConfig.getQos():" +
            goldBugServerConfig.getQos() +
            ", serverConfig.getShouldAllowWithoutAuth():" +
            goldBugServerConfig.getShouldAllowWithoutAuth() +
            ", serverConfig.getUrl():" +
            goldBugServerConfig.getUrl() +
            ", serverConfig.getLocationInterval():" +
            goldBugServerConfig.getLocationInterval() +
            ", serverConfig.getDeviceSyncInterval():" +
            goldBugServerConfig.getDeviceSyncInterval() +
            ", serverConfig.getHttpLocationSyncInterval():" +
            goldBugServerConfig.getHttpLocationSyncInterval() +
            ", serverConfig.getSamplingInterval():" +
            goldBugServerConfig.getSamplingInterval() +
            ", serverConfig.getConnectionTimeout():" +
            goldBugServerConfig.getConnectionTimeout() +
            ", serverConfig.getKeepAliveInterval():" +
            goldBugServerConfig.getKeepAliveInterval());


        goldBugConfig = new GoldBugConfig(feature.getEnabled(),
            batchSize,
            goldBugServerConfig.getMessageCacheThreshold(),
            goldBugServerConfig.getCleanSession(),
            goldBugServerConfig.getLocationTopic(),
            goldBugServerConfig.getQos(),
            goldBugServerConfig.getShouldAllowWithoutAuth(),
            goldBugServerConfig.getUrl(),
            goldBugServerConfig.getLocationInterval(),
            goldBugServerConfig.getDeviceSyncInterval(),
            goldBugServerConfig.getHttpLocationSyncInterval(),
            goldBugServerConfig.getSamplingInterval(),
            goldBugServerConfig.getOffDutyInterval(),
            goldBugServerConfig.getSendMock(),
            goldBugServerConfig.getConnectionTimeout(),
            goldBugServerConfig.getKeepAliveInterval());
      } catch (JsonSyntaxException e) {
        // Falls back to the default config; the feature's enabled flag is still applied below.
        Logger.e(TAG, "[MQTT] Exception in json syntax");
        goldBugConfig = new GoldBugConfig();
      }
    } else {
      goldBugConfig = new GoldBugConfig();
    }


    // Overrides whatever enabled value the constructor set, so every return path carries the
    // feature's flag.
    goldBugConfig.setEnabled(feature.getEnabled());
    return goldBugConfig;
  }

  /**
   * Stores auth settings from the feature's config map in AuthConfigPreference and returns a
   * NetworkConfig that copies every field of the current one except the auth flag, which comes
   * from the feature.
   */
  private BaseConfig createNetworkConfig(Feature feature) {

    // Written before the map is checked, so a feature without a config map still updates the
    // auth-enabled flag.
    AuthConfigPreference.getInstance().setAuthEnabled(feature.getEnabled());

    NetworkConfig networkConfig = CommunicationsInitializer.getInstance().getConfig();
    if (feature.getConfig() != null) {
      CommunicationsServerConfig config = new CommunicationsServerConfig(feature.getConfig());

      AuthConfigPreference preference = AuthConfigPreference.getInstance();

      // Null lists leave the stored app sets unchanged, while the three time values below are
      // written whenever a map exists.
      if (config.getApplications() != null) {
        preference.setAuthEnabledApps(new HashSet<>(config.getApplications()));
      }
      if (config.getWhitelistedApis() != null) {
        preference.setWhitelistedApps(config.getWhitelistedApis());
      }
      preference.setTimeDeviation(config.getTimeDeviation());
      preference.setForceRefreshDelta(config.getForceRefreshDelta());
      preference.setGraceTimeDelta(config.getGraceTimeDelta());
    }

    return new NetworkConfig(networkConfig.getRetryPolicy(),
        networkConfig.isSslPiningEnabled(),
        networkConfig.isStethoEnabled(),
        feature.getEnabled(),
        networkConfig.getAuthenticationListener(),
        networkConfig.getAuthType(),
        networkConfig.getBaseUrl());
  }

  /**
   * Reads the interval entry of the feature's config map; any failure, such as a missing map, a
   * missing key or non-numeric text, yields 120. For example "300" gives 300 and "5m" gives 120.
   */
  private BaseConfig createFpConfig(Feature feature) {
    int interval;
    try {
      interval = Integer.parseInt(feature.getConfig().get("interval"));
    } catch (Exception e) {
      interval = 120;
    }
    return new FingerprintConfig(feature.getEnabled(), interval);
  }

  /**
   * Sends four auth-related counters from AckEventPreference as AckRequests in one synchronous
   * call, only when the task was built with shouldAcknowledge true; the outcome is only logged and
   * the counters are not cleared here.
   */
  private void checkAndDoAckCall() {
    if (mShouldAcknowledge) {
      List<AckRequest> requestList = new ArrayList<>(4);

      requestList.add(new AckRequest("key_auth_expired", String.valueOf(AckEventPreference.getInstance().getAuthExpiredCount()),
          System.currentTimeMillis(), null, 0));
      requestList.add(new AckRequest("key_challenge_received", String.valueOf(AckEventPreference.getInstance().getChallengeCount()),
          System.currentTimeMillis(), null, 0));
      requestList.add(new AckRequest("key_forbidden", String.valueOf(AckEventPreference.getInstance().getForbiddenCount()),
          System.currentTimeMillis(), null, 0));
      requestList.add(new AckRequest("key_refreshed", String.valueOf(AckEventPreference.getInstance().getAuthRefreshedCount()),
          System.currentTimeMillis(), null, 0));

      OlaResponse serverResponse = NetworkFacade.getInstance().executeSync(new OlaRequest.Builder()
          .methodType(4)
          .payload(requestList)
          .endpoint("/deviceplatform/core/api/v3/device/ack")
          .olaRetryPolicy(new OlaRetryPolicy(30000, 3))
          .headers(getDataUsageHeader()).build());


      if (serverResponse != null && serverResponse.getResponseCode() == 200) {
        Logger.e(TAG, "ack success" + serverResponse.toString());
      } else {
        // -1 marks a null response, so the log tells a missing response apart from an HTTP error
        // code.
        int error = serverResponse != null ? serverResponse.getResponseCode() : -1;
        Logger.e(TAG, "error from server in Ack call *** " + error);
      }
    }

  }

  /**
   * Builds a new header map on each call, with a fresh random UUID as X-Request-Key each time;
   * total RAM is added only on API level 16 (Jelly Bean) or above.
   */
  public OlaHeaders getDataUsageHeader() {
    Map<String, String> headers = new HashMap<>();
    headers.put("Content-Type", "application/json");
    headers.put("X-User-Roles", "DEVICE_USER");
    headers.put("X-Auth-MSISDN", DeviceUtils.getDeviceImei());
    headers.put("X-Request-Key", UUID.randomUUID().toString());
    headers.put("X-FP-DEVICE", FingerPrintUtils.device());
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
      headers.put("X-FP-RAM", CommonUtils.getTotalRam());
    }
    headers.put("X-FP-ANDROID-OS", FingerPrintUtils.androidOS());
    headers.put("X-App-Version-Name", CommonUtils.getAppVersionName());
    headers.put("X-FP-SSN", DeviceUtils.getSimSerialNumber());

    Logger.e(TAG, "[MQTT] config service headers " + headers);

    return new OlaHeaders(headers);
  }


  @Override
  public void run() {
    Logger.e(TAG, "[MQTT] Calling config service");
    mGson = new Gson();
    try {
      // An injected message takes priority; the server is queried only when the message is null or
      // empty.
      if (TextUtils.isEmpty(mConfigMessage)) {
        final OlaResponse serverResponse = NetworkFacade.getInstance().executeSync(new OlaRequest.Builder()
            .methodType(1)
            .tag("Sdk_config")
            .endpoint("/deviceplatform/core/api/v2/device/bootstrap/config")
            .olaRetryPolicy(new OlaRetryPolicy(30000, 3))
            .headers(getDataUsageHeader()).build());
        if (serverResponse != null && serverResponse.getResponseCode() == 200) {
          Logger.e(TAG, "[MQTT] Bootstrap config API call success " + serverResponse.toString());
          // broadcastConfig parses whatever OlaResponse.toString returns as the config JSON.
          broadcastConfig(serverResponse.toString());
        } else {
          if (serverResponse != null) {
            // A failed call that still has a response reports its status code under the same
            // bootstrap_config event name used for applied configs; a null response is only
            // logged.
            AnalyticsFacade.getInstance().sendEvent("bootstrap_config", String.valueOf(serverResponse.getResponseCode()));
          }
          Logger.e(TAG, "[MQTT] SDKConfigBootstrap config failed ");
        }
      } else {
        broadcastConfig(mConfigMessage);
      }
    } catch (Exception e) {
      Logger.e("[MQTT] SDKConfig ******** " + e.toString());
      e.printStackTrace();
    } finally {
      Logger.e("[MQTT] SDKConfig  complete ******** ");
      // Runs in finally, so the sync time advances after failures too.
      SdkManager.getInstance().setLastSyncCallTime(System.currentTimeMillis());
    }
  }

  /**
   * Names matched against Feature.getName in broadcastConfig; the GoldBug and broker names differ
   * only by the trailing 1.
   */
  private interface ServerConfig {
    String FINGERPRINT = "fingerprint";
    String SIM_MONITORING = "simmonitoring";
    String AUTH = "auth";
    String DATA_USAGE = "datausage";
    String GOLDBUG = "connectionStack";
    String HTTP_LOCATION = "httpStack";
    String BROKER = "connectionStack1";
  }
}
