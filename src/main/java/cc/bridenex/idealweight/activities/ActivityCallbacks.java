/*
 * Declares the callbacks an activity offers its fragments: refreshing, showing a fragment,
 * toggling a progress indicator and resetting.
 */
package cc.bridenex.idealweight.activities;

public interface ActivityCallbacks {
    void refresh();
    void showFragment(cc.bridenex.idealweight.fragments.base.BaseFragment fragment);
    void showProgress();
    void hideProgress();
    void reset();
}
