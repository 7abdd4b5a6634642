/*
 * Log-event body stamped with its creation time in epoch milliseconds, with app_version fixed at
 * -1 and a transformed imei through super(true).
 */
package com.lorvinor.sharedriver.vos.request;

public class CommonLogEventRequest extends KPCommonRequest {

    private long timestamp = System
            .currentTimeMillis();

    private int app_version = -1;

    public CommonLogEventRequest() {
        super(true);
    }
}
