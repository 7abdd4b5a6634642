/*
 * Asks for the media configuration for a city, sending a config hash the caller sets.
 */
package com.lorvinor.oladriver.communication.request;

import android.content.Context;

public class MediaConfigRequest extends BaseRequestMessagePostLogin {

    public String city;
    public String media_config_hash;

    public MediaConfigRequest(Context context) {
        super(context);
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setMedia_config_hash(String media_config_hash) {
        this.media_config_hash = media_config_hash;
    }
}
