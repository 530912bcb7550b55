/*
 * Animator end handler that runs the given action when the animation ends; the action must not be
 * null, since it is called without a check.
 */
package org.sylatia.cwringer;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

final class RunnableAnimatorListener extends AnimatorListenerAdapter {
    private final PlayerSetupActivity activity;
    private final Runnable endAction;

    RunnableAnimatorListener(PlayerSetupActivity activity, Runnable runnable) {
        this.activity = activity;
        this.endAction = runnable;
    }

    @Override
    public final void onAnimationEnd(Animator animation) {
        this.endAction.run();
    }
}
