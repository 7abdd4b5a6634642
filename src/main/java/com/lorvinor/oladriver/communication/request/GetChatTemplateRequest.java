/*
 * Post-login request that adds no fields; its constructor only passes the Context up to the
 * parent.
 */
package com.lorvinor.oladriver.communication.request;

import android.content.Context;

public class GetChatTemplateRequest extends BaseRequestMessagePostLogin {

    public GetChatTemplateRequest(Context context) {
        super(context);
    }
}
