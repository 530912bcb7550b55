// Stand-in for the TextSurface text-animation renderer: turns a text to a colour.
package su.levenetc.android.textsurface.animations;

import su.levenetc.android.textsurface.Text;

public final class ChangeColor extends TimedAnimation {
    private final int color;

    private ChangeColor(Text text, long duration, int color) {
        super(text, duration);
        this.color = color;
    }

    public static ChangeColor to(Text text, int duration, int color) {
        return new ChangeColor(text, duration, color);
    }

    @Override
    void onEnd(Text text) {
        text.setColor(color);
    }
}
