/*
 * Runs the home screen flows under Robolectric: splash to home, the settings menu items, the tip
 * dialog, sharing, the about page and back, and an EventBus event closing the screen. Helpers read
 * the next started intent from the activity's shadow, look up analytics hits on the latest
 * tracker, and find the fragment in R.id.page. Most tests begin with startHome from AppTestCase,
 * and the first one builds home from the intent the splash fires instead.
 */
package cc.bridenex.idealweight;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;
import com.google.firebase.messaging.FirebaseMessaging;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.List;
import java.util.Map;

import cc.bridenex.idealweight.activities.HomeActivity;
import cc.bridenex.idealweight.activities.HomeActivity_;
import cc.bridenex.idealweight.activities.SplashActivity;
import cc.bridenex.idealweight.app.DailyAlarmApplication;
import cc.bridenex.idealweight.app.HitTypes;
import cc.bridenex.idealweight.fragments.AboutFragment;
import cc.bridenex.idealweight.fragments.CalculatorFragment;

import de.greenrobot.event.EventBus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.shadows.ShadowLooper.idleMainLooper;

public class HomeScreenTest extends AppTestCase {
    private Intent nextStarted() {
        return shadowOf(home).getNextStartedActivity();
    }

    private Tracker tracker() {
        // The last tracker in the list is read, so hits are looked up on the tracker made most
        // recently.
        List<Tracker> trackers = GoogleAnalytics.getInstance(RuntimeEnvironment.getApplication()).trackers;
        return trackers.get(trackers.size() - 1);
    }

    private boolean tracked(String key, String value) {
        // True when any hit has value under key; "&el" is the event label parameter and "&cd" the
        // screen name parameter of the analytics hit.
        for (Map<String, String> hit : tracker().hits) {
            if (value.equals(hit.get(key))) {
                return true;
            }
        }
        return false;
    }

    private Object currentPage() {
        return home.getFragmentManager().findFragmentById(R.id.page);
    }

    private void assertChooser(String title, String text) {
        Intent chooser = nextStarted();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser wraps the ACTION_SEND intent built by shareText under EXTRA_INTENT, so its
        // type, subject and text are checked there.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("text/plain", send.getType());
        assertEquals(title, send.getStringExtra(Intent.EXTRA_SUBJECT));
        assertEquals(text, send.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void startShowsSplashThenCalculator() {
        // Topics are cleared first, so the contains checks below can only pass through the splash
        // subscribing.
        FirebaseMessaging.getInstance().topics.clear();
        Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        assertTrue(FirebaseMessaging.getInstance().topics.contains("ALL"));
        assertTrue(FirebaseMessaging.getInstance().topics.contains("android"));
        // Nothing is started yet: the splash waits until the looper has advanced a second.
        assertEquals(null, shadowOf(splash).getNextStartedActivity());
        idleMainLooper(Duration.ofSeconds(1).toMillis(), java.util.concurrent.TimeUnit.MILLISECONDS);
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(HomeActivity_.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());

        // Home is built from the splash's own intent, to check the real start path instead of
        // startHome.
        home = Robolectric.buildActivity(HomeActivity_.class, next).setup().get();
        assertTrue(currentPage() instanceof CalculatorFragment);
        // The title is the app name because refresh sees the calculator as the page.
        assertEquals(home.getString(R.string.app_name), text(R.id.title));
    }

    @Test
    public void settingsButtonTogglesMenuAndItemsActAndAreTracked() {
        startHome();
        click(R.id.toolbar_settings);
        assertTrue(home.findViewById(R.id.menu_listview).isShown());

        // The item turns tips off; its label then changes to the tips-on-again text at position 4
        // of the list.
        selectMenuItem(R.string.menu_tips_on);
        assertFalse(DailyAlarmApplication.prefs.isNotificationEnabled().get());
        assertTrue(tracked("&el", home.getString(R.string.menu_tips_on)));
        assertEquals(home.getString(R.string.menu_tips_off), ((ListView) home.findViewById(R.id.menu_listview)).getAdapter().getItem(4));

        selectMenuItem(R.string.menu_rate);
        Intent rate = nextStarted();
        assertEquals(Intent.ACTION_VIEW, rate.getAction());
        assertEquals("market://details?id=cc.bridenex.idealweight", rate.getDataString());

        selectMenuItem(R.string.menu_share);
        assertChooser(home.getString(R.string.app_name), home.getString(R.string.share_content));

        click(R.id.toolbar_settings);
        // A second settings click hides the menu again.
        assertFalse(home.findViewById(R.id.menu_listview).isShown());
    }

    @Test
    public void tipButtonShowsTipAndCloseDismissesIt() {
        startHome();
        click(R.id.tip);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertTrue(HomeActivity.tips.contains(((TextView) dialog.findViewById(R.id.tip_text)).getText().toString()));
        dialog.findViewById(R.id.close).performClick();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void calculatorShareOpensChooser() {
        startHome();
        click(R.id.share_buton);
        assertChooser(home.getString(R.string.app_name), home.getString(R.string.share_content));
    }

    @Test
    public void aboutShowsTextAndButtonsThenBackReturnsToCalculator() {
        startHome();
        click(R.id.toolbar_settings);
        selectMenuItem(R.string.menu_about);
        assertTrue(currentPage() instanceof AboutFragment);
        // showFragment hides the menu when it swaps the page, so the list is no longer shown.
        assertFalse(home.findViewById(R.id.menu_listview).isShown());
        assertEquals(home.getString(R.string.about_content), text(R.id.content_text));
        assertTrue(tracked("&cd", "About Screen"));

        click(R.id.hayat);
        assertEquals("http://www.developer.example", nextStarted().getDataString());
        click(R.id.app);
        assertEquals("market://details?id=cc.bridenex.idealweight", nextStarted().getDataString());
        click(R.id.share);
        assertChooser(home.getString(R.string.app_name), home.getString(R.string.share_content));

        // The back button shows only while the page is not the calculator, which refresh decides.
        assertTrue(home.findViewById(R.id.back).isShown());
        click(R.id.back);
        assertTrue(currentPage() instanceof CalculatorFragment);
        assertFalse(home.findViewById(R.id.back).isShown());
    }

    @Test
    public void transactionEventFinishesOpenScreen() {
        startHome();
        // Posting a Transaction on the default EventBus is expected to finish the open home
        // screen.
        EventBus.getDefault().post(new HitTypes.Transaction());
        idleMainLooper();
        assertTrue(home.isFinishing());
    }
}
