// Stand-in for the TextSurface text-animation renderer: a 3D turn of a text (not drawn).
package su.levenetc.android.textsurface.animations;

import su.levenetc.android.textsurface.Text;
import su.levenetc.android.textsurface.contants.Direction;

public final class Rotate3D extends TimedAnimation {

    private Rotate3D(Text text, long duration) {
        super(text, duration);
    }

    public static Rotate3D hideFromCenter(Text text, int duration, Direction direction, int axis) {
        return new Rotate3D(text, duration);
    }
}
