/*
 * Keeps this device's Firebase topic subscriptions in step with its registration token and with
 * whether the cc.bridenex.community package is installed. It reads the application context, which
 * must be set before subscribeToTopics is called.
 */
package cc.bridenex.idealweight.fcm;

import cc.bridenex.idealweight.app.DailyAlarmApplication;
import cc.bridenex.idealweight.utils.PackageChecker;

import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.FirebaseInstanceIdService;
import com.google.firebase.messaging.FirebaseMessaging;

public class MyInstanceIDListenerService extends FirebaseInstanceIdService {

    @Override
    public final void onTokenRefresh() {

        // The refreshed token is fetched but not stored; subscriptions are then renewed.
        FirebaseInstanceId.getInstance().getToken();
        subscribeToTopics();
    }

    // subscribes the client in specific topics
    public static void subscribeToTopics() {
        // topics for messages addressed to all users
        FirebaseMessaging.getInstance().subscribeToTopic("ALL");
        FirebaseMessaging.getInstance().subscribeToTopic("android");

        // keep the topics in line with whether the community app is installed
        if (PackageChecker.isInstalled("cc.bridenex.community", DailyAlarmApplication.appContext.getPackageManager())) {
            // Subscribing to one topic of the pair and unsubscribing from the other leaves the
            // device in exactly one of them, whichever state it was in before.
            FirebaseMessaging.getInstance().subscribeToTopic("bridenex_installed");
            FirebaseMessaging.getInstance().unsubscribeFromTopic("bridenex_not_installed");
        } else {
            FirebaseMessaging.getInstance().unsubscribeFromTopic("bridenex_installed");
            FirebaseMessaging.getInstance().subscribeToTopic("bridenex_not_installed");
        }
    }

}
