package com.lorvinor.oladriver.communication.response;

import java.io.Serializable;

/**
 * The customer, or the receiver, of a booking as the driver sees them: name, the phone number to
 * show with its dialing code, and a short description.
 */
public class Customer implements Serializable {
    private String name;
    private String displayPhoneNo;
    private String dialingCode;
    private String description;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDisplayPhoneNo() {
        return displayPhoneNo;
    }

    public void setDisplayPhoneNo(String displayPhoneNo) {
        this.displayPhoneNo = displayPhoneNo;
    }

    public String getDialingCode() {
        return dialingCode;
    }

    public void setDialingCode(String dialingCode) {
        this.dialingCode = dialingCode;
    }

    public String getDescription() {
        return description;
    }
}
