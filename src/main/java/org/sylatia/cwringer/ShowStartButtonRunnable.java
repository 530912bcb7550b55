/*
 * Entrance for ToonGame's start button, run 500 ms after the container's first pre-draw. It makes
 * the button visible and then plays three animators in sequence: a stretched fall to the
 * container's bottom, a squash that reverses, and a rise back to zero translation at normal scale.
 * When the set ends, StartButtonAnimationListener queues startRunnable again, which keeps the
 * bounce going.
 */
package org.sylatia.cwringer;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.view.View;

final class ShowStartButtonRunnable implements Runnable {
    final ContainerPreDrawListener containerListener;

    ShowStartButtonRunnable(ContainerPreDrawListener containerListener) {
        this.containerListener = containerListener;
    }

    @Override
    public final void run() {
        // Place the start button just above the container
        containerListener.toonGame.startButton.setVisibility(View.VISIBLE);
        containerListener.toonGame.startButton.setY(-containerListener.toonGame.startButton.getHeight());
        // Animate the start button (drop it to the bottom, squash it and bring it back up)
        ToonGame toonGame = containerListener.toonGame;

        View target = toonGame.startButton;
        // transformedY is the button's bottom edge in its parent, so a translation of minus that
        // value puts the whole button above the top. Example: top 300 and height 100 give 400. The
        // fall then runs from -400 to containerHeight - 400, which is 800 for a 1200 px container,
        // leaving the bottom edge at 1200.
        float transformedY = target.getTop() + target.getHeight();
        float start = -transformedY;
        float end = toonGame.gameContainer.getHeight() - transformedY;
        // With the pivot at bottom centre, the stretch and squash keep the button's base in place.
        target.setPivotX(target.getWidth() / 2);
        target.setPivotY(target.getHeight());

        PropertyValuesHolder descentY =
                PropertyValuesHolder.ofFloat(View.TRANSLATION_Y, start, end);
        PropertyValuesHolder descentScaleX, descentScaleY;
        ObjectAnimator enderDescent, descentBounce, ascentBounce;
        enderDescent = ObjectAnimator.ofPropertyValuesHolder(target,
                descentY,
                descentScaleX = PropertyValuesHolder.ofFloat(View.SCALE_X, 0.7f),
                descentScaleY = PropertyValuesHolder.ofFloat(View.SCALE_Y, 1.2f)
        );
        enderDescent.setInterpolator(ToonGame.accelerateInterpolator);

        descentBounce = ObjectAnimator.ofPropertyValuesHolder(target,
                PropertyValuesHolder.ofFloat(View.TRANSLATION_Y, end, 0),
                descentScaleX = PropertyValuesHolder.ofFloat(View.SCALE_X, 1f),
                descentScaleY = PropertyValuesHolder.ofFloat(View.SCALE_Y, 1f)

        );
        descentBounce.setInterpolator(ToonGame.decelerateInterpolator);

        ascentBounce = ObjectAnimator.ofPropertyValuesHolder(target,
                PropertyValuesHolder.ofFloat(View.SCALE_X, 1.5f),
                PropertyValuesHolder.ofFloat(View.SCALE_Y, .5f));
        // Repeating once in reverse squashes the button to 1.5 by 0.5 and springs it back, which
        // doubles this step's running time.
        ascentBounce.setRepeatCount(1);
        ascentBounce.setRepeatMode(ObjectAnimator.REVERSE);
        ascentBounce.setInterpolator(ToonGame.decelerateInterpolator);
        AnimatorSet animatorSet = new AnimatorSet();
        // Have the animations played one after the other
        animatorSet.playSequentially(
                enderDescent,
                ascentBounce,
                descentBounce);
        // The set's duration applies to each child, so each step takes shortDuration times
        // durationScale: 100 ms with the starting values, and 200 ms for the reversing squash.
        animatorSet.setDuration((long) (ToonGame.shortDuration * ToonGame.durationScale));
        animatorSet.start();
        animatorSet.addListener(new StartButtonAnimationListener(toonGame, target));


    }
}
