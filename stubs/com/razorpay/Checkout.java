/*
 * Stand-in for the Razorpay payment client's Checkout: not the real library, only the members that
 * this app calls. No payment service is reached, so every checkout answers unpaid: open() reports a
 * payment error and never a success. See README.md.
 */
package com.razorpay;

import android.app.Activity;
import android.content.Context;

import org.json.JSONObject;

public class Checkout {

    /**
     * Empty here; Razorpay's preload loads checkout ahead of open.
     */
    public static void preload(Context context) {
    }

    public void setKeyID(String keyId) {
    }

    public void setImage(int image) {
    }

    /**
     * Reports to the Activity, when it is a PaymentResultListener, that the payment was not made.
     */
    public void open(Activity activity, JSONObject options) {
        if (activity instanceof PaymentResultListener) {
            ((PaymentResultListener) activity).onPaymentError(0,
                    "No payment service: " + options.optString("description"));
        }
    }
}
