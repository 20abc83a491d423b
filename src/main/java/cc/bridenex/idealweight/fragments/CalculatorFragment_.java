/*
 * Extends CalculatorFragment to load the four unit labels from resources in onCreate, before the
 * parent's onCreate runs, and to keep the view returned by onCreateView for findViewById. The
 * static builder() returns a builder whose build() creates this subclass with the builder's
 * arguments. onViewCreated notifies listeners on the fragment's own notifier after the parent's
 * setup.
 */
package cc.bridenex.idealweight.fragments;

import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedNotifier;

import cc.bridenex.idealweight.R;

public final class CalculatorFragment_ extends CalculatorFragment
    implements HasViews
{
    public static final class CalculatorFragmentBuilder extends FragmentBuilder<CalculatorFragmentBuilder, CalculatorFragment>
    {

        public final CalculatorFragment build()
        {
            // Creates the subclass so the label loading and view lookup below take effect.
            CalculatorFragment_ fragment = new CalculatorFragment_();
            fragment.setArguments(args);
            return fragment;
        }

        public CalculatorFragmentBuilder()
        {
        }
    }


    public CalculatorFragment_()
    {
        viewHelper = new OnViewChangedNotifier();
    }

    public static CalculatorFragmentBuilder builder()
    {
        return new CalculatorFragmentBuilder();
    }

    @Override
    public final View findViewById(int i)
    {
        // Lookups before onCreateView has returned yield null.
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
        // The fragment's notifier is current only while onCreate runs, and the previous one is
        // restored afterwards.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(viewHelper);
        Resources resources = getActivity().getResources();
        // Writes the shared static labels, so the most recently created instance sets them for
        // all; CalculatorFragment.onResume reads them later.
        poundLabel = resources.getString(R.string.rb_pound);
        cmLabel = resources.getString(R.string.tv_cm);
        kgLabel = resources.getString(R.string.rb_kgm);
        inchLabel = resources.getString(R.string.tv_inch);
        super.onCreate(bundle);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public final View onCreateView(LayoutInflater layoutinflater, ViewGroup viewgroup, Bundle bundle)
    {
        // Kept so findViewById searches this fragment's own tree, which the parent reuses across
        // calls.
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
