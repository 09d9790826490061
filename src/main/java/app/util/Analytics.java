/*
 * Turns an analytics event into one info line under log tag Analytics, with the event name first
 * and then the params' toString.
 */
package app.util;

import android.content.Context;
import android.util.Log;

import java.util.Map;

public class Analytics {

    // No analytics SDK is bundled: each event is written to the log with its params.
    public static void logEvent(Context context, String name, Map<String, String> params) {
        Log.i("Analytics", name + " " + params);
    }
}
