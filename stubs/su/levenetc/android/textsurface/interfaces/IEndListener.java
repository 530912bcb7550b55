// Stand-in for the TextSurface text-animation renderer: told when an animation ends.
package su.levenetc.android.textsurface.interfaces;

public interface IEndListener {
    void onAnimationEnd(ITextSurfaceAnimation animation);
}
