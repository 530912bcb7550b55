/*
 * Implements the text-surface animation interface without animating: start launches ToonGame and
 * finishes the splash screen at once. It reports zero duration and no text, and its other hooks do
 * nothing.
 */
package org.sylatia.cwringer;

import android.content.Intent;

import su.levenetc.android.textsurface.Text;
import su.levenetc.android.textsurface.TextSurface;
import su.levenetc.android.textsurface.interfaces.IEndListener;
import su.levenetc.android.textsurface.interfaces.ITextSurfaceAnimation;

final class SplashAnimation implements ITextSurfaceAnimation {
    private final SplashScreen screen;

    SplashAnimation(SplashScreen screen) {
        this.screen = screen;
    }

    @Override 
    public void onStart() {
    }

    @Override 
    public void setInitValues(Text text) {
    }

    @Override 
    public void start(IEndListener endListener) {
        // Finishing right after the launch removes the splash, so going back from ToonGame does
        // not return to it.
        this.screen.startActivity(new Intent(this.screen, ToonGame.class));
        this.screen.finish();
    }

    @Override 
    public long getDuration() {
        return 0L;
    }

    @Override 
    public void setTextSurface(TextSurface textSurface) {
    }

    @Override 
    public Text getText() {
        return null;
    }
}
