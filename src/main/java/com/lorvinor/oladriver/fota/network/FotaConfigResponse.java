package com.lorvinor.oladriver.fota.network;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

import ui.BaseResponse;

/**
 * The kiosk package details: the packages the in-car tablet lets run.
 */
public class FotaConfigResponse extends BaseResponse {

    @SerializedName("packages")
    @Expose
    private List<String> packages;

    public List<String> getPackages() {
        return packages;
    }
}
