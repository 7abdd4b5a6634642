/*
 * BaseResponse carrying the server's numeric sub-code from the JSON field code.
 */
package app.log;

import com.google.gson.annotations.SerializedName;

import ui.BaseResponse;

public class ErrorResponse extends BaseResponse {

    @SerializedName("code")
    public int code;
}
