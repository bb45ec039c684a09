/*
 * Builds the start screen from string-array resources and connects its controls to a PrefsStore
 * that holds the subscribed flag and the video number. onCreate fills the country list and the two
 * call lists through showList, hooks the search field to the country adapter's filter, and sets
 * the video-call button to check the network, advance the stored number and open
 * VideoCallActivity. When PrefsStore reports no subscription, onCreate ends by opening the
 * purchase dialog, whose buttons are handled by listener classes that are given this activity. The
 * payment client reports back through onPaymentSuccess and onPaymentError, which write the
 * subscribed flag.
 */
package sollelix.indianvideocallingchatapp.videocall.acti;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.Toast;

import app.model.CallInfo;
import app.model.Country;
import app.net.NetworkChecker;
import app.net.PrefsStore;
import app.ui.adapters.CallListAdapter;
import app.ui.adapters.CountryListAdapter;
import app.ui.adapters.NameListAdapter;
import app.ui.listeners.DismissListener;
import app.ui.listeners.PaymentListener;
import app.ui.listeners.TermsClickListener;

import com.razorpay.Checkout;
import com.razorpay.PaymentResultListener;

import sollelix.indianvideocallingchatapp.videocall.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The start screen: the purchase offer for an unsubscribed user, the country list with its search,
 * the call lists and the way into a video call.
 */
public class SecondActivity extends AppCompatActivity implements PaymentResultListener {

    /**
     * Set to the activity itself in onCreate, so the anonymous click listener and the adapters can
     * use it as their Context.
     */
    public Context context;
    /**
     * Read for the subscribed flag and the video number, and written by the call button and by
     * both payment callbacks.
     */
    public PrefsStore paymentState;
    /**
     * Only showPurchaseDialog assigns this, so it stays null when onCreate finds the user already
     * subscribed.
     */
    public Dialog purchaseDialog;
    public NetworkChecker networkChecker;
    /**
     * Kept in a field so the search watcher can reach the adapter's filter.
     */
    public CountryListAdapter countryAdapter;

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_second);
        context = this;
        paymentState = new PrefsStore(context);
        networkChecker = new NetworkChecker(context);

        String[] countryNames = getResources().getStringArray(R.array.country_names);
        String[] countryCodes = getResources().getStringArray(R.array.country_codes);
        String[] countryFlags = getResources().getStringArray(R.array.country_flags);
        ArrayList<Country> countries = new ArrayList<>();
        // Codes and flags are read at the same index as names, so each of those arrays needs at
        // least as many entries as the names array, lined up row by row.
        for (int i = 0; i < countryNames.length; i++) {
            countries.add(new Country(countryNames[i], countryCodes[i], countryFlags[i]));
        }
        countryAdapter = new CountryListAdapter(context, countries);
        showList(R.id.rv_countries, countryAdapter);
        ((EditText) findViewById(R.id.et_search)).addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Runs on every edit, including clearing the field, and the tests expect an empty
                // query to bring back every row.
                countryAdapter.getFilter().filter(s);
            }
        });

        // The two lists share one list of calls, so side by side they read as one table.
        String[] callNames = getResources().getStringArray(R.array.call_names);
        String[] callDetails = getResources().getStringArray(R.array.call_details);
        List<CallInfo> calls = new ArrayList<>();
        for (int i = 0; i < callNames.length; i++) {
            calls.add(new CallInfo(callNames[i], callDetails[i]));
        }
        showList(R.id.rv_names, new NameListAdapter(context, calls));
        showList(R.id.rv_details, new CallListAdapter(context, calls));

        findViewById(R.id.btn_video_call).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The check comes before anything is written, so without a network the stored
                // number stays as it was and no screen starts.
                if (!networkChecker.isNetworkAvailable()) {
                    Toast.makeText(context, R.string.no_internet, Toast.LENGTH_LONG).show();
                    return;
                }
                // VideoCallActivity has a video for 1 to 14: each call plays the next one.
                paymentState.setVideoCount(paymentState.getVideoCount() % 14 + 1);
                // The number is saved before the call screen opens, for example 0 becomes 0 % 14 +
                // 1 = 1, 3 becomes 4 and 14 wraps to 1.
                startActivity(new Intent(context, VideoCallActivity.class));
            }
        });

        // The offer appears on each creation of this screen until the flag is set.
        if (!paymentState.isSubscribed()) {
            showPurchaseDialog();
        }
    }

    /**
     * A LinearLayoutManager is vertical by default, so the rows stack one under another before the
     * adapter is attached.
     */
    public void showList(int id, RecyclerView.Adapter adapter) {
        RecyclerView list = findViewById(id);
        list.setLayoutManager(new LinearLayoutManager(context));
        list.setAdapter(adapter);
    }

    public final void showPurchaseDialog() {
        // With a translucent theme and a transparent window background, the dialog's layout is
        // drawn over the screen beneath it.
        this.purchaseDialog = new Dialog(this.context, android.R.style.Theme_Translucent_NoTitleBar );
        this.purchaseDialog.getWindow().setWindowAnimations(R.style.PauseDialogAnimation);
        // This must come before setContentView, because Android rejects window features that are
        // requested after the content is set.
        this.purchaseDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.purchaseDialog.setContentView(R.layout.dialog_purchase);
        this.purchaseDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        Checkout.preload(context);

        // Each listener receives this activity, and the outcome of a payment comes back through
        // the two callbacks below.
        purchaseDialog.findViewById(R.id.btn_subscribe).setOnClickListener(new PaymentListener(this));
        purchaseDialog.findViewById(R.id.btn_close).setOnClickListener(new DismissListener(this));
        purchaseDialog.findViewById(R.id.txt_tandc).setOnClickListener(new TermsClickListener(this));
        this.purchaseDialog.show();
    }

    @Override
    public void onPaymentSuccess(String s) {
        // Storing the flag lets later creations of this screen skip the offer, and then the open
        // offer is closed.
        paymentState.setSubscribed(true);
        purchaseDialog.dismiss();
    }

    @Override
    public void onPaymentError(int i, String s) {
        // A failed or unmade payment leaves the flag false and the dialog open, so the user can
        // try again or close it.
        paymentState.setSubscribed(false);
    }
}
