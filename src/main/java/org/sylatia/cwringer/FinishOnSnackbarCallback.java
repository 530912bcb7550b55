/*
 * Ties a snackbar's lifecycle to the base activity it was built with, so the screen closes when
 * the snackbar appears or goes away.
 */
package org.sylatia.cwringer;

import android.support.design.widget.Snackbar;

/**
 * Both overridden callbacks, onDismissed and onShown, finish the activity.
 */
final class FinishOnSnackbarCallback extends Snackbar.Callback {
    final BaseActivity activity;

    FinishOnSnackbarCallback(BaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onDismissed(Snackbar snackbar, int event) {
        activity.finish();
    }

    @Override
    public final void onShown(Snackbar snackbar) {
        activity.finish();
    }
}
