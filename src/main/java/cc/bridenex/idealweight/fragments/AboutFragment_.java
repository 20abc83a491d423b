package cc.bridenex.idealweight.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cc.bridenex.idealweight.R;

public final class AboutFragment_ extends AboutFragment
    implements c.a.a.c.a_2
{
    public static final class AboutFragmentBuilder extends c.a.a.a.c_2<AboutFragmentBuilder, AboutFragment>
    {

        public final AboutFragment a()
        {
            AboutFragment_ aboutfragment_ = new AboutFragment_();
            aboutfragment_.setArguments(a);
            return aboutfragment_;
        }

        public AboutFragmentBuilder()
        {
        }
    }


    public AboutFragment_()
    {
        viewHelper = new c.a.a.c.c_2();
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
        c.a.a.c.c_2 previousNotifier = c.a.a.c.c_2.a(viewHelper);
        aboutText = getActivity().getResources().getString(R.string.about_content);
        super.onCreate(bundle);
        c.a.a.c.c_2.a(previousNotifier);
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
        viewHelper.a(this);
    }

    private View rootView2;
    private final c.a.a.c.c_2 viewHelper;
}
