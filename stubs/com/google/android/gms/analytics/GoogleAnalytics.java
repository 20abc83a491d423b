// Stand-in for Google Analytics' GoogleAnalytics entry point: keeps what the app hands it
// (trackers, started activities, log level) and sends nothing.
package com.google.android.gms.analytics;

import android.app.Activity;
import android.content.Context;
import java.util.ArrayList;
import java.util.List;

public class GoogleAnalytics {
    private static GoogleAnalytics instance;
    private final Logger logger = new Logger();

    public final List<Tracker> trackers = new ArrayList<>();
    public int startedActivities;
    public Activity lastActivity;

    public static synchronized GoogleAnalytics getInstance(Context context) {
        if (instance == null) {
            instance = new GoogleAnalytics();
        }
        return instance;
    }

    public void reportActivityStart(Activity activity) {
        startedActivities++;
        lastActivity = activity;
    }

    public void reportActivityStop(Activity activity) {
        startedActivities--;
        lastActivity = activity;
    }

    /**
     * configResId is ignored here; the real library reads tracker settings from that XML resource.
     */
    public Tracker newTracker(int configResId) {
        Tracker tracker = new Tracker();
        trackers.add(tracker);
        return tracker;
    }

    public Logger getLogger() {
        return logger;
    }
}
