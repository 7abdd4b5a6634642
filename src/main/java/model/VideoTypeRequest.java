/*
 * Gson request model with a single videoType string, written under the JSON key videoType; it has
 * a setter but no getter.
 */
package model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class VideoTypeRequest {

    @Expose
    @SerializedName("videoType")
    private String videoType;

    public void setVideoType(String container){
        this.videoType = container;
    }

}
