/*
 * Application entry point that, on top of the base setup, initializes AnalyticsTrackers and
 * schedules a daily wake-up broadcast to RandomAlarm, starting at the next 06:00. It also holds
 * UnitSettings, small wrappers that read one boolean preference each through the shared prefs
 * field.
 */
package cc.bridenex.idealweight.app;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import org.androidannotations.api.sharedpreferences.BooleanPrefField;

import java.util.Calendar;

public class DailyAlarmApplication extends BaseApplication {
    @Override
    public void onCreate() {
        super.onCreate();
        // Runs once per process, which the single-call rule of AnalyticsTrackers.initialize
        // requires.
        AnalyticsTrackers.initialize(this);

        // Built from the current time with hour, minute and second replaced; the milliseconds
        // field keeps its current value.
        Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(System.currentTimeMillis());
        cal.set(Calendar.HOUR_OF_DAY, 6);
        cal.set(Calendar.MINUTE, 0);
        cal.set(Calendar.SECOND, 0);
        // after six today, the first alarm is at six tomorrow
        if (cal.getTimeInMillis() < System.currentTimeMillis()) {
            cal.add(Calendar.DAY_OF_MONTH, 1);
        }

        AlarmManager am = (AlarmManager) getApplicationContext().getSystemService(Context.ALARM_SERVICE);

        Intent intent = new Intent(this, RandomAlarm.class);
        // Request code 101 with the same intent yields the same PendingIntent on each launch, so
        // the cancel below removes any alarm set by an earlier process start before it is set
        // again.
        PendingIntent pi = PendingIntent.getBroadcast(getApplicationContext(), 101, intent, PendingIntent.FLAG_UPDATE_CURRENT);

        //Cancel alarms
        am.cancel(pi);

        //Set repeating every day but with alarm manager is inexact
        am.setInexactRepeating(AlarmManager.RTC_WAKEUP, cal.getTimeInMillis(), AlarmManager.INTERVAL_DAY, pi);
    }

    // the unit and calendar settings, each read from its preference
    public static final class UnitSettings {
        /**
         * The preference every getter below reads; which preference it is depends only on the
         * factory that built the instance.
         */
        private final BooleanPrefField setting;

        private UnitSettings(BooleanPrefField setting) {
            this.setting = setting;
        }

        public static UnitSettings weight() {
            return new UnitSettings(prefs.isKgm());
        }

        public static UnitSettings height() {
            return new UnitSettings(prefs.isCenm());
        }

        public static UnitSettings calendar() {
            return new UnitSettings(prefs.isHijri());
        }

        public boolean isKgm() {
            return setting.get();
        }

        public boolean isCentimeter() {
            return setting.get();
        }

        public boolean isHijri() {
            return setting.get();
        }
    }
}
