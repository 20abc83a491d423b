/*
 * Checks the paths that end in a notification or a started screen: the daily alarms scheduled when
 * the app starts, push messages received by MyFcmListenerService, topic subscriptions on token
 * refresh, and the splash forwarding notification extras. Helpers find a scheduled alarm by its
 * receiver class, fire its PendingIntent, and read a notification's title, text and target from
 * Robolectric shadows. Whether the package in MARKET is installed changes the push target and the
 * topics, and installCommunity switches that within a test.
 */
package cc.bridenex.idealweight;

import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.content.pm.PackageInfo;

import com.google.firebase.messaging.FirebaseMessaging;
import com.google.firebase.messaging.RemoteMessage;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.net.InetSocketAddress;
import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.SimpleTimeZone;
import java.util.TimeZone;

import javax.imageio.ImageIO;

import cc.bridenex.idealweight.activities.HomeActivity;
import cc.bridenex.idealweight.activities.HomeActivity_;
import cc.bridenex.idealweight.activities.SplashActivity;
import cc.bridenex.idealweight.app.DailyAlarmApplication;
import cc.bridenex.idealweight.app.RandomAlarm;
import cc.bridenex.idealweight.app.TimeAlarm;
import cc.bridenex.idealweight.fcm.MyFcmListenerService;
import cc.bridenex.idealweight.fcm.MyInstanceIDListenerService;

import static android.app.Notification.EXTRA_TEXT;
import static android.app.Notification.EXTRA_TITLE;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.shadows.ShadowLooper.idleMainLooper;

// Daily tip alarms, push messages, token refresh, the splash opening a target.
public class NotificationsTest extends AppTestCase {
    /**
     * Expected target of a push message of type 1 or 2 while the package it names is not
     * installed.
     */
    private static final String MARKET = "market://details?id=cc.bridenex.community";
    private static final String LINK = "http://example.test/page";

    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Matches by the receiver class named in the alarm's saved intent; the result is null when no
     * such alarm is scheduled, which the tips-off test relies on.
     */
    private ScheduledAlarm alarmFor(Class<?> receiver) {
        return shadowOf(app.getSystemService(AlarmManager.class)).getScheduledAlarms().stream()
                .filter(a -> shadowOf(a.operation).getSavedIntent().getComponent().getClassName().equals(receiver.getName()))
                .findFirst().orElse(null);
    }

    private void fire(ScheduledAlarm alarm) throws Exception {
        // send() delivers the broadcast, and idling the looper lets the receiver run and schedule
        // or post what it does.
        alarm.operation.send();
        idleMainLooper();
    }

    private List<Notification> notifications() {
        return shadowOf(app.getSystemService(NotificationManager.class)).getAllNotifications();
    }

    private static String text(Notification n, String key) {
        // String.valueOf turns a missing extra into the text "null" instead of throwing.
        return String.valueOf(n.extras.getCharSequence(key));
    }

    private static String target(Notification n) {
        Intent intent = shadowOf(n.contentIntent).getSavedIntent();
        // An intent with data is compared by its URI, and any other by the class of the activity
        // it opens.
        return intent.getData() != null ? intent.getDataString() : intent.getComponent().getClassName();
    }

    private void installCommunity() {
        // Registering this PackageInfo with the shadow package manager makes the package count as
        // installed.
        PackageInfo info = new PackageInfo();
        info.packageName = "cc.bridenex.community";
        shadowOf(app.getPackageManager()).installPackage(info);
    }

    @Test
    public void dailyAlarmPostsTipOpeningHome() throws Exception {
        // The first alarm set at app start is RandomAlarm; firing it is expected to schedule
        // TimeAlarm, whose firing posts the tip.
        fire(alarmFor(RandomAlarm.class));
        fire(alarmFor(TimeAlarm.class));
        Notification n = notifications().get(0);
        assertTrue(HomeActivity.tips.contains(text(n, EXTRA_TEXT)));
        assertEquals(HomeActivity_.class.getName(), target(n));
    }

    @Test
    public void dailyAlarmStartsAtSixNextMorningWhenStartedLater() throws Exception {
        TimeZone zone = TimeZone.getDefault();
        // a zone where it is noon now, and a new start of the app process there
        TimeZone.setDefault(new SimpleTimeZone((int) (43_200_000 - System.currentTimeMillis() % 86_400_000), "noon"));
        try {
            // Clearing the trackers instance lets onCreate initialize again, as in a new process.
            resetStatics();
            app.onCreate();
            long trigger = alarmFor(RandomAlarm.class).triggerAtTime;
            long wait = trigger - System.currentTimeMillis();
            // At local noon, a trigger less than a day away that reads 06:00 can only be the next
            // morning.
            assertTrue(wait > 0 && wait < 86_400_000);
            assertEquals("06:00:00", new SimpleDateFormat("HH:mm:ss").format(trigger));
        } finally {
            TimeZone.setDefault(zone);
        }
    }

    @Test
    public void dailyAlarmWithTipsOffDoesNothing() throws Exception {
        // Tips are turned off before RandomAlarm fires, so it must not schedule TimeAlarm.
        DailyAlarmApplication.prefs.isNotificationEnabled().put(false);
        fire(alarmFor(RandomAlarm.class));
        assertNull(alarmFor(TimeAlarm.class));
        // Even a direct broadcast to TimeAlarm must post nothing while tips are off.
        app.sendBroadcast(new Intent(app, TimeAlarm.class));
        idleMainLooper();
        assertTrue(notifications().isEmpty());
    }

    private Notification receive(MyFcmListenerService service, Map<String, String> data, RemoteMessage.Notification part)
            throws Exception {
        // Each call starts from no notifications, so the size check below counts only this
        // message.
        app.getSystemService(NotificationManager.class).cancelAll();
        service.onMessageReceived(new RemoteMessage(data, part));
        // The notification can appear after onMessageReceived returns, so the loop polls every 20
        // ms for up to 5000 ms, 250 rounds, before the count is checked.
        for (int waited = 0; notifications().isEmpty() && waited < 5000; waited += 20) {
            Thread.sleep(20);
            idleMainLooper();
        }
        assertEquals(1, notifications().size());
        return notifications().get(0);
    }

    @Test
    public void pushMessageShowsTextAndOpensTargetOfItsType() throws Exception {
        // type, link, expected target; the last runs with the community app installed
        String[][] cases = {{"1", null, MARKET}, {"2", null, MARKET}, {"3", LINK, LINK},
                {null, null, SplashActivity.class.getName()}, {"1", null, "bridenex://cc.bridenex/topic/7"}};
        for (int i = 0; i < cases.length; i++) {
            String[] c = cases[i];
            if (i == cases.length - 1) installCommunity();
            // Map.of is immutable, so it is copied into a HashMap before the optional type and
            // link keys are added.
            Map<String, String> data = new HashMap<>(Map.of("id", "7"));
            if (c[0] != null) data.put("type", c[0]);
            if (c[1] != null) data.put("link", c[1]);
            // A fresh service is set up for each case, and the index in the title and body ties
            // each notification to its case.
            Notification n = receive(Robolectric.setupService(MyFcmListenerService.class), data, new RemoteMessage.Notification("Title " + i, "Body " + i));
            assertEquals("Title " + i, text(n, EXTRA_TITLE));
            assertEquals("Body " + i, text(n, EXTRA_TEXT));
            assertEquals(c[2], target(n));
        }
    }

    @Test
    public void pushMessageTakesDataTextAndPicture() throws Exception {
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        // An 8 by 8 PNG written in memory, served as the message's picture.
        ImageIO.write(new BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB), "png", png);
        // Port 0 lets the system choose a free port, which is read back for the img URL.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/p.png", exchange -> {
            // The header names a generic binary type, but a picture is still expected, so the
            // declared content type does not decide it.
            exchange.getResponseHeaders().set("Content-Type", "application/octet-stream");
            exchange.sendResponseHeaders(200, png.size());
            png.writeTo(exchange.getResponseBody());
            exchange.close();
        });
        server.start();
        try {
            Map<String, String> data = Map.of("alert", "Data title", "body", "Data body",
                    "img", "http://127.0.0.1:" + server.getAddress().getPort() + "/p.png");
            // With no notification part, the title and body must come from the data keys alert and
            // body.
            Notification n = receive(Robolectric.setupService(MyFcmListenerService.class), data, null);
            assertEquals("Data title", text(n, EXTRA_TITLE));
            assertEquals("Data body", text(n, EXTRA_TEXT));
            assertNotNull(n.extras.getParcelable(Notification.EXTRA_PICTURE));
        } finally {
            // stop(0) closes the server at once, in finally, so a failed assertion does not leave
            // the port open.
            server.stop(0);
        }
    }

    @Test
    public void tokenRefreshSubscribesByCommunityApp() {
        Set<String> topics = FirebaseMessaging.getInstance().topics;
        // The set is cleared so that each topic present after onTokenRefresh was added by it.
        topics.clear();
        MyInstanceIDListenerService service = Robolectric.setupService(MyInstanceIDListenerService.class);
        service.onTokenRefresh();
        assertTrue(topics.containsAll(List.of("ALL", "android", "bridenex_not_installed")));
        assertFalse(topics.contains("bridenex_installed"));
        installCommunity();
        service.onTokenRefresh();
        // After install, a second refresh adds the installed topic and drops the not-installed
        // one.
        assertTrue(topics.contains("bridenex_installed"));
        assertFalse(topics.contains("bridenex_not_installed"));
    }

    @Test
    public void splashOpensNotificationTargetAndCloses() {
        for (String[] c : new String[][] {{"3", LINK, LINK}, {"2", null, MARKET}}) {
            // In the second case the link extra is put as null, so only the type leads to the
            // store page.
            Intent intent = new Intent(app, SplashActivity.class).putExtra("type", c[0]).putExtra("link", c[1]);
            SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, intent).setup().get();
            // The target is started during setup, with no looper time, unlike the plain start,
            // which waits a second before starting home.
            Intent started = shadowOf(splash).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, started.getAction());
            assertEquals(c[2], started.getDataString());
            assertTrue(splash.isFinishing());
        }
    }
}
