// Stand-in for the TextSurface text-animation renderer: runs its animations one after another
// or all together, and ends when the last one ends.
package su.levenetc.android.textsurface.animations;

import su.levenetc.android.textsurface.Text;
import su.levenetc.android.textsurface.TextSurface;
import su.levenetc.android.textsurface.contants.TYPE;
import su.levenetc.android.textsurface.interfaces.IEndListener;
import su.levenetc.android.textsurface.interfaces.ITextSurfaceAnimation;

/**
 * Plays its animations one after another or all at once and tells the end listener when the last
 * ends; an empty set ends at once, and getDuration sums or takes the longest to match.
 */
public class AnimationsSet implements ITextSurfaceAnimation {
    private final TYPE type;
    private final ITextSurfaceAnimation[] animations;
    private int ended;

    public AnimationsSet(TYPE type, ITextSurfaceAnimation... animations) {
        this.type = type;
        this.animations = animations;
    }

    @Override
    public void onStart() {
    }

    @Override
    public void setInitValues(Text text) {
    }

    @Override
    public void start(final IEndListener endListener) {
        ended = 0;
        if (animations.length == 0) {
            finish(endListener);
        } else if (type == TYPE.SEQUENTIAL) {
            startAt(0, endListener);
        } else {
            for (ITextSurfaceAnimation animation : animations) {
                animation.onStart();
                animation.start(a -> {
                    if (++ended == animations.length) {
                        finish(endListener);
                    }
                });
            }
        }
    }

    private void startAt(final int index, final IEndListener endListener) {
        if (index == animations.length) {
            finish(endListener);
            return;
        }
        animations[index].onStart();
        animations[index].start(a -> startAt(index + 1, endListener));
    }

    private void finish(IEndListener endListener) {
        if (endListener != null) {
            endListener.onAnimationEnd(this);
        }
    }

    @Override
    public long getDuration() {
        long total = 0;
        for (ITextSurfaceAnimation animation : animations) {
            total = type == TYPE.SEQUENTIAL ? total + animation.getDuration() : Math.max(total, animation.getDuration());
        }
        return total;
    }

    @Override
    public void setTextSurface(TextSurface textSurface) {
        for (ITextSurfaceAnimation animation : animations) {
            animation.setTextSurface(textSurface);
        }
    }

    @Override
    public Text getText() {
        return null;
    }
}
