/*
 * Pairs an integer update code with a BaseResponse. Both are set by the constructor and can be
 * replaced through the setters.
 */
package com.lorvinor.oladriver.model;

import ui.BaseResponse;

public class ResponseHandlerModel {
    private BaseResponse responseMessage;
    private int updateCode;

    /**
     * Takes the code first and the response second.
     */
    public ResponseHandlerModel(int updateCode, BaseResponse responseMessage) {
        this.updateCode = updateCode;
        this.responseMessage = responseMessage;
    }

    public BaseResponse getResponseMessage() {
        return this.responseMessage;
    }

    public int getUpdateCode() {
        return this.updateCode;
    }

    public void setResponseMessage(BaseResponse responseMessage) {
        this.responseMessage = responseMessage;
    }

    public void setUpdateCode(int updateCode) {
        this.updateCode = updateCode;
    }
}
