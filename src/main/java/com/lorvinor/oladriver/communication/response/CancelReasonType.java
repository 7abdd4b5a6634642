/*
 * Pairs a cancel reason id with its text in public fields.
 */
package com.lorvinor.oladriver.communication.response;

import java.io.Serializable;

public class CancelReasonType implements Serializable {
    public String id;
    public String text;
}
