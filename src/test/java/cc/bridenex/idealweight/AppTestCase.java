package cc.bridenex.idealweight;

import org.junit.After;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;

import cc.bridenex.idealweight.app.AnalyticsTrackers;

// Robolectric makes a new application for each test in one JVM, so the app's statics are reset
// between tests as a new process would have them (AnalyticsTrackers refuses a second initialize2).
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestCase {

    @After
    public void resetStatics() throws Exception {
        Field instance = AnalyticsTrackers.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
    }
}
