// Stand-in for the TextSurface text-animation renderer: a text sliding in from a side (not drawn).
package su.levenetc.android.textsurface.animations;

import su.levenetc.android.textsurface.Text;

public final class Slide extends TimedAnimation {

    private Slide(Text text, long duration) {
        super(text, duration);
    }

    public static Slide showFrom(int side, Text text, int duration) {
        return new Slide(text, duration);
    }
}
