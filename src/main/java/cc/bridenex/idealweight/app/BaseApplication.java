package cc.bridenex.idealweight.app;

import android.app.Application;
import android.content.Context;
import android.graphics.Bitmap;

import cc.bridenex.idealweight.R;
import cc.bridenex.idealweight.activities.base.BaseActivity;

import com.crashlytics.android.Crashlytics;
import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.SerializationFeature;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import io.fabric.sdk.android.Fabric;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import nl.intern.ViewTweaker;

public abstract class BaseApplication extends Application {
    protected enum TrackerName {
        APP_TRACKER(0);

        TrackerName(int value) {}
    }

    protected static String appName = "NApplication";
    protected HashMap<TrackerName, Tracker> trackers = new HashMap<>();
    protected String trackingId = "A-00000000-0";

    private static volatile ObjectMapper objectMapper = null;
    private static BaseActivity currentActivity = null;
    public static ImageLoader imageLoader;
    public static DisplayImageOptions displayOptions;
    public static Context appContext;
    public static MyPrefs_ prefs;


    @Override
    public void onCreate() {
        super.onCreate();
        ViewTweaker.init(this);

        Fabric.with(this, new Crashlytics());
        appContext = getApplicationContext();

        getTracker(TrackerName.APP_TRACKER);

        GoogleAnalytics.getInstance(this);
        GoogleAnalytics.f().a(0);

        initImageLoader();
    }

    private void initImageLoader() {
        File cacheDir = com.nostra13.universalimageloader.b.c_2.a(this, true);
        displayOptions = new DisplayImageOptions.Builder().d(true).b(R.drawable.ic_launcher).a(true).b(R.drawable.ic_launcher)
                .a(R.drawable.ic_launcher).b(true).c(true)
                .c(com.nostra13.universalimageloader.core.a.a_2.c).a(Bitmap.Config.ARGB_8888)
                .a(new com.nostra13.universalimageloader.core.c.b_2(300)).a();

        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(appContext).a(6).a()
                .a(new com.nostra13.universalimageloader.a.b.a.b_2(10485760))
                .a(new com.nostra13.universalimageloader.a.a.a.b_2(cacheDir)).a(displayOptions)
                .b(3).a(new com.nostra13.universalimageloader.a.a.b.c_2()).b();

        imageLoader = ImageLoader.getInstance();
        imageLoader.init(config);

        com.nostra13.universalimageloader.b.a_2.a();
    }

    synchronized private Tracker getTracker(TrackerName trackerName) {
        if (!trackers.containsKey(trackerName)) {

            Tracker tracker = GoogleAnalytics.getInstance(this).newTracker(R.xml.app_tracker);
            if ("empty".equalsIgnoreCase(trackingId)) {
                throw new RuntimeException("you must add google analytic application id");
            }
            tracker.set("ga_trackingId", trackingId);
            trackers.put(trackerName, tracker);

            List<String> list = new ArrayList<>();
            list.add("com.hayat.circular");

        }
        return trackers.get(trackerName);
    }

    public static ObjectMapper objectMapper() {

        if (objectMapper == null) {
            synchronized (DailyAlarmApplication.class) {
                if (objectMapper == null) {
                    objectMapper = new ObjectMapper();
                    objectMapper.configure(DeserializationFeature.ADJUST_DATES_TO_CONTEXT_TIME_ZONE, true);
                    objectMapper.configure(SerializationFeature.FAIL_ON_EMPTY_BEANS, false);
                }
            }
        }
        return objectMapper;
    }

    public static BaseActivity currentActivity() {
        return currentActivity;
    }

    public static void setCurrentActivity(BaseActivity activity) {
        BaseApplication.currentActivity = activity;
    }
}
