package com.razorpay;

import android.app.Activity;

import org.json.JSONObject;

/**
 * Stand-in for the payment SDK's checkout. No payment service can be reached, so every checkout
 * answers unpaid: the opening activity, when it listens, is told the payment failed.
 */
public class Checkout {

    public static final int PAYMENT_UNAVAILABLE = 2;

    public void open(Activity activity, JSONObject options) {
        if (activity instanceof PaymentResultWithDataListener) {
            String orderId = options.optString("order_id", null);
            ((PaymentResultWithDataListener) activity).onPaymentError(PAYMENT_UNAVAILABLE,
                    "Payment service unavailable", new PaymentData(orderId, null));
        }
    }
}
