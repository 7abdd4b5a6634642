/*
 * Wraps a transaction reply whose payload message stays a raw Gson JsonObject, labelled by
 * messageType, so its shape is not fixed here.
 */
package com.lorvinor.oladriver.communication.response;

import com.google.gson.JsonObject;

import ui.BaseResponse;

public class GetSelfieTxnResponse extends BaseResponse {
    public TransactionData transaction;
    public String code;

    public static class TransactionData {
        public CommPropertyObject dapiV2Payload;
    }

    public static class CommPropertyObject {
        public JsonObject message;
        public String messageType;

    }
}
