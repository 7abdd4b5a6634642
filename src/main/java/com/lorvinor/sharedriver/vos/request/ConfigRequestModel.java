/*
 * Config-request body that combines the caller's cron flag, status, network operator and SIM
 * number with device details read at construction: app version, manufacturer, model, OS release
 * and the Play services client version code. imei comes from KPCommonRequest, transformed or not
 * according to useTransformedImei.
 */
package com.lorvinor.sharedriver.vos.request;

import android.content.Context;
import android.os.Build;

import com.google.android.gms.common.GooglePlayServicesUtil;
import com.lorvinor.sharedriver.util.AppUtils;

public class ConfigRequestModel extends KPCommonRequest {


    public boolean cron_call;
    public String status;
    public String nw_operator;
    public String SimNumber;

    public String version;
    public String manufacturer;
    public String model;
    public String os;
    public String play_service;

    /**
     * Stays 0 unless setScFailedCurrent is called. It is the only field in this class with a
     * setter.
     */
    private int sc_failed_current;


    public ConfigRequestModel(Context context, boolean cron_call, String status, String nw_operator, String simNumber, boolean useTransformedImei) {
        super(context, useTransformedImei);
        this.cron_call = cron_call;
        this.status = status;
        this.nw_operator = nw_operator;
        SimNumber = simNumber;
        version = AppUtils.getAppVersion(context);
        manufacturer = Build.MANUFACTURER;
        model = Build.MODEL;
        os = Build.VERSION.RELEASE;
        play_service = GooglePlayServicesUtil.GOOGLE_PLAY_SERVICES_VERSION_CODE + "";
    }


    public void setScFailedCurrent(int scFailedCurrent) {
        this.sc_failed_current = scFailedCurrent;
    }
}
