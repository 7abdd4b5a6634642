/*
 * Holds a request flag and a list of CancelReasonType entries; types has package access and no
 * accessors.
 */
package com.lorvinor.oladriver.communication.response;

import java.io.Serializable;
import java.util.ArrayList;

public class Cancellation implements Serializable{
    public boolean request;
    ArrayList<CancelReasonType> types;
}
