package com.lorvinor.sharedriver.vos.response;

/** The session id part of a KPSession. */
public class SessionId {
    public String id;

    @Override
    public String toString() {
        return "SessionId [id=" + id + "]";
    }
}
