/*
 * Holds one selfie transaction's data: payload and action, ids, detection flags, face-check
 * counters and timing values. Flag setters take strings and map "1", in any case, to true and
 * anything else, null included, to false. Driver id, expiry timestamp and transaction id can be
 * set only from inside this package.
 */
package com.lorvinor.oladriver.mivero;

public class TransactionDetails {
    private String payload;
    private String action;
    private String transactionId;
    private String driverId;
    /**
     * Starts true but turns false as soon as setFaceDetection gets anything other than "1".
     */
    private boolean faceDetection = true;
    private boolean motionDetection;
    private long imageClickedAt;
    private int faceCheckCount;
    private int faceCheckThreshold;
    private String auditCategory;
    private long expiryTimestamp;
    /**
     * True until setAuditConsent is called; FragmentFactory reads it to choose the V2 screens.
     */
    private boolean auditConsent = true;
    private String transactionState;
    private boolean bookingBlocker;

    public String getAction() {
        return action;
    }

    public String getAuditCategory() {
        return auditCategory;
    }

    public String getDriverId() {
        return driverId;
    }

    public long getExpiryTimestamp() {
        return expiryTimestamp;
    }

    public int getFaceCheckCount() {
        return faceCheckCount;
    }

    public int getFaceCheckThreshold() {
        return faceCheckThreshold;
    }

    public long getImageClickedAt() {
        return imageClickedAt;
    }

    public String getPayload() {
        return payload;
    }

    public String getTransactionId() {
        return transactionId;
    }

    public String getTransactionState(){return  transactionState;}

    public boolean isAuditConsent() {
        return auditConsent;
    }

    public boolean isBookingBlocker() {
        return bookingBlocker;
    }

    public boolean isFaceDetection() {
        return faceDetection;
    }

    public boolean isMotionDetection() {
        return  motionDetection;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public void setAuditCategory(String auditCategory) {
        this.auditCategory = auditCategory;
    }

    public void setAuditConsent(String auditConsent) {
        // Calling equalsIgnoreCase on the literal tolerates null: null gives false rather than an
        // exception, "1" gives true, and "0" or "yes" give false.
        this.auditConsent = "1".equalsIgnoreCase(auditConsent);
    }

    public void setBookingBlocker(String bookingBlocker) {
        this.bookingBlocker = "1".equalsIgnoreCase(bookingBlocker);
    }

    /**
     * Package-private, like setExpiryTimestamp and setTransactionId, so only code in this package
     * can set these identity fields.
     */
    void setDriverId(String driverId) {
        this.driverId = driverId;
    }

    void setExpiryTimestamp(long expiryTimestamp) {
        this.expiryTimestamp = expiryTimestamp;
    }

    public void setFaceCheckCount(int faceCheckCount) {
        this.faceCheckCount = faceCheckCount;
    }

    public void setFaceCheckThreshold(int faceCheckThreshold) {
        this.faceCheckThreshold = faceCheckThreshold;
    }

    public void setFaceDetection(String faceDetection) {
        this.faceDetection = "1".equalsIgnoreCase(faceDetection);
    }

    public void setImageClickedAt(long imageClickedAt) {
        this.imageClickedAt = imageClickedAt;
    }

    public void setMotionDetection(String motionDetection) {
        this.motionDetection = "1".equalsIgnoreCase(motionDetection);
    }

    public void setPayload(String payload) {
        this.payload = payload;
    }

    void setTransactionId(String transactionId) {
        this.transactionId = transactionId;
    }

    public void setTransactionState(String transactionState){this.transactionState = transactionState;}

}
