/*
 * Carries one image label's score and count, mapped by Gson to JSON keys of the same names.
 */
package com.lorvinor.oladriver.mivero.cameraframework;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class LabelEntity {
    @SerializedName("score")
    @Expose
    public float score;

    @SerializedName("count")
    @Expose
    public int count;
}
