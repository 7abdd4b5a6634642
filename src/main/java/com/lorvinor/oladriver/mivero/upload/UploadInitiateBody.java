/*
 * Holds the JSON body for an upload-initiate call. Gson writes each field under the key in its
 * @SerializedName, so liveliness_info and qmsData go out as nested objects built from
 * LivelinessInfo and VideoTypeRequest.
 */
package com.lorvinor.oladriver.mivero.upload;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.lorvinor.oladriver.mivero.cameraframework.LivelinessInfo;

import model.VideoTypeRequest;

class UploadInitiateBody {
    @Expose
    @SerializedName("transactionId")
    private String transactionId;
    @Expose
    @SerializedName("driverId")
    private String driverId;
    @Expose
    @SerializedName("name")
    private String name;
    @Expose
    @SerializedName("app_version")
    private String appVersion;
    @Expose
    @SerializedName("liveliness_info")
    private LivelinessInfo livelinessInfo;
    @Expose
    @SerializedName("userPreference")
    private String userPreference;
    @Expose
    @SerializedName("uploadType")
    private String uploadType;
    @Expose
    @SerializedName("qmsData")
    private VideoTypeRequest qmsData;

    /**
     * The argument order (appVersion, driverId, livelinessInfo, transactionId, userPreference,
     * qmsRequest) differs from the field order. Callers passing values by position must follow
     * this list, because swapping two String arguments next to each other would still compile.
     */
    UploadInitiateBody(String appVersion, String driverId, LivelinessInfo livelinessInfo, String transactionId, String userPreference, VideoTypeRequest qmsRequest) {
        this.transactionId = transactionId;
        this.driverId = driverId;
        // name and uploadType are fixed constants, not arguments, so every body built here reports
        // UploadComplete with upload type MEDIA.
        this.name = "UploadComplete";
        this.appVersion = appVersion;
        this.livelinessInfo = livelinessInfo;
        this.userPreference = userPreference;
        this.uploadType = "MEDIA";
        this.qmsData = qmsRequest;

    }
}
