/*
 * Wraps a private SharedPreferences file named after the app's package. It reads and writes a
 * subscription flag, a video count, a gender flag and a first-launch flag under fixed keys.
 */
package app.net;

import android.content.Context;
import android.content.SharedPreferences;

public class PrefsStore {

    public String subscribedKey = "isSubscribe";
    public String videoCountKey = "video_count";
    public String maleKey = "isMale";
    public String firstKey = "isFirst";
    public SharedPreferences prefs;

    public PrefsStore(Context context){

        prefs = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
    }

    public void setSubscribed(boolean subscribed){
        // commit writes synchronously, so the value is on disk when this returns; each setter here
        // does the same.
        prefs.edit().putBoolean(subscribedKey,subscribed).commit();
    }

    public boolean isSubscribed(){
        return prefs.getBoolean(subscribedKey,false);
    }

    /**
     * Returns 0 until setVideoCount has stored a value.
     */
    public int getVideoCount(){
        return  prefs.getInt(videoCountKey,0);
    }

    public void setVideoCount(int count){
        prefs.edit().putInt(videoCountKey,count).commit();
    }

    public boolean isMale(){
        return prefs.getBoolean(maleKey,false);
    }

    public boolean getIsFirstTime(){
        // Defaults to a first time when never set.
        return prefs.getBoolean(firstKey,true);
    }

    public void setIsFirstTime(boolean firstTime){
        prefs.edit().putBoolean(firstKey,firstTime).commit();
    }
}
