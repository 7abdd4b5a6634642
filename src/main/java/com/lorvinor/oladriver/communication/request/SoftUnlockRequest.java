/*
 * Soft-unlock request with source dapp and a timestamp taken when the object is created.
 */
package com.lorvinor.oladriver.communication.request;

import android.content.Context;

public class SoftUnlockRequest extends BaseRequestMessagePostLogin{

    public long reqTimeStamp = System.currentTimeMillis();
    
    public String source = "dapp";

    public SoftUnlockRequest(Context context) {
        super(context);
    }
    
}
