/*
 * Follow-up of the first setup transition: ButtonFlyInAnimationListener creates it when
 * selectionCount is 0 and passes it to skewTransition.
 */
package org.sylatia.cwringer;

final class ShowFirstGroupRunnable implements Runnable {
    final ButtonFlyInAnimationListener listener;

    ShowFirstGroupRunnable(ButtonFlyInAnimationListener listener) {
        this.listener = listener;
    }

    @Override
    public final void run() {
        // Swap the name buttons for the difficulty buttons and animate them in.
        listener.flyInListener.activity.difficultyButtons.setVisibility(android.view.View.VISIBLE);
        listener.flyInListener.activity.nameButtons.setVisibility(android.view.View.GONE);
        // Nothing is chained here, so this step ends the first transition.
        PlayerSetupActivity.scaleInChildren(listener.flyInListener.activity, listener.flyInListener.activity.difficultyButtons, null);
    }
}
