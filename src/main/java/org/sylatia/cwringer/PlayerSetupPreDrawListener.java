/*
 * Entrance for the player setup screen, run once just before the container is first drawn; when
 * the scale animation ends, it chains into NameButtonsRevealRunnable.
 */
package org.sylatia.cwringer;

import android.view.ViewTreeObserver;
import android.view.animation.OvershootInterpolator;

final class PlayerSetupPreDrawListener implements ViewTreeObserver.OnPreDrawListener {
    final PlayerSetupActivity activity;

    PlayerSetupPreDrawListener(PlayerSetupActivity context) {
        this.activity = context;
    }

    @Override
    public final boolean onPreDraw() {
        activity.container.getViewTreeObserver().removeOnPreDrawListener(this);
        // Grow the container from nothing with an overshoot, then reveal the name buttons
        activity.container.setScaleX(0.0f);
        activity.container.setScaleY(0.0f);
        activity.container.animate().scaleX(1.0f).scaleY(1.0f).setInterpolator(new OvershootInterpolator());
        activity.container.animate().setDuration(ToonGame.playDuration).withEndAction(new NameButtonsRevealRunnable(this));
        // Returning false cancels this frame's draw, so the container does not flash at full size
        // before its scale-up from 0 begins.
        return false;
    }
}
