/*
 * Pairs a boolean flag with an offline mode response so both travel together; until their setters
 * run they are false and null.
 */
package com.lorvinor.oladriver.communication.response;

public class OfflineModeWrapper {
    private boolean flag;

    private OfflineModeResponse response;

    public boolean getFlag(){
        return this.flag;
    }

    public OfflineModeResponse getResponse(){
        return this.response;
    }

    public void setFlag(boolean flag){
        this.flag = flag;
    }

    public void setResponse(OfflineModeResponse response){
        this.response = response;
    }
}
