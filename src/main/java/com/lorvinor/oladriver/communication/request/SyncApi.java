/*
 * Pairs an API code with a request already serialized to JSON text, plus an id, so a call can be
 * kept as a code and a string.
 */
package com.lorvinor.oladriver.communication.request;

public class SyncApi {

    private int apiCode;

    private String apiRequestJson;

    /**
     * Neither constructor sets id, so it stays 0 until setId is called.
     */
    private int id;

    public SyncApi() {
    }

    public SyncApi(int apiCodeId, String apiRequestJson) {
        this.apiCode = apiCodeId;
        this.apiRequestJson = apiRequestJson;
    }

    public int getApiCode() {
        return apiCode;
    }

    public String getApiRequestJson() {
        return apiRequestJson;
    }

    public int getId() {
        return id;
    }

    public void setApiCode(int apiCode) {
        this.apiCode = apiCode;
    }

    public void setApiRequestJson(String apiRequestJson) {
        this.apiRequestJson = apiRequestJson;
    }

    public void setId(int id) {
        this.id = id;
    }

    @Override
    public String toString() {
        // Includes the full JSON text, so the log line grows with the request.
        return "SyncData [ apiCode = "+apiCode+" id = "+id+" apiRequestJson = "+apiRequestJson+" ]";
    }
}
