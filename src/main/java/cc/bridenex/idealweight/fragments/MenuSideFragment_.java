package cc.bridenex.idealweight.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import cc.bridenex.idealweight.R;

import nl.v.ListView;

public final class MenuSideFragment_ extends BaseMenuFragment
    implements c.a.a.c.a_2, c.a.a.c.b_2
{

    public MenuSideFragment_()
    {
        viewHelper = new c.a.a.c.c_2();
    }

    @Override
    public final View findViewById(int i)
    {
        if (rootView == null)
        {
            return null;
        } else
        {
            return rootView.findViewById(i);
        }
    }

    @Override
    public final void onCreate(Bundle bundle)
    {
        c.a.a.c.c_2 previousNotifier = c.a.a.c.c_2.a(viewHelper);
        c.a.a.c.c_2.a((c.a.a.c.b_2) this);
        super.onCreate(bundle);
        c.a.a.c.c_2.a(previousNotifier);
    }

    @Override
    public final View onCreateView(LayoutInflater layoutinflater, ViewGroup viewgroup, Bundle bundle)
    {
        rootView = super.onCreateView(layoutinflater, viewgroup, bundle);
        if (rootView == null)
            rootView = layoutinflater.inflate(R.layout.view_menu_listview, viewgroup, false);
        return rootView;
    }

    @Override
    public final void onViewCreated(View view, Bundle bundle)
    {
        super.onViewCreated(view, bundle);
        viewHelper.a((c.a.a.c.a_2) this);
    }

    @Override
    public final void a(c.a.a.c.a_2 hasViews)
    {
        listView = (ListView)hasViews.findViewById(R.id.menu_listview);
        if (listView != null)
            listView.setOnItemClickListener(new android.widget.AdapterView.OnItemClickListener() {

                @Override
                public final void onItemClick(AdapterView<?> adapterview, View view, int i, long l)
                {
                    MenuSideFragment_.this.selectItem((String)adapterview.getAdapter().getItem(i));
                }
            });
        setupMenu();
    }

    private View rootView;
    private final c.a.a.c.c_2 viewHelper;
}
