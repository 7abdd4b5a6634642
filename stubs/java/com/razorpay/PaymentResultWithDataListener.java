package com.razorpay;

/**
 * Stand-in for the payment SDK's result callback, implemented by the activity that opens a checkout.
 */
public interface PaymentResultWithDataListener {

    void onPaymentSuccess(String paymentId, PaymentData paymentData);

    void onPaymentError(int errorCode, String response, PaymentData paymentData);
}
