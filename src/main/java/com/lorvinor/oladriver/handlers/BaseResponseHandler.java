/*
 * Holds one API response and routes its outcome to a ResponseListener. A caller stores the result
 * with setResponse and then runs the handler as a Runnable. Each subclass's handleResponse reads
 * the shared success and responseMessage fields and reports through the delegate methods. Those
 * methods tag every callback with the API code and with the listener hash code taken from the
 * response.
 */
package com.lorvinor.oladriver.handlers;

import android.content.Context;

import com.lorvinor.oladriver.OlaApplication;

import analytics3.CrashReporter;
import ui.BaseResponse;
import app.util.Logger2;

public abstract class BaseResponseHandler implements Runnable {

    protected boolean success;
    protected BaseResponse responseMessage;
    /**
     * Stays -1 until setResponse receives a non-null response, so callbacks made before that, or
     * for a null response, carry -1.
     */
    int listenerHashCode = -1;

    protected int mApiCode;
    protected ResponseListener mListener;
    protected Context mContext;

    public BaseResponseHandler() {
        mContext = OlaApplication.getBaseAppContext();
    }

    protected abstract void handleResponse();

    /**
     * Code 0 is also recorded with the crash reporter; nothing is recorded or sent when no
     * listener is set.
     */
    public void delegateFailure(int errorCode, Object data) {
        if (null != mListener) {

            // error code 0 marks a class cast failure
            if (errorCode == 0) {
                CrashReporter.recordHandledException(new Exception("Class Cast Exception Occurred in Handler : " + errorCode));
            }

            mListener.onFailure(listenerHashCode, mApiCode, errorCode, data);
        }
    }

    public void delegateProgress(Object data) {
        if (null != mListener) {
            mListener.onProgress(listenerHashCode, mApiCode, data);
        }
    }

    public void delegateSuccess(Object data) {
        if (null != mListener) {
            mListener.onSuccess(listenerHashCode, mApiCode, data);
        }
        Logger2.logInfo("SM:", "thread name: " + Thread.currentThread().getName());
    }

    public void setResponse(boolean success, BaseResponse baseResponse) {
        this.success = success;
        this.responseMessage = baseResponse;

        if (null != baseResponse) {
            listenerHashCode = baseResponse.listenerHashCode;
        }

    }

    public BaseResponseHandler(int apiCode, ResponseListener mListener) {
        this.mListener = mListener;
        this.mApiCode = apiCode;
        this.mContext = OlaApplication.getBaseAppContext();
    }
}
