/*
 * Extends AboutFragment to supply the about text and a view lookup through AndroidAnnotations.
 * onCreate loads the text before the parent's onCreate runs. onCreateView keeps the returned view
 * so findViewById can search it. onViewCreated notifies listeners on this fragment's own notifier
 * after the parent's setup, and a nested builder creates instances that carry the builder's
 * argument bundle.
 */
package cc.bridenex.idealweight.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedNotifier;

import cc.bridenex.idealweight.R;

public final class AboutFragment_ extends AboutFragment
    implements HasViews
{
    public static final class AboutFragmentBuilder extends FragmentBuilder<AboutFragmentBuilder, AboutFragment>
    {

        public final AboutFragment build()
        {
            // Creates this subclass, so the overrides below run even though callers see an
            // AboutFragment.
            AboutFragment_ fragment = new AboutFragment_();
            fragment.setArguments(args);
            return fragment;
        }

        public AboutFragmentBuilder()
        {
        }
    }


    public AboutFragment_()
    {
        viewHelper = new OnViewChangedNotifier();
    }

    @Override
    public final View findViewById(int i)
    {
        // Lookups before onCreateView has returned, or after it returned null, yield null.
        if (contentView == null)
        {
            return null;
        } else
        {
            return contentView.findViewById(i);
        }
    }

    @Override
    public final void onCreate(Bundle bundle)
    {
        // This fragment's notifier is current only while onCreate runs; the previous one is put
        // back afterwards so other components keep theirs.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(viewHelper);
        // Must run before onViewCreated, which copies aboutText into the content view;
        // getActivity() is non-null here because onCreate follows attachment.
        aboutText = getActivity().getResources().getString(R.string.about_content);
        super.onCreate(bundle);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public final View onCreateView(LayoutInflater layoutinflater, ViewGroup viewgroup, Bundle bundle)
    {
        contentView = super.onCreateView(layoutinflater, viewgroup, bundle);
        return contentView;
    }

    @Override
    public final void onViewCreated(View view, Bundle bundle)
    {
        super.onViewCreated(view, bundle);
        viewHelper.notifyViewChanged(this);
    }

    private View contentView;
    private final OnViewChangedNotifier viewHelper;
}
