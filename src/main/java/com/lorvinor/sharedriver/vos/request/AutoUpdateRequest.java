/*
 * Carries a source label and an error message as two string fields. They are set either through
 * the two-argument constructor or, after the no-argument constructor leaves both null, through the
 * setters.
 */
package com.lorvinor.sharedriver.vos.request;

public class AutoUpdateRequest {
    
    private String source;
    
    private String error_message;

    public AutoUpdateRequest() {
        super();
    }

    public String getError_message() {
        return error_message;
    }

    public String getSource() {
        return source;
    }

    public void setError_message(String error_message) {
        this.error_message = error_message;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public AutoUpdateRequest(String source, String error_message) {
        super();
        this.source = source;
        this.error_message = error_message;
    }
    
    
    
    

}
