/*
 * Touch handler that gives the game's start button its own press behaviour. On touch it shrinks
 * and changes colour, then it tracks whether the finger stays inside, clicks on a lift inside, and
 * restores the colour on every lift or cancel. Touching also cancels the game's pending
 * startRunnable on the button.
 */
package org.sylatia.cwringer;

import android.view.MotionEvent;
import android.view.View;

import org.sylatia.callwaitingringer.R;

final class ToonTouchListener implements View.OnTouchListener {
    private final ToonGame game;

    ToonTouchListener(ToonGame game) {
        this.game = game;
    }

    @Override 
    public final boolean onTouch(View v, MotionEvent ev) {
        // 0 is ACTION_DOWN, 1 ACTION_UP, 2 ACTION_MOVE and 3 ACTION_CANCEL. Returning true keeps the
        // gesture's later events coming here.
        switch (ev.getAction()) {
            case 0:
                // Shrinks to 80% with the game's decelerate interpolator. A click leaves this
                // scale as it is; only a lift or cancel outside animates back to 1.
                this.game.startButton.animate().scaleX(0.8f).scaleY(0.8f).setInterpolator(ToonGame.decelerateInterpolator);
                this.game.startButton.setTextColor(-16711681);
                this.game.startButton.removeCallbacks(this.game.startRunnable);
                this.game.startButton.setPressed(true);
                break;
            case 3:
                // A cancelled gesture ends like a lift outside: no click, scale and colour restored.
                this.game.startButton.setPressed(false);
            case 1:
                // Pressed means the finger is still within the bounds, as tracked by the move
                // case.
                if (this.game.startButton.isPressed()) {
                    this.game.startButton.performClick();
                    this.game.startButton.setPressed(false);
                } else {
                    this.game.startButton.animate().scaleX(1.0f).scaleY(1.0f).setInterpolator(ToonGame.accelerateInterpolator);
                }
                this.game.startButton.setTextColor(this.game.getResources().getColor(R.color.baby_blue));
                break;
            case 2:
                float x = ev.getX();
                float y = ev.getY();
                // The bounds are strict: on a 200-wide button, x of 0 or 200 counts as outside,
                // and x of -5 unpresses it so a later lift does not click.
                boolean isInside = x > 0.0f && x < ((float) this.game.startButton.getWidth()) && y > 0.0f && y < ((float) this.game.startButton.getHeight());
                if (this.game.startButton.isPressed() != isInside) {
                    this.game.startButton.setPressed(isInside);
                    break;
                }
                break;
        }
        return true;
    }
}
