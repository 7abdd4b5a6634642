package app.camera.callback;

import app.network3.OlaRequest2;

import ui.BaseResponse;

/**
 * Receives the outcome of a request together with its response.
 */
public interface ResultListener {
    /**
     * The flag carries the outcome, and the request and response come with it.
     */
    void onResult(boolean success, OlaRequest2 request, BaseResponse response);
}
