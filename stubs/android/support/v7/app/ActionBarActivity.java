// Stand-in for the support library's v7 ActionBarActivity: a plain framework Activity here.
package android.support.v7.app;

public class ActionBarActivity extends android.app.Activity {
}
