/*
 * Common request body that sets imei at construction: either raw from AppUtils.getImei, or passed
 * through AppUtils.transformImei when useTransformedImei is true. It also fixes source to kpdriver
 * and request_source to driver.
 */
package com.lorvinor.sharedriver.vos.request;

import android.content.Context;

import com.lorvinor.sharedriver.util.AppUtils;
import com.lorvinor.volley.request.body.BaseRequestBody;

public class KPCommonRequest extends BaseRequestBody {

    public String imei;

    public String source = "kpdriver";

    private String request_source = "driver";

    public KPCommonRequest(boolean useTransformedImei) {
        if (useTransformedImei) {
            imei = AppUtils.transformImei(AppUtils
                    .getImei());
        } else {
            imei = AppUtils.getImei();
        }
    }

    /**
     * Picks imei by the same rule as the single-argument constructor.
     */
    public KPCommonRequest(Context context, boolean useTransformedImei) {
        if (useTransformedImei) {
            imei = AppUtils.transformImei(AppUtils
                    .getImei());
        } else {
            imei = AppUtils.getImei();
        }
    }

}
