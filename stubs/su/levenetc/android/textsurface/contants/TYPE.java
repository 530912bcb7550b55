// Stand-in for the TextSurface text-animation renderer: how a set runs its animations.
package su.levenetc.android.textsurface.contants;

public enum TYPE {
    SEQUENTIAL, PARALLEL
}
