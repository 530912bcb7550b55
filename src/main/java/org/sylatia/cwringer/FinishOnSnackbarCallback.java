package org.sylatia.cwringer;

import android.support.design.widget.Snackbar;

/**
 * Both overridden callbacks, a() and b(), finish the activity.
 */
final class FinishOnSnackbarCallback extends Snackbar.Callback {
    final BaseActivity activity;

    FinishOnSnackbarCallback(BaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void b() {
        activity.finish();
    }

    @Override
    public final void a() {
        activity.finish();
    }
}
