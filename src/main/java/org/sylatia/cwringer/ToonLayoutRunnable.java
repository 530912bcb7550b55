/*
 * Reveals the game's start button, passing the gap from the button's bottom to the container's
 * bottom: a container 1000 high with the button at top 700 and 100 high gives 200.
 */
package org.sylatia.cwringer;

final class ToonLayoutRunnable implements Runnable {
    private final ToonGame game;

    ToonLayoutRunnable(ToonGame game) {
        this.game = game;
    }

    @Override 
    public final void run() {
        this.game.reveal(this.game.startButton, 0.0f, this.game.gameContainer.getHeight() - this.game.startButton.getTop() - this.game.startButton.getHeight());
    }
}
