// Stand-in for the TextSurface text-animation renderer: an effect on a text that shows the text
// and ends after its duration; the effect itself is not drawn.
package su.levenetc.android.textsurface.animations;

import su.levenetc.android.textsurface.Text;
import su.levenetc.android.textsurface.TextSurface;
import su.levenetc.android.textsurface.interfaces.IEndListener;
import su.levenetc.android.textsurface.interfaces.ITextSurfaceAnimation;

abstract class TimedAnimation implements ITextSurfaceAnimation {
    private final Text text;
    private final long duration;
    private TextSurface textSurface;

    TimedAnimation(Text text, long duration) {
        this.text = text;
        this.duration = duration;
    }

    @Override
    public void onStart() {
        textSurface.show(text);
    }

    @Override
    public void setInitValues(Text text) {
    }

    @Override
    public void start(final IEndListener endListener) {
        textSurface.postAfter(() -> {
            onEnd(text);
            textSurface.invalidate();
            if (endListener != null) {
                endListener.onAnimationEnd(this);
            }
        }, duration);
    }

    /** What the effect leaves on the text once it ends. */
    void onEnd(Text text) {
    }

    @Override
    public long getDuration() {
        return duration;
    }

    @Override
    public void setTextSurface(TextSurface textSurface) {
        this.textSurface = textSurface;
    }

    @Override
    public Text getText() {
        return text;
    }
}
