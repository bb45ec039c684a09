/*
 * Drives SecondActivity under Robolectric and checks what it shows and does. The purchase offer
 * appears only to an unsubscribed user, close dismisses it, subscribe alone leaves the user unpaid
 * until onPaymentSuccess is called, and the terms link starts the terms screen. Further tests
 * check the first row of each of the three lists and the country search, and that the video-call
 * button needs a network and advances the stored video number, wrapping after 14. The helper open
 * builds and idles each activity, and awaitCountries polls because filtering finishes off the main
 * thread.
 */
package sollelix.indianvideocallingchatapp.videocall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import app.net.PrefsStore;
import sollelix.indianvideocallingchatapp.videocall.acti.SecondActivity;
import sollelix.indianvideocallingchatapp.videocall.acti.TermsAndConditionActivity;
import sollelix.indianvideocallingchatapp.videocall.acti.VideoCallActivity;

@RunWith(RobolectricTestRunner.class)
public class SecondActivityTest {

    /**
     * setup runs the activity from create through resume, and idling the main looper then runs
     * anything posted during start-up before the test looks.
     */
    private SecondActivity open() {
        SecondActivity activity = Robolectric.buildActivity(SecondActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /**
     * getChildAt counts laid-out children, so row 0 is the first row on screen, and the row must
     * already exist.
     */
    private static String text(RecyclerView list, int row, int id) {
        return ((TextView) list.getChildAt(row).findViewById(id)).getText().toString();
    }

    @Test
    public void theOfferShowsOnlyToAnUnsubscribedUserAndCloseDismissesIt() {
        SecondActivity activity = open();
        assertTrue(activity.purchaseDialog.isShowing());
        activity.purchaseDialog.findViewById(R.id.btn_close).performClick();
        assertFalse(activity.purchaseDialog.isShowing());

        // The flag is stored through a new PrefsStore on the same context, and a second activity
        // must then never build the dialog, which leaves the field null.
        new PrefsStore(activity).setSubscribed(true);
        assertNull(open().purchaseDialog);
    }

    @Test
    public void subscribeAnswersUnpaidUntilThePaymentSucceeds() {
        SecondActivity activity = open();
        // The click alone must not subscribe; only the success callback, called directly here,
        // sets the flag and closes the dialog.
        activity.purchaseDialog.findViewById(R.id.btn_subscribe).performClick();
        assertFalse(activity.paymentState.isSubscribed());
        assertTrue(activity.purchaseDialog.isShowing());

        activity.onPaymentSuccess("pay_test");
        assertTrue(activity.paymentState.isSubscribed());
        assertFalse(activity.purchaseDialog.isShowing());
    }

    @Test
    public void termsOpenTheTermsScreenWithItsText() {
        SecondActivity activity = open();
        activity.purchaseDialog.findViewById(R.id.txt_tandc).performClick();
        // Robolectric records the started Intent instead of running it, so the test replays it by
        // hand to build the terms screen.
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(TermsAndConditionActivity.class.getName(), next.getComponent().getClassName());
        TermsAndConditionActivity terms = Robolectric.buildActivity(TermsAndConditionActivity.class, next).setup().get();
        assertEquals(terms.getString(R.string.terms_text),
                ((TextView) terms.findViewById(R.id.txt_terms)).getText().toString());
    }

    @Test
    public void theListsShowTheRowsAndTheSearchFiltersCountries() throws Exception {
        SecondActivity activity = open();
        RecyclerView countries = activity.findViewById(R.id.rv_countries);
        // Row 0 comes from the first entries of the string arrays, and the names list and the
        // details list both read the same list of calls.
        assertEquals("India", text(countries, 0, R.id.txtname));
        assertEquals("+91", text(countries, 0, R.id.txtcode));
        assertEquals("Priya", text(activity.findViewById(R.id.rv_names), 0, R.id.nametxt));
        assertEquals("Video call, 5 min", text(activity.findViewById(R.id.rv_details), 0, R.id.nametxt));

        EditText search = activity.findViewById(R.id.et_search);
        // On a device this step runs on a worker thread; the rows change only in publishResults.
        ReflectionHelpers.callInstanceMethod(activity.countryAdapter.getFilter(), "performFiltering",
                ReflectionHelpers.ClassParameter.from(CharSequence.class, "united"));
        // The full list holds four countries, and computing the matches for "united" on its own
        // must leave that count unchanged.
        assertEquals(4, activity.countryAdapter.getItemCount());
        search.setText("united");
        // Three of the four countries match "united", and United States comes first among the rows
        // that remain.
        awaitCountries(activity, 3);
        assertEquals("United States", activity.countryAdapter.filteredItems.get(0).name);
        search.setText("");
        // Clearing the query brings back all four rows.
        awaitCountries(activity, 4);
    }

    // The filter runs on its own thread and posts its result to the main looper.
    private static void awaitCountries(SecondActivity activity, int count) throws InterruptedException {
        // Polls up to 100 times at 20 ms each, about two seconds in all, and idles the main looper
        // each time so a posted result can be applied. The assertion after the loop fails if the
        // count never arrives.
        for (int i = 0; i < 100 && activity.countryAdapter.getItemCount() != count; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(count, activity.countryAdapter.getItemCount());
    }

    @Test
    public void videoCallNeedsANetworkAndPlaysTheNextVideo() {
        ConnectivityManager connectivity = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
        // The active network is removed before the activity opens, so a click must show the
        // no_internet toast, start nothing and leave the stored number at 0.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        SecondActivity activity = open();
        activity.findViewById(R.id.btn_video_call).performClick();
        assertEquals(activity.getString(R.string.no_internet), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertEquals(0, activity.paymentState.getVideoCount());

        shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        activity.findViewById(R.id.btn_video_call).performClick();
        // The stored 0 becomes 0 % 14 + 1 = 1, and the call screen is started.
        assertEquals(1, activity.paymentState.getVideoCount());
        assertEquals(VideoCallActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        // A stored 14 wraps round, since 14 % 14 + 1 = 1.
        activity.paymentState.setVideoCount(14);
        activity.findViewById(R.id.btn_video_call).performClick();
        assertEquals(1, activity.paymentState.getVideoCount());
    }
}
