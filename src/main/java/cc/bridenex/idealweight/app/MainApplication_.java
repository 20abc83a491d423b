/*
 * Stores itself and creates the shared prefs before calling the parent onCreate, so both are set
 * by the time that runs.
 */
package cc.bridenex.idealweight.app;

public final class MainApplication_ extends DailyAlarmApplication {
    private static DailyAlarmApplication instance;

    @Override
    public final void onCreate() {
        instance = this;
        prefs = new MyPrefs_(this);
        super.onCreate();
    }
}
