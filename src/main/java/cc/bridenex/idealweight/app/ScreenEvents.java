/*
 * Sends click events for the menu and home screens through the shared tracker, with the clicked
 * item as the label; AnalyticsTrackers must be initialized first, or each call throws.
 */
package cc.bridenex.idealweight.app;

public final class ScreenEvents {
    public static void trackMenuClick(String label) {
        AnalyticsTrackers.getInstance().sendEvent("Menu screen", "click", label);
    }

    public static void trackHomeClick(String label) {
        AnalyticsTrackers.getInstance().sendEvent("Home screen", "click", label);
    }
}
