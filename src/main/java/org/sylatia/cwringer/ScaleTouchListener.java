/*
 * Touch listener for setup screen views that animates a press shrink while leaving the view's own
 * click handling in place.
 */
package org.sylatia.cwringer;

import android.view.MotionEvent;
import android.view.View;

/**
 * Press feedback: shrinks to 0.8 on down and returns to 1.0 on up or cancel, each over
 * shortDuration.
 */
final class ScaleTouchListener implements View.OnTouchListener {
    final PlayerSetupActivity activity;

    ScaleTouchListener(PlayerSetupActivity context) {
        this.activity = context;
    }

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Decelerating into the shrink makes it settle softly; the release below
                // accelerates back out to full size.
                v.animate().setDuration(ToonGame.shortDuration).scaleX(0.8f).scaleY(0.8f).setInterpolator(PlayerSetupActivity.decelerateInterpolator);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                v.animate().setDuration(ToonGame.shortDuration).scaleX(1.0f).scaleY(1.0f).setInterpolator(PlayerSetupActivity.accelerateInterpolator);
                break;
        }
        // Returning false leaves the event unconsumed, so the view still gets its normal press and
        // click handling.
        return false;
    }
}
