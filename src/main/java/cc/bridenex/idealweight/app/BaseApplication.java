/*
 * Application base that, at process start, sets up crash reporting, the analytics tracker and the
 * shared image loader. Static members give the rest of the app the application context, one image
 * loader and its display options, a lazily built JSON ObjectMapper, and the activity last passed
 * to setCurrentActivity. Trackers are cached per TrackerName in a map, so repeated getTracker
 * calls for the same key return the same tracker.
 */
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
import com.google.android.gms.analytics.Logger;
import com.google.android.gms.analytics.Tracker;
import com.nostra13.universalimageloader.cache.disc.impl.UnlimitedDiskCache;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.cache.memory.impl.LruMemoryCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.utils.L;
import com.nostra13.universalimageloader.utils.StorageUtils;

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
        // Must be assigned before initImageLoader runs, since the loader configuration builder is
        // given appContext.
        appContext = getApplicationContext();

        // Called for its side effect of creating and caching the app tracker; the returned tracker
        // is not kept here.
        getTracker(TrackerName.APP_TRACKER);

        GoogleAnalytics.getInstance(this).getLogger().setLogLevel(Logger.LogLevel.VERBOSE);

        initImageLoader();
    }

    private void initImageLoader() {
        File cacheDir = StorageUtils.getCacheDirectory(this, true);
        // Every load shows the launcher icon while loading, on failure and for empty URIs, and
        // caches in both memory and disk; images are subsampled by powers of two and faded in over
        // 300 ms.
        displayOptions = new DisplayImageOptions.Builder().resetViewBeforeLoading(true).showImageForEmptyUri(R.drawable.ic_launcher).cacheInMemory(true).showImageOnFail(R.drawable.ic_launcher)
                .showImageOnLoading(R.drawable.ic_launcher).cacheOnDisk(true).considerExifParams(true)
                .imageScaleType(ImageScaleType.IN_SAMPLE_POWER_OF_2).bitmapConfig(Bitmap.Config.ARGB_8888)
                .displayer(new FadeInBitmapDisplayer(300)).build();

        // Six loader threads share a 10 MiB LRU memory cache (10485760 = 10 × 1024 × 1024 bytes)
        // and an unbounded disk cache in the app cache directory, with file names taken from the
        // MD5 of each URI; only one size of each image is kept in memory.
        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(appContext).threadPoolSize(6).denyCacheImageMultipleSizesInMemory()
                .memoryCache(new LruMemoryCache(10485760))
                .diskCache(new UnlimitedDiskCache(cacheDir)).defaultDisplayImageOptions(displayOptions)
                .threadPriority(3).diskCacheFileNameGenerator(new Md5FileNameGenerator()).build();

        imageLoader = ImageLoader.getInstance();
        imageLoader.init(config);

        L.disableLogging();
    }

    synchronized private Tracker getTracker(TrackerName trackerName) {
        // The tracker is created, given trackingId and stored only on the first call for a key;
        // later calls just read the map. The check below throws when trackingId is the word empty
        // in any letter case.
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

        // Double-checked locking: the unsynchronized read is a fast path once the mapper exists,
        // and the volatile field makes the assigned mapper visible to other threads.
        if (objectMapper == null) {
            synchronized (DailyAlarmApplication.class) {
                if (objectMapper == null) {
                    // configured before it is shared, so that no other thread gets it unconfigured
                    ObjectMapper mapper = new ObjectMapper();
                    // Deserialized dates are adjusted to the mapper's context time zone, and
                    // serializing an object with no properties yields an empty object instead of
                    // an exception.
                    mapper.configure(DeserializationFeature.ADJUST_DATES_TO_CONTEXT_TIME_ZONE, true);
                    mapper.configure(SerializationFeature.FAIL_ON_EMPTY_BEANS, false);
                    objectMapper = mapper;
                }
            }
        }
        return objectMapper;
    }

    /**
     * Returns null until setCurrentActivity has been called.
     */
    public static BaseActivity currentActivity() {
        return currentActivity;
    }

    public static void setCurrentActivity(BaseActivity activity) {
        BaseApplication.currentActivity = activity;
    }
}
