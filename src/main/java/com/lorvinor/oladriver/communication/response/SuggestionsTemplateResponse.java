/*
 * Chat-suggestion template data: a status, a version number, a Mapper, separate customer and
 * driver UserMapping objects, and a map of SmartMessage entries keyed by string. Every field has a
 * getter and setter.
 */
package com.lorvinor.oladriver.communication.response;

import com.ixtatix.chat.suggestions.model.SmartMessage;

import java.util.HashMap;

import ui.BaseResponse;

public class SuggestionsTemplateResponse extends BaseResponse {
    /**
     * The fields are package-private, so code in this package can read or replace them directly,
     * bypassing the setters.
     */
    String status;
    /**
     * An int that reads 0 when it is absent; how versions are compared is left to callers.
     */
    int version;
    Mapper mapping;
    UserMapping customerMapping;
    UserMapping driverMapping;
    /**
     * A HashMap, so each key holds at most one SmartMessage and iteration order is not defined.
     */
    HashMap<String, SmartMessage> messages;

    public UserMapping getCustomerMapping() {
        return customerMapping;
    }

    public UserMapping getDriverMapping() {
        return driverMapping;
    }

    public String getStatus() {
        return status;
    }

    public int getVersion() {
        return version;
    }

    public Mapper getMapping() {
        return mapping;
    }

    public HashMap<String, SmartMessage> getMessages() {
        return messages;
    }

    public void setCustomerMapping(UserMapping customerMapping) {
        this.customerMapping = customerMapping;
    }

    public void setDriverMapping(UserMapping driverMapping) {
        this.driverMapping = driverMapping;
    }

    public void setMapping(Mapper mapping) {
        this.mapping = mapping;
    }

    public void setMessages(HashMap<String, SmartMessage> messages) {
        this.messages = messages;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setVersion(int version) {
        this.version = version;
    }
}
