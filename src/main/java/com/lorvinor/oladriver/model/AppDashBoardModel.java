/*
 * Describes one app tile on a dashboard: its label, icon path or resource id, launch Intent, type
 * and status. Tiles sort by ascending integer weight. The constructor does not set a weight, so it
 * starts at 0, and the drawable resource id starts at -1. setWeight returns the object, so it can
 * be chained after construction.
 */
package com.lorvinor.oladriver.model;

import android.content.Intent;

public class AppDashBoardModel implements Comparable {

    public static final int OLA_EXTERNAL_APP = 6;
    public static final int EXTERNAL_APP_WEIGHT = 0;
    public static final String NA = "na";
    public static final String DEFAULT_PARENT_APP = "duty";
    private String mDisplayText;
    private String mDrawablePath;
    private int mDrawableResId = -1;
    private String mAppName;
    private Intent mLaunchIntent;
    private int mOlaAppType;
    private String status;
    private int weight;

    public AppDashBoardModel(String mDisplayText, String mAppName, String mDrawablePath
            , Intent mLaunchIntent, int mOlaAppType, String status) {
        this.mDisplayText = mDisplayText;
        this.mDrawablePath = mDrawablePath;
        this.mLaunchIntent = mLaunchIntent;
        this.mOlaAppType = mOlaAppType;
        this.status = status;
        this.mAppName = mAppName;
    }

    /**
     * Casts the argument, so comparing with any other type throws ClassCastException. Comparing
     * instead of subtracting avoids int overflow. For example, weights 3 and 5 give -1, 5 and 3
     * give 1, and equal weights give 0.
     */
    @Override
    public int compareTo(Object another) {
        AppDashBoardModel temp = (AppDashBoardModel) another;
        int thisWeight = this.weight;
        int otherWeight = temp.weight;
        if (thisWeight > otherWeight) {
            return 1;
        } else if (thisWeight < otherWeight) {
            return -1;
        } else {
            return 0;
        }
    }

    public String getAppName() {
        return mAppName;
    }

    public Intent getLaunchIntent() {
        return mLaunchIntent;
    }

    public String getStatus() {
        return status;
    }

    public int getWeight() {
        return weight;
    }

    public void setAppName(String appName) {
        this.mAppName = appName;
    }

    public void setLaunchIntent(Intent launchIntent) {
        this.mLaunchIntent = launchIntent;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public AppDashBoardModel setWeight(int weight) {
        this.weight = weight;
        return this;
    }
}
