/*
 * Builds the side menu as a list of eight strings and acts on a chosen string by its position in
 * that list. setupMenu must run before selectItem, because selectItem picks the action from the
 * index of the chosen string in the list that setupMenu filled. Each toggle reads and flips a
 * preference in the application's shared prefs. Navigation and sharing go to the hosting
 * HomeActivity. After acting, selectItem rebuilds the menu so toggle titles show the new state.
 */
package cc.bridenex.idealweight.fragments;

import android.content.Intent;
import android.net.Uri;
import android.widget.ArrayAdapter;

import java.util.ArrayList;
import java.util.List;

import cc.bridenex.idealweight.R;
import cc.bridenex.idealweight.activities.HomeActivity;
import cc.bridenex.idealweight.app.DailyAlarmApplication;
import cc.bridenex.idealweight.app.MyPrefs_;
import cc.bridenex.idealweight.app.ScreenEvents;
import cc.bridenex.idealweight.fragments.base.BaseFragment;

import nl.v.ListView;

public abstract class BaseMenuFragment extends BaseFragment {
    public static String appUrl = "market://details?id=cc.bridenex.idealweight";
    public static String shareTitle = "Ideal weight";
    protected ListView listView;
    /**
     * The order of entries here is what the switch in selectItem relies on: index 0 is the
     * calculator and index 7 is rate.
     */
    private final List<String> items = new ArrayList<>();

    // fills the menu; a setting's title shows its current state
    protected void setupMenu() {
        MyPrefs_ prefs = DailyAlarmApplication.prefs;
        items.clear();
        items.add(getString(R.string.menu_calculator));
        items.add(getString(prefs.isKgm().get() ? R.string.menu_weight_kg : R.string.menu_weight_lb));
        items.add(getString(prefs.isCenm().get() ? R.string.menu_height_cm : R.string.menu_height_inch));
        items.add(getString(prefs.isHijri().get() ? R.string.menu_hijri : R.string.menu_gregorian));
        items.add(getString(prefs.isNotificationEnabled().get() ? R.string.menu_tips_on : R.string.menu_tips_off));
        items.add(getString(R.string.menu_about));
        items.add(getString(R.string.menu_share));
        items.add(getString(R.string.menu_rate));
        listView.setAdapter(new ArrayAdapter<>(getActivity(), android.R.layout.simple_list_item_1, items));
    }

    /**
     * The string is matched with indexOf, so equal titles resolve to the first entry. A string not
     * in the list gives -1, which matches no case, and the menu is simply rebuilt.
     */
    protected void selectItem(String item) {
        ScreenEvents.trackMenuClick(item);
        // The host activity must be a HomeActivity, or this cast throws ClassCastException.
        HomeActivity home = (HomeActivity) getActivity();
        MyPrefs_ prefs = DailyAlarmApplication.prefs;
        switch (items.indexOf(item)) {
            case 0:
                home.resetHome();
                break;
            case 1:
                prefs.isKgm().put(!prefs.isKgm().get());
                // The first flag is true only for the weight-unit change here, and the second only
                // for the height-unit change in case 2.
                home.restartCalculator(true, false);
                break;
            case 2:
                prefs.isCenm().put(!prefs.isCenm().get());
                home.restartCalculator(false, true);
                break;
            case 3:
                prefs.isHijri().put(!prefs.isHijri().get());
                home.restartCalculator(false, false);
                break;
            case 4:
                prefs.isNotificationEnabled().put(!prefs.isNotificationEnabled().get());
                break;
            case 5:
                home.showFragment(new AboutFragment_());
                break;
            case 6:
                home.shareText(shareTitle, getString(R.string.share_content));
                break;
            case 7:
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(appUrl)));
                break;
        }
        // Rebuilt after every action, so a flipped toggle's title shows its new setting.
        setupMenu();
    }
}
