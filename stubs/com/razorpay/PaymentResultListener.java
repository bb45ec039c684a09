/*
 * Stand-in for the Razorpay payment client's PaymentResultListener: not the real library, only
 * the members that this app calls. See README.md.
 */
package com.razorpay;

/**
 * Implemented by the Activity that opens a Checkout; it is told how the payment ended.
 */
public interface PaymentResultListener {

    void onPaymentSuccess(String paymentId);

    void onPaymentError(int code, String description);
}
