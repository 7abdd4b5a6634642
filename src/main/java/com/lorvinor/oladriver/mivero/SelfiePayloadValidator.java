/*
 * Decides whether a capture request may go ahead by building a TransactionDetails from one of two
 * sources. A non-empty payload string is split on dashes; an empty payload means the transaction
 * cached in FrePreferences is used instead. Both paths reject expired entries and log a
 * launch-failure event for each rejection. A transaction whose id differs from the cached one is
 * stamped with the payload, the action and state init, then saved, and its id is also stored in
 * AppPreferences. validate is the single entry point and returns false whenever no transaction
 * could be produced.
 */
package com.lorvinor.oladriver.mivero;

import android.text.TextUtils;

import app.preferences.AppPreferences;
import app.selfie4.SelfieAnalytics;
import app.mivero.FrePreferences;
import app.util.Logger2;

/**
 * Single responsibility - Validate requested payload with cached transaction payload
 */
class SelfiePayloadValidator {

    private static final String logTag = Logger2.buildTag("Selfie_Validator");

    private String payload;
    private String action;

    SelfiePayloadValidator(String string, String bookingType) {
        payload = string;
        action = bookingType;
    }

    private void saveNewTransaction(TransactionDetails transactionDetails) {
        // Ids are compared ignoring case, and a match means the request continues the existing
        // transaction, so nothing is rewritten. On the resume path the cached transaction matches
        // its own id, so it is not saved again.
        TransactionDetails existingDetails = FrePreferences.getInstance().getTransactionDetails();
        boolean isNewTransaction = false;
        if (null == existingDetails) {
            isNewTransaction = true;
        } else if (!transactionDetails.getTransactionId().equalsIgnoreCase(existingDetails.getTransactionId())) {
            isNewTransaction = true;
        }
        if (isNewTransaction) {
            transactionDetails.setPayload(payload);
            transactionDetails.setAction(action);
            transactionDetails.setTransactionState("init");
            FrePreferences.getInstance().saveTransactionDetails(transactionDetails, "NEW_TRANSACTION");
            AppPreferences.getInstance().setSelfieTxnId(transactionDetails.getTransactionId());
            Logger2.logVerbose(logTag, "Saved - NEW_TRANSACTION");
        }
    }

    private boolean isExpired(long expiryTimestamp) {
        // The boundary counts as expired: an expiry equal to the current millisecond returns true.
        if (System.currentTimeMillis() >= expiryTimestamp) {
            Logger2.logVerbose(logTag, "*** EXIT - EXPIRED!!! : " + System.currentTimeMillis() + " & " + expiryTimestamp);
            return true;
        }
        return false;
    }

    private TransactionDetails parsePayload() {
        String[] bits = payload.split("-");
        // At least ten fields are required, so a payload with nine dash-separated parts is
        // rejected; fields beyond index 9 are ignored.
        if (bits.length < 10) {
            SelfieAnalytics.logSelfieLaunch("failure", "truncated payload", "validator");
            return null;
        }
        try {
            TransactionDetails transactionDetails = new TransactionDetails();
            transactionDetails.setTransactionId(bits[0]);
            transactionDetails.setDriverId(bits[1]);
            transactionDetails.setFaceDetection(bits[3]);
            transactionDetails.setAuditConsent(bits[4]);
            transactionDetails.setAuditCategory(bits[7]);
            transactionDetails.setBookingBlocker(bits[8]);
            transactionDetails.setMotionDetection(bits[9]);
            // Index 6 is an expiry in epoch milliseconds and index 5 an integer threshold; a
            // non-numeric value in either throws NumberFormatException, which is caught below.
            long timestamp = Long.parseLong(bits[6]);
            if (isExpired(timestamp)) {
                SelfieAnalytics.logSelfieLaunch("failure", "expired new transaction", "validator");
                return null;
            }
            // Expiry is checked before the threshold is parsed, so an expired payload is rejected
            // even when index 5 is not a number.
            transactionDetails.setExpiryTimestamp(timestamp);
            transactionDetails.setFaceCheckThreshold(Integer.parseInt(bits[5]));
            return transactionDetails;

        } catch (NumberFormatException e) {
            SelfieAnalytics.logSelfieLaunch("failure", "nfe exception", "validator");
            SelfieAnalytics.logSelfieException(e.getMessage(), "validator");
            Logger2.logVerbose(logTag, "*** EXIT - NumberFormatException");
        }
        return null;
    }

    private TransactionDetails loadCachedTransaction() {
        TransactionDetails transactionDetails = FrePreferences.getInstance().getTransactionDetails();
        if (null == transactionDetails || TextUtils.isEmpty(transactionDetails.getTransactionId())) {
            Logger2.logVerbose(logTag, "*** EXIT -  NULL cached transaction returned ***");
            SelfieAnalytics.logSelfieLaunch("failure", "null cached transaction", "validator");
            return null;
        }
        // A cached transaction in state uploading cannot be resumed; this comparison ignores case.
        if (transactionDetails.getTransactionState().equalsIgnoreCase("uploading")) {
            Logger2.logVerbose(logTag, "*** EXIT - State - " + transactionDetails.getTransactionState());
            SelfieAnalytics.logSelfieLaunch("failure", "uploading or completed transaction", "validator");
            return null;
        }
        long timestamp = transactionDetails.getExpiryTimestamp();
        if (isExpired(timestamp)) {
            Logger2.logVerbose(logTag, "*** EXIT - Expired - " + transactionDetails.getTransactionState());
            SelfieAnalytics.logSelfieLaunch("failure", "expired cached transaction", "validator");
            return null;
        }
        return transactionDetails;
    }

    boolean validate() {

        // Both a null and an empty payload take the resume path instead of being parsed.
        boolean isResumeTransaction = TextUtils.isEmpty(payload);
        TransactionDetails transactionDetails;
        if (isResumeTransaction) {
            Logger2.logVerbose(logTag, "*** empty payload : process cached ***");
            transactionDetails = loadCachedTransaction();
        } else {
            Logger2.logVerbose(logTag, "*** validate new transaction ***");
            transactionDetails = parsePayload();
        }

        if (null == transactionDetails) {
            Logger2.logVerbose(logTag, "*** EXIT -  NULL transaction returned ***");
            return false;
        }
        saveNewTransaction(transactionDetails);
        return true;
    }
}
