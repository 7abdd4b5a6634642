/*
 * Adds a status string to ErrorResponse, and toString reports that status together with the
 * message field that ErrorResponse provides.
 */
package com.lorvinor.sharedriver.vos.response;

import com.lorvinor.volley.network.response.ErrorResponse;

//just add on top of ErrorResponse
public class CommonResponse extends ErrorResponse {
    public String status;
    @Override
    public String toString() {
        return "CommonResponse: status=" + status+"; message=" + message;
    }
}
