/*
 * Click listener that closes the home activity's tips dialog; it reads the dialog field at click
 * time, so it dismisses whichever dialog is set then.
 */
package cc.bridenex.idealweight.activities;

import android.view.View;

final class TipDialogCloseListener implements View.OnClickListener {
    final HomeActivity activity;

    TipDialogCloseListener(HomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        activity.tipsDialog.dismiss();
    }
}
