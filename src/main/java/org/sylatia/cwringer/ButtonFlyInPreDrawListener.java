/*
 * Lets a button that was just laid out again appear to fly from its old window position to its new
 * one. On the first pre-draw it unregisters itself, measures the new spot and offsets its
 * translation by the gap. It then runs a scale pulse alongside a 600 ms slide to zero translation,
 * and the slide's end hands control to ButtonFlyInAnimationListener.
 */
package org.sylatia.cwringer;

import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.Button;

final class ButtonFlyInPreDrawListener implements ViewTreeObserver.OnPreDrawListener {
    final PlayerSetupActivity activity;
    final Button button;
    final int[] originalLocation;

    ButtonFlyInPreDrawListener(PlayerSetupActivity activity, Button button, int[] c) {
        this.activity = activity;
        this.button = button;
        this.originalLocation = c;
    }

    @Override
    public final boolean onPreDraw() {
        button.setAlpha(0.4f);
        // Removing the listener first keeps this setup from running again on every later frame.
        button.getViewTreeObserver().removeOnPreDrawListener(this);
        int[] c;
        c = new int[2];
        button.getLocationInWindow(c);
        // Start the button at its original location and slide it to its new place
        int i, j;
        // Example: an old spot of (100, 400) and a new spot of (40, 250) give a translation of
        // (60, 150), so the first frame draws the button where it was.
        i = originalLocation[0] - c[0];
        j = originalLocation[1] - c[1];
        button.setTranslationX(i);
        button.setTranslationY(j);
        PropertyValuesHolder preScaleX = PropertyValuesHolder.ofFloat(View.SCALE_X, 3f),
                preScaleY = PropertyValuesHolder.ofFloat(View.SCALE_Y, 3f);
        ObjectAnimator preTransAnim =
                ObjectAnimator.ofPropertyValuesHolder(button, preScaleX, preScaleY);
        preTransAnim.setRepeatCount(1);
        // The button grows to 3x over 300 ms and then reverses back, for 600 ms in total, the same
        // length as the slide.
        preTransAnim.setRepeatMode(ObjectAnimator.REVERSE);
        preTransAnim.setInterpolator(PlayerSetupActivity.decelerateInterpolator);
        preTransAnim.setDuration(300);
        ObjectAnimator transAnim =
                ObjectAnimator.ofPropertyValuesHolder(button,
                        PropertyValuesHolder.ofFloat(View.TRANSLATION_X, 0),
                        PropertyValuesHolder.ofFloat(View.TRANSLATION_Y, 0));
        transAnim.setDuration(600);
        final ButtonFlyInAnimationListener animationListener = new ButtonFlyInAnimationListener(this);
        preTransAnim.start();
        transAnim.start();
        transAnim.addListener(animationListener);

        return true;
    }
}
