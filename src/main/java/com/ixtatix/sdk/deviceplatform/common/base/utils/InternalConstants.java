/*
 * Groups the SDK's shared constant values into nested interfaces: analytics event names and usage
 * codes, header and number strings for production and staging, internal broadcast action names
 * with their extra keys and int values, an SMS field delimiter, and network type codes. The fields
 * have no behavior and are implicitly public static final.
 */
package com.ixtatix.sdk.deviceplatform.common.base.utils;

/**
 * This is list of Inter constants.
 */

public interface InternalConstants {

    /**
     * Used for designating different analytic events.
     */
    public interface AnalyticsEventName {
        String AUTH = "Auth";
        String MQTT = "Mqtt";
    }

    /**
     * Int codes telling apart the ways analytics usage is recorded.
     */
    public interface ANALYTICS_USAGE {
        int GENERAL = 1;
        int FROM_PREF = 2;
    }

    public interface VFS_HEADER {
        String production = "dv#pr#sv";
        String staging = "dv#qa#sv";
    }

    public interface VFS_NO {
        String production = "09000000001";
        String staging = "09000000002";
    }

    /**
     * Action strings for broadcasts sent within the SDK; receivers match on these exact values.
     */
    interface InternalBroadcast {
        //push notifications related.
        String ACTION_CHECK_FOR_PUSH_DATA = "com.deviceplatform.dp.action.CHECK_FOR_PUSH_DATA";
        String ACTION_FORCE_CONFIG = "com.deviceplatform.dp.action.FORCE_CONFIG";
        String ACTION_CHECK_FOR_CONFIG = "com.deviceplatform.dp.action.CHECK_FOR_CONFIG";
        String ACTION_PUSH_ANALYTICS_DATA = "com.deviceplatform.dp.action.PUSH_ANALYTICS_DATA";

        /**
         * An auth state broadcast carries an auth type under KEY_AUTH_TYPE and a state under
         * KEY_AUTH_STATE, each using the int values declared next to its key.
         */
        interface ActionAuth {
            String ACTION = "com.deviceplatform.dp.action.AUTH_STATE";

            interface Type {
                String KEY_AUTH_TYPE = "KEY_AUTH_TYPE";
                int DEVICE_AUTH = 0;
                int USER_AUTH = 1;
            }

            interface State {
                String KEY_AUTH_STATE = "KEY_AUTH_STATE";
                int AUTHENTICATED = 0;
                int UN_AUTHENTICATED = 1;
            }
        }


    }

    interface InternalBroadcastExtras {
        // This key used to pass push data to internal broadcast receiver.
        String PUSH_EVENT_TYPE = "event_type";

        // This key used to pass push event extras.
        String PUSH_EVENT_EXTRA = "event_extras";
    }


    /**
     * Single-character separator for fields in SMS text.
     */
    String SMS_DELIMITER = "#";

    /**
     * Network types
     */
    interface NetworkType {
        /**
         * Codes returned by NetworkUtil.getNetworkType; mobile links are split into NW_3G and
         * NW_2G by subtype.
         */
        int WIFI = 1;
        int NW_2G = 2;
        int NW_3G = 3;
        int NW_DISCONNECTED = 4;
    }

}
