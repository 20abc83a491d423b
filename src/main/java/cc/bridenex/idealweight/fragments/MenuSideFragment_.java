/*
 * Extends BaseMenuFragment to bind the menu list once its view exists. onCreate registers this
 * fragment as a listener on its own notifier. onViewCreated fires that notifier, which calls
 * onViewChanged to attach the item click handler and then setupMenu. onCreateView inflates the
 * menu list layout itself when the parent returns no view.
 */
package cc.bridenex.idealweight.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

import cc.bridenex.idealweight.R;

import nl.v.ListView;

public final class MenuSideFragment_ extends BaseMenuFragment
    implements HasViews, OnViewChangedListener
{

    public MenuSideFragment_()
    {
        viewHelper = new OnViewChangedNotifier();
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
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(viewHelper);
        // Registration happens while viewHelper is current, so it lands on this fragment's
        // notifier; that is what makes onViewChanged run after the view is created.
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        super.onCreate(bundle);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public final View onCreateView(LayoutInflater layoutinflater, ViewGroup viewgroup, Bundle bundle)
    {
        rootView = super.onCreateView(layoutinflater, viewgroup, bundle);
        // When the parent supplies no view, the fallback layout is inflated here and also kept for
        // findViewById.
        if (rootView == null)
            rootView = layoutinflater.inflate(R.layout.view_menu_listview, viewgroup, false);
        return rootView;
    }

    @Override
    public final void onViewCreated(View view, Bundle bundle)
    {
        super.onViewCreated(view, bundle);
        viewHelper.notifyViewChanged(this);
    }

    @Override
    public final void onViewChanged(HasViews hasViews)
    {
        // Looked up through this fragment's findViewById, which searches the view kept by
        // onCreateView.
        listView = (ListView)hasViews.findViewById(R.id.menu_listview);
        if (listView != null)
            listView.setOnItemClickListener(new android.widget.AdapterView.OnItemClickListener() {

                @Override
                public final void onItemClick(AdapterView<?> adapterview, View view, int i, long l)
                {
                    // Items are cast to String, so the list adapter must hold strings; the chosen
                    // string is passed to selectItem.
                    MenuSideFragment_.this.selectItem((String)adapterview.getAdapter().getItem(i));
                }
            });
        // Runs even when no list view was found.
        setupMenu();
    }

    private View rootView;
    private final OnViewChangedNotifier viewHelper;
}
