/*
 * Base for the app's activities. Each instance gets a progress dialog and subscribes itself to the
 * default EventBus for its lifetime. It reports start and stop to Google Analytics and records
 * itself as the application's current activity while resumed. On pause and destroy it clears that
 * slot only if the slot still holds this instance, so a later activity that has already set itself
 * is kept.
 */
package cc.bridenex.idealweight.activities.base;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;

import cc.bridenex.idealweight.app.DailyAlarmApplication;
import cc.bridenex.idealweight.app.HitTypes;

import com.google.android.gms.analytics.GoogleAnalytics;

import de.greenrobot.event.EventBus;

public abstract class BaseActivity extends ActionBarActivity {
    protected ProgressDialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        progressDialog = new ProgressDialog(this);
        EventBus.getDefault().register(this);

        c.b.a.a_2.a();
        c.b.a.a_2.a(new c.b.a.c_2());
        c.b.a.a_2.a(2);
        c.b.a.a_2.a(this);
    }

    @Override
    protected void onStart() {
        super.onStart();
        GoogleAnalytics.getInstance(this).reportActivityStart(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        GoogleAnalytics.getInstance(this).reportActivityStop(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        DailyAlarmApplication.setCurrentActivity(this);
    }

    @Override
    protected void onPause() {
        clearCurrentActivity();
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        clearCurrentActivity();
        // Pairs with the register call in onCreate; without it the bus would go on delivering
        // events to a destroyed activity.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }


    private void clearCurrentActivity() {
        BaseActivity currActivity = DailyAlarmApplication.currentActivity();
        if (currActivity != null && currActivity == this) {
            DailyAlarmApplication.setCurrentActivity(null);
        }
    }

    // EVENTS
    public void onEventMainThread(HitTypes.Transaction transaction){
        finish();
    }
}
