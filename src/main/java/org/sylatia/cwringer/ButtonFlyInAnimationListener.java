/*
 * Runs when a button's fly-in slide ends and advances player setup one step, keyed on the
 * activity's selectionCount. At 0 it skews from the name text to the age text and then shows the
 * difficulty buttons. At 1 it hides those, fills both credit containers and skews to the credit
 * text. Each branch moves selectionCount forward, so the next fly-in takes the next step; any
 * other value does nothing.
 */
package org.sylatia.cwringer;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

final class ButtonFlyInAnimationListener extends AnimatorListenerAdapter {
    final ButtonFlyInPreDrawListener flyInListener;

    ButtonFlyInAnimationListener(ButtonFlyInPreDrawListener flyInListener) {
        this.flyInListener = flyInListener;
    }

    @Override
    public final void onAnimationEnd(Animator animation) {

        switch (flyInListener.activity.selectionCount) {

            case 0:
                Runnable containerShown = new ShowFirstGroupRunnable(this);
                PlayerSetupActivity.skewTransition(flyInListener.activity, flyInListener.activity.nameText, flyInListener.activity.ageText, containerShown);
                flyInListener.activity.selectionCount = 1;
                break;
            case 1:
                // Hide the difficulty buttons
                flyInListener.activity.difficultyButtons.setVisibility(View.GONE);
                // Add the credit buttons to their two containers.
                for (int index = 0; index < 5; index++) {
                    // Indexes 0 to 4 go into the first container and 5 to 9 into the second, ten
                    // buttons in all.
                    flyInListener.activity.creditButtons1.addView(PlayerSetupActivity.createNumberButton(flyInListener.activity, index));
                }

                for (int i = 5; i < 10; i++) {
                    flyInListener.activity.creditButtons2.addView(PlayerSetupActivity.createNumberButton(flyInListener.activity, i));
                }
                Runnable actionRunnable = new ShowSecondGroupRunnable(this);
                PlayerSetupActivity.skewTransition(flyInListener.activity, flyInListener.activity.ageText, flyInListener.activity.creditText, actionRunnable);
                flyInListener.activity.selectionCount = 2;
                break;
        }
    }
}
