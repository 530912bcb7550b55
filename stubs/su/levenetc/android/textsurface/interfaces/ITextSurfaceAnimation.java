// Stand-in for the TextSurface text-animation renderer: an animation the surface plays.
package su.levenetc.android.textsurface.interfaces;

import su.levenetc.android.textsurface.Text;
import su.levenetc.android.textsurface.TextSurface;

public interface ITextSurfaceAnimation {
    void onStart();

    void setInitValues(Text text);

    void start(IEndListener endListener);

    long getDuration();

    void setTextSurface(TextSurface textSurface);

    Text getText();
}
