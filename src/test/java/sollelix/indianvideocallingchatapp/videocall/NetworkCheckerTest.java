/*
 * Uses Robolectric's connectivity shadow to check that NetworkChecker counts a connected Wi-Fi or
 * mobile network as available, but neither a connected Ethernet network nor the absence of any
 * active network.
 */
package sollelix.indianvideocallingchatapp.videocall;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

import app.net.NetworkChecker;

@RunWith(RobolectricTestRunner.class)
public class NetworkCheckerTest {

    @Test
    public void onlyAConnectedWifiOrMobileNetworkCounts() {
        Context context = RuntimeEnvironment.getApplication();
        ConnectivityManager connectivity = context.getSystemService(ConnectivityManager.class);
        NetworkChecker checker = new NetworkChecker(context);
        // types and counts are parallel arrays that pair each network type with the answer
        // expected for it, so both must keep the same length and order.
        int[] types = {ConnectivityManager.TYPE_WIFI, ConnectivityManager.TYPE_MOBILE, ConnectivityManager.TYPE_ETHERNET};
        boolean[] counts = {true, true, false};
        for (int i = 0; i < types.length; i++) {
            // Each pass replaces the active network, so each check sees only the type that was set
            // just before it.
            shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(
                    NetworkInfo.DetailedState.CONNECTED, types[i], 0, true, NetworkInfo.State.CONNECTED));
            assertEquals(counts[i], checker.isNetworkAvailable());
        }
        // Having no active network at all must also count as unavailable.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        assertEquals(false, checker.isNetworkAvailable());
    }
}
