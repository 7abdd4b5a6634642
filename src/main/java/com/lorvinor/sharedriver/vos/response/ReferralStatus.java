/*
 * Describes one referral: the referred person's name, phone number, referral type, invite date and
 * status, all kept as strings. An instance can be built empty and filled through setters, or built
 * in one step with the five-argument constructor. Nothing here parses or validates the date or
 * status text.
 */
package com.lorvinor.sharedriver.vos.response;

public class ReferralStatus {

    private String referralName;
    private String referralStatus;
    private String referralPhoneNumber;
    private String referralType;
    private String referralInviteDate;

    /**
     * The empty constructor leaves every field null until the setters run.
     */
    public ReferralStatus() {

    }

    /**
     * The invite date is returned as the raw string it was stored with.
     */
    public String getReferralInviteDate() {
        return referralInviteDate;
    }

    public String getReferralName() {
        return referralName;
    }

    public String getReferralPhoneNumber() {
        return referralPhoneNumber;
    }

    public String getReferralStatus() {
        return referralStatus;
    }

    public String getReferralType() {
        return referralType;
    }

    public void setReferralInviteDate(String referralInviteDate) {
        this.referralInviteDate = referralInviteDate;
    }

    public void setReferralName(String referralName) {
        this.referralName = referralName;
    }

    public void setReferralPhoneNumber(String referralPhoneNumber) {
        this.referralPhoneNumber = referralPhoneNumber;
    }

    public void setReferralStatus(String referralStatus) {
        this.referralStatus = referralStatus;
    }

    public void setReferralType(String referralType) {
        this.referralType = referralType;
    }

    /**
     * toString lists the fields in a different order from their declaration and puts status last.
     */
    @Override
    public String toString() {
        return "ReferralStatus [referralName=" + referralName + ", referralPhoneNumber="
                + referralPhoneNumber + ", referralType=" + referralType + ", referralInviteDate="
                + referralInviteDate + ", referralStatus=" + referralStatus + "]";
    }

    /**
     * Argument order is name, status, phone, type, then invite date. All five are strings, so
     * swapping two of them still compiles.
     */
    public ReferralStatus(String referralName, String referralStatus,
                          String referralPhoneNumber, String referralType,
                          String referralInviteDate){

        this.referralName = referralName;
        this.referralStatus = referralStatus;
        this.referralPhoneNumber = referralPhoneNumber;
        this.referralType = referralType;
        this.referralInviteDate = referralInviteDate;


    }
}
