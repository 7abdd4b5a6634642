/*
 * Extends CommonResponse with a single public booking_id string.
 */
package com.lorvinor.sharedriver.vos.response;

public class MultipleCancellationResponse extends CommonResponse {
    public String booking_id ;
}
