package cc.bridenex.idealweight;

import android.widget.ListView;
import android.widget.TextView;

import org.junit.After;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.util.concurrent.TimeUnit;

import cc.bridenex.idealweight.activities.HomeActivity_;
import cc.bridenex.idealweight.app.AnalyticsTrackers;

import static org.robolectric.shadows.ShadowLooper.idleMainLooper;

// Robolectric makes a new application for each test in one JVM, so the app's statics are reset
// between tests as a new process would have them (AnalyticsTrackers refuses a second initialize).
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestCase {
    protected HomeActivity_ home;

    // the home screen as the splash starts it, with the calculator's delayed first result
    protected void startHome() {
        // setup() runs create, start and resume, so the views exist before any lookup.
        home = Robolectric.buildActivity(HomeActivity_.class).setup().get();
        idleMainLooper(1, TimeUnit.SECONDS);
    }

    /**
     * Each click also runs a second of queued main-thread work, so transactions and posts finish
     * before asserting.
     */
    protected void click(int id) {
        home.findViewById(id).performClick();
        idleMainLooper(1, TimeUnit.SECONDS);
    }

    protected String text(int id) {
        return ((TextView) home.findViewById(id)).getText().toString();
    }

    protected void selectMenuItem(int title) {
        ListView menu = (ListView) home.findViewById(R.id.menu_listview);
        for (int i = 0; i < menu.getAdapter().getCount(); i++) {
            // Matches item text exactly; a missing title clicks nothing, and a title listed twice
            // is clicked twice.
            if (home.getString(title).equals(menu.getAdapter().getItem(i))) {
                menu.performItemClick(null, i, i);
            }
        }
        idleMainLooper(1, TimeUnit.SECONDS);
    }

    @After
    public void resetStatics() throws Exception {
        // Clears the private singleton by reflection; renaming the field breaks every test here.
        Field instance = AnalyticsTrackers.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
    }
}
