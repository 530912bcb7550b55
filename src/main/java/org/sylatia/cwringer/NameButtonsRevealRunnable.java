/*
 * End action of the setup container's grow-in animation: it makes the name button group visible
 * and scales its children in.
 */
package org.sylatia.cwringer;

import android.view.View;
import android.view.ViewGroup;

import org.sylatia.callwaitingringer.R;

final class NameButtonsRevealRunnable implements Runnable {
    final PlayerSetupPreDrawListener preDrawListener;

    NameButtonsRevealRunnable(PlayerSetupPreDrawListener preDrawListener) {
        this.preDrawListener = preDrawListener;
    }

    @Override
    public final void run() {
        // Show the name buttons and animate them in.
        ViewGroup nameButtons = (ViewGroup) preDrawListener.activity.findViewById(R.id.nameButtons);
        nameButtons.setVisibility(View.VISIBLE);
        // Passing null chains nothing after the children finish scaling in.
        PlayerSetupActivity.scaleInChildren(preDrawListener.activity, nameButtons, null);
    }
}
