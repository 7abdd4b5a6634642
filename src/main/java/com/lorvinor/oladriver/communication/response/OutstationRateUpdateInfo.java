/*
 * Holds the reason for a rate card change as display text and as a key. The snake_case field names
 * are the keys used by any serializer that maps by field name, since no annotations rename them.
 * The class is Serializable.
 */
package com.lorvinor.oladriver.communication.response;

import java.io.Serializable;

/**
 *POJO for String value of rate card change
 */
public class OutstationRateUpdateInfo implements Serializable {
    private String rate_card_change_reason;
    /**
     * Kept as a separate string from the reason text; nothing in this class ties the two together.
     */
    private String rate_card_change_reason_key;

    public String getRate_card_change_reason() {
        return rate_card_change_reason;
    }

    public String getRate_card_change_reason_key() {
        return rate_card_change_reason_key;
    }

    public void setRate_card_change_reason(String rate_card_change_reason) {
        this.rate_card_change_reason = rate_card_change_reason;
    }

    public void setRate_card_change_reason_key(String rate_card_change_reason_key) {
        this.rate_card_change_reason_key = rate_card_change_reason_key;
    }
}
