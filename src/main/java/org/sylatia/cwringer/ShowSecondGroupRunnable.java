/*
 * Follow-up of the second setup transition: it reveals the first credit container and scales its
 * buttons in, then chains ShowThirdGroupRunnable, so the two rows appear in turn.
 */
package org.sylatia.cwringer;

import android.view.View;

final class ShowSecondGroupRunnable implements Runnable {
    final ButtonFlyInAnimationListener listener;

    ShowSecondGroupRunnable(ButtonFlyInAnimationListener listener) {
        this.listener = listener;
    }

    @Override
    public final void run() {
        listener.flyInListener.activity.creditButtons1.setVisibility(View.VISIBLE);
        Runnable actionRunnable = new ShowThirdGroupRunnable(this);
        PlayerSetupActivity.scaleInChildren(listener.flyInListener.activity, listener.flyInListener.activity.creditButtons1, actionRunnable);
    }
}
