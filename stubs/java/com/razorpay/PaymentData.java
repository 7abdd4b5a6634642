package com.razorpay;

/**
 * Stand-in for the payment SDK's result data: the order and payment ids of one checkout.
 */
public class PaymentData {

    private final String orderId;
    private final String paymentId;

    public PaymentData(String orderId, String paymentId) {
        this.orderId = orderId;
        this.paymentId = paymentId;
    }

    public String getOrderId() {
        return orderId;
    }

    public String getPaymentId() {
        return paymentId;
    }
}
