/*
 * Reports whether the device's active network is a Wi-Fi or mobile link that is connected or
 * connecting. It asks the system connectivity service on each call and keeps the answer in a
 * public field.
 */
package app.net;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class NetworkChecker {

    public Context context;
    public ConnectivityManager connectivityManager;
    public boolean connected = false;

    public NetworkChecker(Context context) {
        this.context = context;
    }


    /**
     * Any other active network type, such as Ethernet, leaves the result false. Any exception is
     * swallowed, so the method returns whatever connected holds at that moment.
     */
    public boolean isNetworkAvailable() {
        try {
            connectivityManager = (ConnectivityManager) context
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
            // Reset before the type checks, so a true left by an earlier call does not carry over.
            // If the service lookup throws before this line, the previous value is returned.
            connected = false;
            if (networkInfo != null) {

                if (networkInfo.getType() == ConnectivityManager.TYPE_WIFI) {
                    if (networkInfo.isConnectedOrConnecting())
                        connected = true;
                }

                if (networkInfo.getType() == ConnectivityManager.TYPE_MOBILE) {
                    if (networkInfo.isConnectedOrConnecting())
                        connected = true;
                }
            } else {
                connected = false;
            }
        } catch (Exception e) {

        }

        return connected;
    }


}
