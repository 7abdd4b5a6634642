package com.lorvinor.oladriver.billing;

import java.io.Serializable;

/**
 * A money amount of a booking's pricing info (advance, surcharge, base fare, minimum fare), as the
 * server sends it or as a booking parser builds it from a message field.
 */
public class Amount implements Serializable {
    private float value;

    public Amount(float value) {
        this.value = value;
    }

    public float getValue() {
        return value;
    }
}
