/*
 * Keeps the start button bouncing: each time a bounce set ends, it reposts startRunnable on the
 * view. Math.random lies in [0, 1), so the delay falls between 500 ms and just under 2500 ms.
 */
package org.sylatia.cwringer;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

final class StartButtonAnimationListener extends AnimatorListenerAdapter {
    final View view;
    final ToonGame toonGame;


    StartButtonAnimationListener(ToonGame context, View view) {
        this.toonGame = context;
        this.view = view;
    }

    @Override
    public final void onAnimationEnd(Animator animator) {
        // Randomly post again later
        view.postDelayed(toonGame.startRunnable, (long) (Math.random() * 2000 + 500));
    }
}
