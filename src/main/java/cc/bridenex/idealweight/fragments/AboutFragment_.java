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
            AboutFragment_ aboutfragment_ = new AboutFragment_();
            aboutfragment_.setArguments(args);
            return aboutfragment_;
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
        if (rootView2 == null)
        {
            return null;
        } else
        {
            return rootView2.findViewById(i);
        }
    }

    @Override
    public final void onCreate(Bundle bundle)
    {
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(viewHelper);
        aboutText = getActivity().getResources().getString(R.string.about_content);
        super.onCreate(bundle);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public final View onCreateView(LayoutInflater layoutinflater, ViewGroup viewgroup, Bundle bundle)
    {
        rootView2 = super.onCreateView(layoutinflater, viewgroup, bundle);
        return rootView2;
    }

    @Override
    public final void onViewCreated(View view, Bundle bundle)
    {
        super.onViewCreated(view, bundle);
        viewHelper.notifyViewChanged(this);
    }

    private View rootView2;
    private final OnViewChangedNotifier viewHelper;
}
