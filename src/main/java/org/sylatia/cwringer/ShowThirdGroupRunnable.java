/*
 * Last link of the credit reveal, run after the first credit row scales in: it shows the second
 * credit container and scales its children in, with nothing chained after it.
 */
package org.sylatia.cwringer;

import android.view.View;

final class ShowThirdGroupRunnable implements Runnable {
    final ShowSecondGroupRunnable secondGroupRunnable;

    ShowThirdGroupRunnable(ShowSecondGroupRunnable secondGroupRunnable) {
        this.secondGroupRunnable = secondGroupRunnable;

    }

    @Override
    public final void run() {
        secondGroupRunnable.listener.flyInListener.activity.creditButtons2.setVisibility(View.VISIBLE);
        PlayerSetupActivity.scaleInChildren(secondGroupRunnable.listener.flyInListener.activity, secondGroupRunnable.listener.flyInListener.activity.creditButtons2, null);
    }
}
