/*
 * Holds liveness results (image labels keyed by string, left and right eye blinks, and head
 * rotation) in a Gson-mapped form. The JSON keys drop the is prefix that the boolean fields carry.
 */
package com.lorvinor.oladriver.mivero.cameraframework;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.HashMap;
import java.util.Map;

public class LivelinessInfo {

  @SerializedName("imageLabels")
  @Expose
  private Map<String, LabelEntity> imageLabels = new HashMap<>();

  @SerializedName("leftEyeBlinked")
  @Expose
  private boolean isLeftEyeBlinked;

  @SerializedName("rightEyeBlinked")
  @Expose
  private boolean isRightEyeBlinked;

  @SerializedName("headRotated")
  @Expose
  private boolean isHeadRotated;

  public Map<String, LabelEntity> getImageLabels() {
    return imageLabels;
  }

  public boolean isHeadRotated() {
    return isHeadRotated;
  }

  public boolean isLeftEyeBlinked() {
    return isLeftEyeBlinked;
  }

  public boolean isRightEyeBlinked() {
    return isRightEyeBlinked;
  }

  public void setHeadRotated(boolean headRotated) {
    isHeadRotated = headRotated;
  }

  public void setImageLabels(Map<String, LabelEntity> imageLabels) {
    this.imageLabels = imageLabels;
  }

  public void setLeftEyeBlinked(boolean leftEyeBlinked) {
    isLeftEyeBlinked = leftEyeBlinked;
  }

  public void setRightEyeBlinked(boolean rightEyeBlinked) {
    isRightEyeBlinked = rightEyeBlinked;
  }
}
