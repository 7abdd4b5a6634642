/*
 * Wraps a ChildUserProperties under the JSON key "childUserProperties"; until
 * setChildUserProperties is called the field is null, which Gson's default settings leave out of
 * the output.
 */
package com.ixtatix.sdk.deviceplatform.network.auth.model.request;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class QRAuthRequest {

    @SerializedName("childUserProperties")
    @Expose
    private ChildUserProperties childUserProperties;

    public ChildUserProperties getChildUserProperties() {
        return childUserProperties;
    }

    public void setChildUserProperties(ChildUserProperties childUserProperties) {
        this.childUserProperties = childUserProperties;
    }
}
