package com.ixtatix.sdk.deviceplatform.common.base.utils;

public interface Constants {


    interface IntentExtras {

        String EXTAR_SSN = "sim_serial_number";
        String EXTRA_SMS_PAYLOAD = "sms_payload";

    }

    interface ApiErrorMessages {
        String TIME_OUT = "Server is busy try again later";
        String NO_NETWORK = "Please check the internet connection";
        String SERVER_ERROR = "Server Error";
        String UNKNOWN = "There was a problem getting data from the server. Please try again later";
        String UNAUTHORISED = "Auth Failure";
        String PARSING_ERROR = "Error in parsing server data";

    }

    interface LogLevel {

        int NONE = 7;

        int TOAST = 6;

        int ERROR = 5;

        int WARNING = 4;

        int INFO = 3;

        int DEBUG = 2;

        int VERBOSE = 1;

    }

    interface AppFlavor {

        int STAGING = 1 << 0;
        int PRODUCTION = 1 << 1;
        int CQA = 3;

    }

    interface ClientAppId {
        String KP = "kp";
        String OLA_SHARE = "olashare";
        String DAPP = "dapp";
        String OLALABS = "olalabs";
    }

    interface GoldBugBroadcast {
        String DO_CONFIG = "DO_SDK_CONFIG";
        String TRIGGER_SMS_TO_VFS = "TRIGGER_SMS_TO_VFS";
    }

    interface OperatorNames {
        String OPERATOR_AIRTEL = "airtel";
        String OPERATOR_VODAFONE = "vodafone";
    }

    interface IntentActions {

        String ACTION_QUICKBOOT_POWERON = "android.intent.action.QUICKBOOT_POWERON";
        String ACTION_SMS_RECEIVED = "android.provider.Telephony.SMS_RECEIVED";
        String ACTION_AUTHENTICATED = "com.lorvinor.sdk.deviceplatform.ACTION_AUTHENTICATED";
        String ACTION_TIMER = "com.lorvinor.sdk.deviceplatform.ACTION_TIMER";
        String ACTION_UPDATE_SMS_BACKEND = "com.lorvinor.sdk.deviceplatform.ACTION_UPDATE_SMS_BACKEND";
        String ACTION_SIM_CHANGED = "com.lorvinor.sdk.deviceplatform.ACTION_SIM_CHANGED";
        String ACTION_SEND_OPERATOR_SMS = "com.lorvinor.sdk.deviceplatform.ACTION_SEND_OPERATOR_SMS";
        String ACTION_MESSAGE_ARRIVED_INTERNAL = "com.ixtatix.sdk.deviceplatform.action.MQTT_INTERNAL";

    }

    interface VFS_NO {
        String staging = "09000000001";
        String production = "09000000002";
    }

    interface VFS_HEADER {
        String staging = "dv#qa#sv";
        String production = "dv#pr#sv";
    }

    String OPERATOR_VODAFONE_SMS_NUMBER = "199";
    String OPERATOR_VODAFONE_SMS_BODY = "DATA BAL";

    String OPERATOR_AIRTEL_SMS_NUMBER = "121";
    String OPERATOR_AIRTEL_SMS_BODY = "DATA USE";
}
