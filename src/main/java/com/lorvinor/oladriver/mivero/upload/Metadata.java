/*
 * Holds the JSON body sent for a finished photo upload, with Gson writing each field under its
 * serialized name.
 */
package com.lorvinor.oladriver.mivero.upload;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.lorvinor.oladriver.mivero.cameraframework.LivelinessInfo;

class Metadata {

    @SerializedName("transactionId")
    @Expose
    private String transactionId;

    @SerializedName("driverId")
    @Expose
    private String driverid;

    @SerializedName("name")
    @Expose
    private String name;

    @SerializedName("app_version")
    @Expose
    private String appVersion;

    @SerializedName("liveliness_info")
    @Expose
    private LivelinessInfo livelinessInfo;

    @SerializedName("userPreference")
    @Expose
    private String userPreference;

    /**
     * name is always set to UploadComplete. A null livelinessInfo is left out of the JSON by a
     * default Gson instance.
     */
    Metadata(String transactionId , String driverid, String appVersion, LivelinessInfo livelinessInfo, String userPreference) {
        this.transactionId = transactionId;
        this.driverid = driverid;
        this.name = "UploadComplete";
        this.appVersion = appVersion;
        this.livelinessInfo = livelinessInfo;
        this.userPreference = userPreference;
    }

}
