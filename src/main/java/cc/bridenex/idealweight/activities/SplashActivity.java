/*
 * Launch screen that first subscribes to messaging topics. If MyFcmListenerService handles the
 * launch intent as a notification, the screen closes at once; otherwise it shows a full-screen
 * splash image for one second, then opens the home screen and finishes.
 */
package cc.bridenex.idealweight.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;

import cc.bridenex.idealweight.R;
import cc.bridenex.idealweight.fcm.MyFcmListenerService;
import cc.bridenex.idealweight.fcm.MyInstanceIDListenerService;

public class SplashActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        // Must come before super.onCreate and setContentView, because Android rejects window
        // feature requests once content has been added.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);

        MyInstanceIDListenerService.subscribeToTopics();

        super.onCreate(savedInstanceState);

        // When the intent is handled as a notification, no splash image is shown at all.
        if (MyFcmListenerService.handleNotificationIntent(this, this.getIntent())) {
            finish();
        } else {
            ImageView image = new ImageView(getBaseContext());
            image.setScaleType(ImageView.ScaleType.FIT_XY);
            image.setImageResource(R.drawable.splash);
            this.setContentView(image, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    // the user left the splash before the delay ended
                    if (isFinishing()) {
                        return;
                    }
                    // FLAG_ACTIVITY_CLEAR_TOP clears any activities above an existing home
                    // instance in the task, and finishing keeps the splash out of the back stack.
                    HomeActivity_.intent(SplashActivity.this)
                            .flags(Intent.FLAG_ACTIVITY_CLEAR_TOP).start();
                    finish();
                }
            }, 1000);
        }
    }
}
