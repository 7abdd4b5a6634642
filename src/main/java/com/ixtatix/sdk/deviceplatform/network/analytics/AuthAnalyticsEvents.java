/*
 * Sends login-related timing events through the shared analytics facade and logs each timestamp.
 * Start methods record the current wall-clock millis in a static field and send it as a start
 * event. The matching end method sends the end time and the elapsed millis, then sets the field to
 * 0. The pre-auth delta is sent from endSmsTime rather than endPreAuthTime, and SMS start times
 * are not kept, so there is no SMS delta.
 */
package com.ixtatix.sdk.deviceplatform.network.analytics;

import com.ixtatix.sdk.deviceplatform.common.analytics.manager.AnalyticsFacade;
import com.ixtatix.sdk.deviceplatform.common.base.utils.Logger;

public class AuthAnalyticsEvents {

    private static final String AUTH_STATE = "auth_state";
    private static final String PRE_AUTH_STATE = "pre_auth_state";
    private static final String REFRESH_STATE = "refresh_state";
    private static final String SMS_STATE = "sms_state";

    /**
     * Start times in epoch millis, shared by all callers; 0 means either nothing has started yet
     * or the last run has ended.
     */
    private static long preAuthTime;
    private static long authTime;
    private static long refreshTime;


    private static final String KEY_AUTH_START_TIME = "key_auth_start_time";
    private static final String KEY_AUTH_END_TIME = "key_auth_end_time";
    private static final String KEY_AUTH_DELTA_TIME = "KEY_AUTH_DELTA_TIME";
    private static final String KEY_PRE_AUTH_START_TIME = "key_pre_auth_start_time";
    private static final String KEY_PRE_AUTH_END_TIME = "key_pre_auth_end_time";
    private static final String KEY_PRE_AUTH_DELTA_TIME = "KEY_PRE_AUTH_DELTA_TIME";
    private static final String KEY_REFRESH_START_TIME = "key_refresh_start_time";
    private static final String KEY_REFRESH_END_TIME = "key_refresh_end_time";
    private static final String KEY_REFRESH_DELTA_TIME = "KEY_REFRESH_DELTA_TIME";
    private static final String KEY_SMS_START_TIME = "key_sms_start_time";
    private static final String KEY_SMS_END_TIME = "key_sms_end_time";

    /**
     * Sends only the end timestamp and leaves preAuthTime set, so a later endSmsTime still
     * measures from the pre-auth start.
     */
    public static void endPreAuthTime() {
        long endTime = System.currentTimeMillis();
        Logger.e("AnalyticsEvents", "EndPreAuthTime : " + endTime);
        AnalyticsFacade.getInstance().sendEvent(PRE_AUTH_STATE, KEY_PRE_AUTH_END_TIME, String.valueOf(endTime));
    }

    public static void endAuthTime() {
        long endTime = System.currentTimeMillis();
        Logger.e("AnalyticsEvents", "EndAuthTime : " + endTime);
        AnalyticsFacade.getInstance().sendEvent(AUTH_STATE, KEY_AUTH_END_TIME, String.valueOf(endTime));
        // The delta assumes startAuthTime ran first: a start of 1000000 and an end of 1002500 give
        // "2500", while with authTime at 0 the delta equals the raw end time.
        AnalyticsFacade.getInstance().sendEvent(AUTH_STATE, KEY_AUTH_DELTA_TIME, String.valueOf(endTime - authTime));
        authTime = 0;
    }

    public static void endSmsTime() {
        long endTime = System.currentTimeMillis();
        Logger.e("AnalyticsEvents", "EndSmsTime : " + endTime);
        AnalyticsFacade.getInstance().sendEvent(SMS_STATE, KEY_SMS_END_TIME, String.valueOf(endTime));
        // Pre-auth elapsed time runs from startPreAuthTime to the SMS end, not to endPreAuthTime.
        AnalyticsFacade.getInstance().sendEvent(PRE_AUTH_STATE, KEY_PRE_AUTH_DELTA_TIME, String.valueOf(endTime - preAuthTime));
        preAuthTime = 0;
    }

    public static void startPreAuthTime() {
        // Calling again before an end overwrites the stored start, so the next delta covers only
        // the latest run.
        preAuthTime = System.currentTimeMillis();
        Logger.e("AnalyticsEvents", "StartPreAuthTime : " + preAuthTime);
        AnalyticsFacade.getInstance().sendEvent(PRE_AUTH_STATE, KEY_PRE_AUTH_START_TIME, String.valueOf(preAuthTime));
    }

    public static void startAuthTime() {
        authTime = System.currentTimeMillis();
        Logger.e("AnalyticsEvents", "StartAuthTime : " + authTime);
        AnalyticsFacade.getInstance().sendEvent(AUTH_STATE, KEY_AUTH_START_TIME, String.valueOf(authTime));
    }

    public static void startRefreshTime(){
        refreshTime = System.currentTimeMillis();
        Logger.e("AnalyticsEvents", "StartRefreshTime : " + refreshTime);
        AnalyticsFacade.getInstance().sendEvent(REFRESH_STATE, KEY_REFRESH_START_TIME, String.valueOf(refreshTime));
    }
    /**
     * The delta is end minus start, computed from refreshTime. The field is then reset to 0.
     */
    public static void stopRefreshTime(){
        long endTime = System.currentTimeMillis();
        Logger.e("AnalyticsEvents", "StopRefreshTime : " + endTime);
        AnalyticsFacade.getInstance().sendEvent(REFRESH_STATE, KEY_REFRESH_END_TIME, String.valueOf(endTime));
        AnalyticsFacade.getInstance().sendEvent(REFRESH_STATE, KEY_REFRESH_DELTA_TIME, String.valueOf(endTime - refreshTime));
        refreshTime = 0;
    }
    public static void startSmsTime(){
        // The start time stays local and, unlike the other starts, nothing is stored, so
        // endSmsTime can report no SMS duration.
        long startTime = System.currentTimeMillis();
        Logger.e("AnalyticsEvents", "StartSmsTime : " + startTime);
        AnalyticsFacade.getInstance().sendEvent(SMS_STATE, KEY_SMS_START_TIME, String.valueOf(startTime));
    }
}
