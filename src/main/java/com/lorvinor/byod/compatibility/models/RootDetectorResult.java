/*
 * Holds a root check's outcome, a rooted flag and the reason codes behind it, which Gson maps as
 * isRooted and rootReasons. RootDetector.doRootAnalysis sets rooted to true each time it adds a
 * reason.
 */
package com.lorvinor.byod.compatibility.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * POJO for response for root detection methods.
 */
public class RootDetectorResult {

    @Expose
    @SerializedName("isRooted")
    private boolean isRooted;

    @Expose
    @SerializedName("rootReasons")
    private List<String> rootReasons;

    public List<String> getRootReasons() {
        return rootReasons;
    }

    public boolean isRooted() {
        return isRooted;
    }

    /**
     * Stores the list as given; RootDetector passes in its own ArrayList.
     */
    public void setRootReasons(List<String> rootReasons) {
        this.rootReasons = rootReasons;
    }

    public void setRooted(boolean isRooted) {
        this.isRooted = isRooted;
    }

}
