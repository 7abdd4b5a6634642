/*
 * Adds public reason and status strings, plus an isOffDuty flag that is false unless set, to
 * BaseResponse.
 */
package com.lorvinor.oladriver.communication.response;

import ui.BaseResponse;

public class SoftUnlockResponse extends BaseResponse {
    public String reason;

    public String status;

    public boolean isOffDuty;
}
