package com.lorvinor.oladriver.communication.request;

import app.util.CommonUtility;

import android.content.Context;
import android.os.Build;

import java.util.ArrayList;

import app.preferences.AppPreferences;

public class OlaAppsConfigRequest extends BaseRequestMessagePostLogin {

    /**
     * Null until the caller sets it. toString prints each entry with Object.toString, because the
     * nested class has no override.
     */
    public ArrayList<OlaAppsConfigSubRequest> appInfo;
    public String modelName;
    public String modelNumber;
    public int apiLevel;
    public String androidVersion;
    public String category;

    public OlaAppsConfigRequest(Context context) {
        super(context);
        // modelName takes Build.MANUFACTURER, while modelNumber takes
        // CommonUtility.getDeviceModelName().
        this.modelName = Build.MANUFACTURER;
        this.apiLevel = Build.VERSION.SDK_INT;
        this.modelNumber = CommonUtility.getDeviceModelName();
        this.androidVersion = Build.VERSION.RELEASE;
        this.category = AppPreferences.getInstance().getBusinessCategory();
    }

    @Override
    public String toString() {
        return "OlaAppsConfigRequest{" +
                "modelName='" + modelName + '\'' +
                ", modelNumber='" + modelNumber + '\'' +
                ", apiLevel=" + apiLevel +
                ", appInfo=" + appInfo +
                ", androidVersion='" + androidVersion + '\'' +
                ", category='" + category + '\'' +
                '}';
    }

    /**
     * Static nested, so entries can be built without an outer request.
     */
    public static class OlaAppsConfigSubRequest {
        public String appName;
        public String currVersion;
    }
}
