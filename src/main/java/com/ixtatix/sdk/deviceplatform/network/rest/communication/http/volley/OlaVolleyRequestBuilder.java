/*
 * Maps the SDK's integer method type to a Volley method constant for the OlaVolleyRequest
 * constructor.
 */
package com.ixtatix.sdk.deviceplatform.network.rest.communication.http.volley;

import com.android.volley.Request;

public class OlaVolleyRequestBuilder {

    /**
     * Types 2 to 5 all map to POST, 6 to PUT and 7 to DELETE; any other value, including
     * negatives, falls back to GET.
     */
    public static int getVolleyMethod(int olaMethodType) {

        int method = 0;

        switch (olaMethodType) {
            case 2:
            case 3:
            case 4:
            case 5:
                method = Request.Method.POST;
                break;
            case 6:
                method = Request.Method.PUT;
                break;
            case 7:
                method = Request.Method.DELETE;
                break;
            default: // default is GET
                method = Request.Method.GET;
        }
        return method;
    }
}
