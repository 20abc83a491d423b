/*
 * Hosts the calculator and a side menu as fragments in the R.id.page and R.id.menu containers, and
 * gives fragments calls to swap the page, toggle the menu, show a random tip, share text, show
 * progress and rebuild the calculator after a unit change. The page field tracks the fragment in
 * R.id.page, and refresh sets the title and back button from whether that page is the calculator.
 * setupSlidingMenu creates the calculator and menu fragments that every other call uses, so it has
 * to run first.
 */
package cc.bridenex.idealweight.activities;

import android.app.Dialog;
import android.app.FragmentManager;
import android.content.Intent;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import java.util.Arrays;
import java.util.List;
import java.util.Random;

import cc.bridenex.idealweight.R;
import cc.bridenex.idealweight.activities.base.BaseActivity;
import cc.bridenex.idealweight.app.DailyAlarmApplication;
import cc.bridenex.idealweight.fragments.CalculatorFragment;
import cc.bridenex.idealweight.fragments.CalculatorFragment_;
import cc.bridenex.idealweight.fragments.MenuSideFragment_;
import cc.bridenex.idealweight.fragments.base.BaseFragment;

public class HomeActivity extends BaseActivity implements ActivityCallbacks {
    /**
     * Filled once when the class loads, from the tips string array, so
     * DailyAlarmApplication.appContext must already be set by then.
     */
    public static List<String> tips = Arrays.asList(DailyAlarmApplication.appContext.getResources().getStringArray(R.array.tips));

    protected Toolbar toolbar;
    protected TextView titleView;
    protected ImageButton backButton;
    protected ImageButton tipButton;
    protected ImageButton settingsButton;
    Dialog tipsDialog;
    CalculatorFragment calculator;
    BaseFragment menu;
    /**
     * Always the fragment last put into R.id.page; refresh and reset compare it to calculator by
     * identity.
     */
    BaseFragment page;

    // the plain form that HomeActivity_'s HasViews asks for (the framework's is generic since API 26)
    @Override
    public View findViewById(int id) {
        return super.findViewById(id);
    }

    public void setupSlidingMenu() {
        calculator = CalculatorFragment_.builder().build();
        menu = new MenuSideFragment_();
        page = calculator;
        // The menu is added and hidden in the same transaction, so it starts closed; refresh then
        // shows the app name, because page is the calculator.
        getFragmentManager().beginTransaction().add(R.id.page, calculator).add(R.id.menu, menu).hide(menu).commit();
        refresh();
    }

    public void toggleMenu() {
        if (menu.isHidden()) {
            getFragmentManager().beginTransaction().show(menu).commit();
        } else {
            getFragmentManager().beginTransaction().hide(menu).commit();
        }
    }

    public void resetHome() {
        reset();
    }

    public void showTipsDialog() {
        View view = getLayoutInflater().inflate(R.layout.view_tip_dialog, null);
        ((TextView) view.findViewById(R.id.tip_text)).setText(tips.get(new Random().nextInt(tips.size())));
        view.findViewById(R.id.close).setOnClickListener(new TipDialogCloseListener(this));
        // A new dialog is built on each call, and the field keeps only the latest one.
        tipsDialog = new Dialog(this);
        tipsDialog.setContentView(view);
        tipsDialog.show();
    }

    public void shareText(String title, String text) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_SUBJECT, title);
        intent.putExtra(Intent.EXTRA_TEXT, text);
        // The chooser lets the user pick the receiving app; the title is used both as the chooser
        // heading and as the subject.
        startActivity(Intent.createChooser(intent, title));
    }

    // the calculator stops while its pickers turn to the new units, and starts again showing the settings
    public void restartCalculator(boolean weightSwitched, boolean heightSwitched) {
        FragmentManager manager = getFragmentManager();
        // Only an added fragment is detached and attached again; if it is not added, the pickers
        // are still converted and the fragment is left as it was.
        boolean shown = calculator.isAdded();
        if (shown) {
            manager.beginTransaction().detach(calculator).commit();
            // commit only queues the detach; running it here tears the view down before the
            // pickers are converted, so the attach below builds the view again from the converted
            // pickers.
            manager.executePendingTransactions();
        }
        if (weightSwitched) {
            calculator.convertWeightPicker();
        }
        if (heightSwitched) {
            calculator.convertTallPickers();
        }
        if (shown) {
            manager.beginTransaction().attach(calculator).commit();
        }
    }

    @Override
    public void refresh() {
        // An identity check: any page other than the calculator instance counts as a subpage that
        // needs the back button.
        boolean home = page == calculator;
        titleView.setText(home ? R.string.app_name : R.string.menu_about);
        backButton.setVisibility(home ? View.GONE : View.VISIBLE);
    }

    @Override
    public void showFragment(BaseFragment fragment) {
        page = fragment;
        // replace removes whatever was in R.id.page, and the menu is hidden, so picking a page
        // from the menu also closes the menu.
        getFragmentManager().beginTransaction().replace(R.id.page, fragment).hide(menu).commit();
        refresh();
    }

    @Override
    public void showProgress() {
        progressDialog.show();
    }

    @Override
    public void hideProgress() {
        progressDialog.dismiss();
    }

    @Override
    public void reset() {
        // Shows the same calculator instance made in setupSlidingMenu, not a new one, so it comes
        // back with the values it already had.
        showFragment(calculator);
    }
}
