package cc.bridenex.idealweight.activities;

import android.view.View;

final class B2Closure4 implements View.OnClickListener {
    final HomeActivity activity;

    B2Closure4(HomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        activity.tipsDialog.dismiss();
    }
}
