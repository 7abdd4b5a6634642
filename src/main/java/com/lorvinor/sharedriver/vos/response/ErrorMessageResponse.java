package com.lorvinor.sharedriver.vos.response;

import com.google.gson.annotations.SerializedName;

/**
 * Template for the error response
 */
public class ErrorMessageResponse {
    
    /**
     * The failure reason
     */
    @SerializedName("reason")
    private String failureReason; 
    
    /**
     * The failure message
     */
    @SerializedName("text")
    private String failureText;
    
    /**
     * No-arg form; both fields stay null until set.
     */
    public ErrorMessageResponse() {
        super();
    }


    /**
     * 
     * @return The String Reason of failure
     */
    public String getFailureReason() {
        return failureReason;
    }
    
    /**
     * 
     * @return The String error message for failure
     */
    
    public String getFailureText() {
        return failureText;
    }
    
    /**
     * Sets a reason for failure
     * 
     * @param failureReason The failure reason
     */
    
    public void setFailureReason(String failureReason) {
        this.failureReason = failureReason;
    }
    
    /**
     * Sets a text corresponding to failure reason 
     * 
     * @param failureText The failure message
     */
    
    public void setFailureText(String failureText) {
        this.failureText = failureText;
    }

    /**
     * Reason first, then text, matching the JSON keys reason and text.
     */
    @Override
    public String toString() {
        return "ErrorMessageResponse [failureReason=" + failureReason
                + ", failureText=" + failureText + "]";
    }


    /**
     * Argument order is reason, then text. Both are strings, so a swap compiles silently.
     */
    public ErrorMessageResponse(String failureReason, String failureText) {
        super();
        this.failureReason = failureReason;
        this.failureText = failureText;
    }
    
}
