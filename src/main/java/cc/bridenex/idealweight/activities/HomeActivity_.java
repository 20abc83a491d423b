/*
 * Subclass of HomeActivity that binds the home screen's views and click handlers once its layout
 * is set. During the parent's onCreate, it swaps in this instance's OnViewChangedNotifier, so that
 * anything registering for view changes lands on this delegate, then restores the previous
 * notifier and sets the home layout. Each setContentView overload forwards to the parent and then
 * notifies the delegate, which calls onViewChanged. onViewChanged looks up the toolbar, title and
 * buttons by id and wires the back, settings and tip buttons to resetHome, toggleMenu and
 * showTipsDialog. Other code opens this screen through intent(context).
 */
package cc.bridenex.idealweight.activities;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import org.androidannotations.api.SdkVersionHelper;
import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

import cc.bridenex.idealweight.R;

public final class HomeActivity_ extends HomeActivity implements HasViews, OnViewChangedListener {
    private final OnViewChangedNotifier delegate = new OnViewChangedNotifier();

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // The previous notifier is restored right after super.onCreate, so the swap lasts only for
        // that call; registering this here is what makes the delegate call onViewChanged later.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(this.delegate);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Setting the layout after the notifier is restored still reaches onViewChanged, because
        // the overridden setContentView notifies the delegate directly.
        setContentView(R.layout.screen_home_activity);
    }

    @Override
    public final void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        this.delegate.notifyViewChanged(this);
    }

    @Override
    public final void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        this.delegate.notifyViewChanged(this);
    }

    @Override
    public final void setContentView(View view) {
        super.setContentView(view);
        this.delegate.notifyViewChanged(this);
    }

    public static IntentBuilder_ intent(Context context) {
        return new IntentBuilder_(context);
    }

    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only below SDK version 5 is a first, non-repeated back press routed to onBackPressed; in
        // every case the event still goes on to the parent's handler.
        if (SdkVersionHelper.getSdkInt() < 5 && keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            onBackPressed();
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public final void onViewChanged(HasViews finder) {
        // Views missing from the layout come back null, so each click listener below is set only
        // when its button was found.
        this.settingsButton = (ImageButton) finder.findViewById(R.id.toolbar_settings);
        this.titleView = (TextView) finder.findViewById(R.id.title);
        this.toolbar = (Toolbar) finder.findViewById(R.id.toolbar);
        this.backButton = (ImageButton) finder.findViewById(R.id.back);
        this.tipButton = (ImageButton) finder.findViewById(R.id.tip);
        if (this.backButton != null) {
            this.backButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View view) {
                    HomeActivity_.this.resetHome();
                }
            });
        }
        if (this.settingsButton != null) {
            this.settingsButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View v) {
                    HomeActivity_.this.toggleMenu();
                }
            });
        }
        if (this.tipButton != null) {
            this.tipButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View v) {
                    HomeActivity_.this.showTipsDialog();
                }
            });
        }
        // Runs on every view-change notification, after all the view fields above have been
        // assigned.
        setupSlidingMenu();
    }

    /**
     * Builder for intents that open HomeActivity_; flags and start come from
     * ActivityIntentBuilder, as SplashActivity uses them.
     */
    public static class IntentBuilder_ extends ActivityIntentBuilder<IntentBuilder_> {
        public IntentBuilder_(Context context) {
            super(context, HomeActivity_.class);
        }
    }
}
