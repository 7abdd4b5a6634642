/*
 * Holds a session id and a flag saying whether the session is logged out.
 */
package com.lorvinor.oladriver.model;

public class SessionModel {
    public String sessionId;
    public boolean isLogout;
}
