/*
 * Turns each incoming Firebase message into a system notification. Tapping it opens a deep link,
 * an installed app, a Play Store page, a web link or the splash screen, chosen by the message's
 * numeric type. onMessageReceived merges the notification payload with data keys into a title,
 * body, type and link, and builds the target intent on the calling thread. It then hands a task to
 * a background executor that fetches an optional image, builds the notification and posts it
 * through showNotification. handleNotificationIntent applies the same type routing to an intent
 * that carries string extras, and reports whether it started an activity.
 */
package cc.bridenex.idealweight.fcm;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.support.v4.app.NotificationCompat;
import android.text.TextUtils;

import org.androidannotations.api.BackgroundExecutor;

import cc.bridenex.idealweight.R;
import cc.bridenex.idealweight.activities.HomeActivity;
import cc.bridenex.idealweight.activities.SplashActivity;
import cc.bridenex.idealweight.utils.PackageChecker;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import java.io.InputStream;
import java.net.URL;
import java.util.Map;
import java.util.Random;

public class MyFcmListenerService extends FirebaseMessagingService {

    // extra key carrying the notification's action id
    public static String actionIdExtra = "EXTRA_ACTION_ID";
    public static String typeExtra = "EXTRA_TYPE";

    // notification type  (topic, app or link)
    public static int TYPE_TOPIC = 1;
    public static int TYPE_APP = 2;
    public static int TYPE_LINK = 3;

    /**
     * Per-message state written by onMessageReceived and read while choosing the tap target; both
     * are reset at the start of every message.
     */
    int type;
    String link;

    public MyFcmListenerService() {
        super();
    }

    @Override
    public final void onMessageReceived(RemoteMessage message) {
        String title = "";
        String msg = "";
        Map<String, String> data = message.getData();
        // a message without a type or link has none of the previous message's
        type = 0;
        link = null;
        try {
            if (message.getNotification() != null) {
                title = message.getNotification().getTitle();
                msg = message.getNotification().getBody();
            }

            // Data keys take precedence over the notification payload: a data alert replaces the
            // payload title and a data body replaces its text.
            if (data != null) {
                if (data.containsKey("alert"))
                    title = data.get("alert");
                if (data.containsKey("body"))
                    msg = data.get("body");
                if (data.containsKey("type"))
                    type = Integer.parseInt(data.get("type"));
                if (data.containsKey("link"))
                    link = data.get("link");
            }

            // isEmpty covers both null and an empty string, so the title is never blank when the
            // notification is built.
            if (TextUtils.isEmpty(title)) {
                title = getString(R.string.app_name);
            }

            try {

                // A missing img key leaves the URL empty, which the background task treats as no
                // picture.
                final String imageUrl = data.containsKey("img") ? data.get("img") : "";

                Intent intent = new Intent();
                // Stays 0 when there is no id key; a non-numeric id throws, is caught by the inner
                // catch, and the notification is dropped.
                int _id = 0;
                if (data.containsKey("id")) {
                    _id = Integer.parseInt(data.get("id"));
                }


                // put id to intent to use it if his on ContainTopic type
                if (_id > 0)
                    intent.putExtra(actionIdExtra, _id);

                if (type == TYPE_TOPIC) {

                    boolean isInstalled = PackageChecker.isInstalled("cc.bridenex.community", getPackageManager());
                    if (isInstalled) {
                        // go to Bridenex App

                        intent.putExtra(actionIdExtra, _id);

                        intent = new Intent(Intent.ACTION_VIEW);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        intent.setData(Uri.parse("bridenex://cc.bridenex/topic/" + _id));


                    } else {
                        // go to Play Store to install the Bridenex
                        intent = new Intent(Intent.ACTION_VIEW);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        intent.setData(Uri.parse("market://details?id=cc.bridenex.community"));

                    }

                } else if (type == TYPE_APP) {

                    boolean isInstalled = PackageChecker.isInstalled("cc.bridenex.community", getPackageManager());
                    if (isInstalled) {
                        // installed
                        intent = getPackageManager().getLaunchIntentForPackage("cc.bridenex.community");
                    } else {
                        // go to Play Store to install the Bridenex
                        intent = new Intent(Intent.ACTION_VIEW);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        intent.setData(Uri.parse("market://details?id=cc.bridenex.community"));

                    }

                } else if (type == TYPE_LINK) {
                    // A link message with an empty or missing link falls back to the splash
                    // screen, like an unknown type.
                    if (!TextUtils.isEmpty(link)) {
                        intent = new Intent(Intent.ACTION_VIEW, Uri.parse(link));
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    } else {
                        intent.setClass(this, SplashActivity.class);
                    }
                } else {
                    // Type 0 (no type key) and any unrecognized number open the splash screen.
                    intent.setClass(this, SplashActivity.class);
                }


                // Final copies let the anonymous task capture these values, since it runs after
                // this method has returned.
                final String textTitle = title;
                final String textMsg = msg;
                final Intent finalIntent = intent;

                // builds and shows the notification in the background, since the image is downloaded
                BackgroundExecutor.Task notificationTask = new BackgroundExecutor.Task("", 0, "") {
                    @Override
                    public void execute() {
                        try {

                            Bitmap remote_picture = null;
                            NotificationCompat.BigPictureStyle notiStyle = null;

                            if (!TextUtils.isEmpty(imageUrl)) {
                                try {
                                    if (!TextUtils.isEmpty(imageUrl)) {
                                        URL url = new URL(imageUrl);
                                        // If the image fails to open or decode, remote_picture
                                        // stays null or the catch runs, and the notification is
                                        // still posted with text only.
                                        try (InputStream in = (InputStream) url.getContent()) {
                                            remote_picture = BitmapFactory.decodeStream(in);
                                        }
                                    }
                                    if (remote_picture != null) {
                                        notiStyle = new NotificationCompat.BigPictureStyle();
                                        notiStyle.bigPicture(remote_picture);
                                        // The title doubles as the summary line shown with the
                                        // expanded picture.
                                        notiStyle.setSummaryText(textTitle);
                                    }

                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                            NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(MyFcmListenerService.this);

                            // Big-text style is the default so long bodies can expand; a builder
                            // holds one style, so a decoded picture replaces it further down.
                            NotificationCompat.BigTextStyle bTxt = new NotificationCompat.BigTextStyle();
                            bTxt.bigText(textMsg);
                            mBuilder.setStyle(bTxt);

                            // A random request code keeps PendingIntents for separate
                            // notifications distinct; with a fixed code, FLAG_UPDATE_CURRENT would
                            // rewrite the extras of earlier pending notifications with this one's.
                            // FLAG_ONE_SHOT lets each tap intent fire once.
                            int requestID = new Random().nextInt();

                            // Creates the PendingIntent
                            PendingIntent notifyPendingIntent =
                                    PendingIntent.getActivity(
                                            MyFcmListenerService.this,
                                            requestID,
                                            finalIntent,
                                            PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_UPDATE_CURRENT
                                    );

                            mBuilder.setContentTitle(textTitle).setContentText(textMsg)
                                    .setTicker(textTitle).setSmallIcon(R.drawable.ic_tap_alerts)
                                    .setLargeIcon(BitmapFactory.decodeResource(MyFcmListenerService.this.getResources(), R.drawable.ic_launcher))
                                    .setContentIntent(notifyPendingIntent).setAutoCancel(true)
                                    .setDefaults(Notification.DEFAULT_ALL);
                            if (notiStyle != null)
                                mBuilder.setStyle(notiStyle);
                            Notification notification = mBuilder.build();
                            showNotification(MyFcmListenerService.this, notification);
                        } catch (Throwable t) {
                            // Any error is passed to the default uncaught-exception handler as if
                            // it had escaped this thread, rather than being lost inside the
                            // executor.
                            Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), t);
                        }
                    }
                };
                BackgroundExecutor.execute(notificationTask);

            } catch (Exception e) {
                e.printStackTrace();
            }


        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    public static void showNotification(Context context,
                                        Notification notification) {
        if (context == null || notification == null)
            return;
        NotificationManager nm = (NotificationManager) context
                .getSystemService(Context.NOTIFICATION_SERVICE);
        // Truncating the millisecond clock to int gives each call a new id, so notifications stack
        // instead of replacing each other, unless two are posted in the same millisecond.
        int notificationId = (int) System.currentTimeMillis();
        try {
            notification.priority = Notification.PRIORITY_MAX;
            // Overwrites the builder's DEFAULT_ALL with sound and lights only, so the default
            // vibration is dropped.
            notification.defaults = Notification.DEFAULT_SOUND
                    | Notification.DEFAULT_LIGHTS;
            nm.notify(notificationId, notification);
        } catch (SecurityException e) {
        }
    }

    // check if there notification intent, extract the data to open the link
    // returns true if an activity was started for it
    public static boolean handleNotificationIntent(Context context, Intent intent) {

        boolean started = false;
        if (intent != null) {
            // Extras are read as strings here, so types are matched against the text form of the
            // constants, "1", "2" and "3"; a missing type matches none of them.
            String type = intent.getStringExtra("type");
            String link = intent.getStringExtra("link");
            String id = intent.getStringExtra("id");
            Intent targetIntent = new Intent();

            if (("" + TYPE_TOPIC).equalsIgnoreCase(type)) {

                Intent notificationIntent;
                if (PackageChecker.isInstalled("cc.bridenex.community", context.getPackageManager())) {
                    // go to Bridenex App
                    targetIntent.setClass(context, HomeActivity.class);
                    targetIntent.putExtra(actionIdExtra, id);

                    notificationIntent = new Intent(Intent.ACTION_VIEW);
                    notificationIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    notificationIntent.setData(Uri.parse("bridenex://cc.bridenex/topic/" + id));
                } else {
                    // go to Play Store to install the Bridenex
                    notificationIntent = new Intent(Intent.ACTION_VIEW);
                    notificationIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    notificationIntent.setData(Uri.parse("market://details?id=cc.bridenex.community"));
                }
                // Both topic branches end here, opening either the deep link or the store page.
                context.startActivity(notificationIntent);
                started = true;


            } else if (("" + TYPE_APP).equalsIgnoreCase(type)) {
                PackageManager packageManager = context.getPackageManager();
                boolean isInstalled = PackageChecker.isInstalled("cc.bridenex.community", packageManager);
                if (isInstalled) {
                    // installed
                    targetIntent = packageManager.getLaunchIntentForPackage("cc.bridenex.community");
                } else {
                    // Bridenex not installed
                    // go to Play Store to install the Bridenex
                    targetIntent = new Intent(Intent.ACTION_VIEW);
                    targetIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    targetIntent.setData(Uri.parse("market://details?id=cc.bridenex.community"));
                }
                context.startActivity(targetIntent);
                started = true;

            } else if (("" + TYPE_LINK).equalsIgnoreCase(type)) {
                // A link type with an empty link starts nothing and returns false, leaving the
                // intent to the caller.
                if (!TextUtils.isEmpty(link)) {
                    targetIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(link));
                    targetIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(targetIntent);
                    started = true;
                }
            }


        }

        return started;
    }
}
