/*
 * Carries one value that Gson writes under the JSON key "sec-imei", nested inside QRAuthRequest's
 * body.
 */
package com.ixtatix.sdk.deviceplatform.network.auth.model.request;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ChildUserProperties {


    @SerializedName("sec-imei")
    @Expose
    private String secImei;

    public String getSecImei() {
        return secImei;
    }

    public void setSecImei(String secImei) {
        this.secImei = secImei;
    }

}
