package app.camera.callback;

import app.network3.ApiRequest;

import response.BaseResponse;

/**
 * Receives the outcome of a request together with its response.
 */
public interface ResultListener {
    /**
     * The flag carries the outcome, and the request and response come with it.
     */
    void onResult(boolean success, ApiRequest request, BaseResponse response);
}
