/*
 * On click, opens a Razorpay Checkout for a one-time INR payment, with the app icon as the
 * checkout image. It passes name, description, currency, amount and an empty prefill object as
 * JSON options. Any failure while building the options or opening checkout is only logged.
 */
package app.ui.listeners;

import android.app.Activity;
import android.util.Log;
import android.view.View;

import com.razorpay.Checkout;

import sollelix.indianvideocallingchatapp.videocall.R;
import sollelix.indianvideocallingchatapp.videocall.acti.SecondActivity;

import org.json.JSONObject;

public class PaymentListener  implements View.OnClickListener{
    public final SecondActivity activity;

    public PaymentListener(SecondActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {

        final Checkout checkout = new Checkout();
        checkout.setKeyID("YOUR_RAZORPAY_KEY_ID");
        checkout.setImage(R.mipmap.ic_launcher);
        try {
            JSONObject options = new JSONObject();
            options.put("name", "Get Call history of any number");
            options.put("description", "keep your call history forever and list them category wise for ease of access.");
            options.put("currency", "INR");

            // Razorpay takes amounts in the currency's smallest unit, so 14900 paise is 149
            // rupees.
            options.put("amount", 14900);

            JSONObject preFill = new JSONObject();

            options.put("prefill", preFill);

            // activity.context must be an Activity here, or the cast throws and the catch below
            // logs it.
            checkout.open((Activity) activity.context, options);
            Log.d("option",options.toString());
        } catch (Exception e) {
            Log.d("option____",e.toString());
        }

    }
}
