/*
 * Process-wide holder of one analytics tracker built from the app_tracker configuration.
 * initialize must be called exactly once, and before getInstance, which throws otherwise.
 * ScreenEvents and other callers then send events and screen views through the single instance.
 */
package cc.bridenex.idealweight.app;

import android.content.Context;

import cc.bridenex.idealweight.R;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

public final class AnalyticsTrackers {

    private static AnalyticsTrackers instance;
    private Tracker tracker = null;
    private final Context appContext;

    private AnalyticsTrackers(Context context) {
        // Keeping the application context rather than the passed one stops the singleton from
        // holding on to an activity.
        appContext = context.getApplicationContext();
        tracker = GoogleAnalytics.getInstance(appContext).newTracker(R.xml.app_tracker);
    }

    public static synchronized void initialize(Context context) {
        // A second call throws instead of replacing the existing tracker.
        if (instance != null) {
            throw new IllegalStateException("Extra call to initialize analytics trackers");
        }

        instance = new AnalyticsTrackers(context);
    }

    public static synchronized AnalyticsTrackers getInstance() {
        if (instance == null) {
            throw new IllegalStateException("Call initialize() before getInstance()");
        }
        return instance;
    }

    public void sendEvent(String category, String action, String label) {
        // The keys &ec, &ea and &el carry the event category, action and label parameters.
        tracker.send(new HitBuilders.EventBuilder().set("&ec", category).set("&ea", action).set("&el", label).build());
    }

    public void sendScreen(String screen) {
        // The screen name is set on the tracker itself, so it stays attached to later hits until
        // it is changed again.
        tracker.set("&cd", screen);
        tracker.send(new HitBuilders.ScreenViewBuilder().build());
    }
}
