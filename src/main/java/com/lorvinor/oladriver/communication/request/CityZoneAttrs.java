/*
 * Zone display attributes. Gson maps the camelCase JSON keys expressTitle and expressDesc onto the
 * snake_case Java fields.
 */
package com.lorvinor.oladriver.communication.request;

import com.google.gson.annotations.SerializedName;

public class CityZoneAttrs {

    @SerializedName("expressTitle")
    public String express_title;
    @SerializedName("expressDesc")
    public String express_desc;
    public String zoneShortName;

}
