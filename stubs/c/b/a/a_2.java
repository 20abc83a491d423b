// Stand-in for the rating-prompt library's entry point (shrunk name c.b.a.a_2): keeps its
// settings and counts launches; shows nothing.
package c.b.a;

import android.app.Activity;

public class a_2 {
    public static c_2 options;
    public static int launchesUntilPrompt;
    public static int launches;

    // Starts the library: nothing to start here.
    public static void a() {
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
    }
}
