// Stand-in for the support library's v4 FragmentTabHost: the framework TabHost here.
package android.support.v4.app;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TabHost;

@SuppressWarnings("deprecation")
public class FragmentTabHost extends TabHost {
    public FragmentTabHost(Context context) {
        super(context);
    }

    public FragmentTabHost(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
