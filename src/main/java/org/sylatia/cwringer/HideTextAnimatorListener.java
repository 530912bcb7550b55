/*
 * Animator end handler that hides a skewable text view, resets its skew and horizontal translation
 * to zero, and then runs an optional follow-up action.
 */
package org.sylatia.cwringer;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

final class HideTextAnimatorListener extends AnimatorListenerAdapter {
    private final PlayerSetupActivity activity;
    private final Runnable endAction;
    private final SkewableTextView textView;

    HideTextAnimatorListener(PlayerSetupActivity activity, SkewableTextView textView, Runnable runnable) {
        this.activity = activity;
        this.textView = textView;
        this.endAction = runnable;
    }

    @Override
    public final void onAnimationEnd(Animator animation) {
        this.textView.setSkewX(0.0f);
        this.textView.setVisibility(View.GONE);
        this.textView.setTranslationX(0.0f);
        // A null end action is allowed, and the view is still reset and hidden.
        if (this.endAction != null) {
            this.endAction.run();
        }
    }
}
