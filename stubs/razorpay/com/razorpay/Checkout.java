/*
 * Stand-in for Razorpay's Checkout SDK (com.razorpay:checkout), whose served artifact holds no
 * classes. Payments are a billing service that is not rebuilt here: this checkout takes no
 * payment and always answers unpaid, through the activity's error callback.
 */
package com.razorpay;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONObject;

public class Checkout {
    /** The code the error callback gets: no payment can be made here. */
    public static final int PAYMENT_UNAVAILABLE = 2;

    private String keyId;

    public void setKeyID(String keyId) {
        this.keyId = keyId;
    }

    /** Answers the activity, which must be a PaymentResultWithDataListener, with an error. */
    public void open(final Activity activity, final JSONObject options) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                PaymentData data = new PaymentData(null, options.optString("order_id"), null);
                ((PaymentResultWithDataListener) activity).onPaymentError(
                    PAYMENT_UNAVAILABLE, "Payment is not available in this build", data);
            }
        });
    }
}
