/*
 * Shared string constants that name analytics events and the attribute keys attached to them, so
 * callers reuse one definition instead of repeating literals. Top-level constants cover location,
 * OTP, bootstrap, MQTT connection and auth-reason events. Nested interfaces group the keys by
 * event, each pairing a NAME, where present, with its attributes.
 */
package com.ixtatix.sdk.deviceplatform.common.analytics.constant;

public interface AnalyticsEvents {

  String MOCK_LOCATION = "MOCK_LOCATION";
  String OTP_RECEIVED = "OTP_RECEIVED";
  String BOOTSTRAP_CONFIG = "bootstrap_config";
  String MQTT_CONNECTED = "mqtt_connected";
  String MQTT_RECONNECTED = "mqtt_reconnected";
  String MQTT_CONNECTION_LOST = "mqtt_connection_lost";
  String MQTT_CLIENT_CLEANUP = "mqtt_client_cleanup";
  String PRE_AUTH_INITIATED_REASON = "PRE_AUTH_INITIATED_REASON";
  String AUTH_INITIATED_REASON = "AUTH_INITIATED_REASON";
  String REFRESH_INITIATED_REASON = "REFRESH_INITIATED_REASON";
  String MQTT_CONNECTION_ATTEMPT = "mqtt_connection_attempt";

  /**
   * Holds API names and attribute keys but no NAME constant; its custom-code key has the same
   * value as the one in AuthError.
   */
  interface AuthApi {


    String PREAUTH_API = "PREAUTH_API";
    String AUTH_API = "AUTH_API";
    String REFRESH_API = "REFRESH_API";


    String ATTRIBUTE_PHONE_NUMBER = "ATTRIBUTE_PHONE_NUMBER";
    String ATTRIBUTE_HTTP_CODE = "HTTP_CODE";
    String ATTRIBUTE_CUSTOM_CODE = "CUSTOM_CODE";

  }

  interface AuthError {
    String NAME = "AUTH_ERROR";


    String ATTRIBUTE_ENDPOINT = "ENDPOINT";
    String ATTRIBUTE_CUSTOM_CODE = "CUSTOM_CODE";
    String ATTRIBUTE_ERROR_CODE = "ERROR_CODE";
    /**
     * Uses a hyphen, unlike the underscore keys beside it, so matching code must keep this exact
     * spelling.
     */
    String ATTRIBUTE_REQUEST_ID = "REQUEST-ID";

  }

  interface AccountRemoved {
    String NAME = "ACCOUNT_REMOVED";


    String ATTRIBUTE_STATE_MACHINE_STATE = "ASM-STATE";
    String ATTRIBUTE_BOOT_TIME = "BOOT-TIME";

  }

  interface NoAccount {
    String NAME = "NO-ACCOUNT";


    String ATTRIBUTE_BOOT_TIME = "BOOT-TIME";
    String ATTRIBUTE_BIND_TIME = "BIND-TIME";
    String ATTRIBUTE_UN_BIND_TIME = "UNBIND-TIME";

  }

  interface DpInitialised {
    String NAME = "DP_INITIALISED";


    String APP_VERSION = "APP-VERSION";
    String INIT_TIME = "INIT-TIME";

  }

  interface ClientMqttMessage {
    String NAME = "CLIENT-MQTT-MESSAGE";

    String START_TIME = "START-TIME";
    String END_TIME = "END-TIME";

  }

  /**
   * Connection-state keys in lower-case snake_case, unlike the upper-case groups above.
   */
  interface GoldBugEvents {
    String RECONNECTED = "reconnected";
    String CONNECTED = "connected";
    String IS_RECONNECTED = "is_reconnected";
    String REASON = "connection_lost_reason";
    String CONN_URI = "conn_uri";

  }
}
