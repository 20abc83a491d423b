// Stand-in for the rating-prompt library's entry point (shrunk name c.b.a.a_2): counts
// launches and records whether the prompt would show; shows nothing.
package c.b.a;

import android.app.Activity;

public class a_2 {
    public static c_2 options;
    public static int launchesUntilPrompt;
    public static int launches;
    public static boolean wouldShow;

    // Starts (resets) the launch counting.
    public static void a() {
        launches = 0;
        wouldShow = false;
    }

    // Keeps the options.
    public static void a(c_2 options) {
        a_2.options = options;
    }

    // Keeps the launch count to wait for.
    public static void a(int times) {
        launchesUntilPrompt = times;
    }

    // Counts a launch.
    public static void a(Activity activity) {
        launches++;
        wouldShow = launches >= launchesUntilPrompt;
    }
}
