// Stand-in for the TextSurface text-animation renderer: the way a rotation turns.
package su.levenetc.android.textsurface.contants;

public enum Direction {
    CLOCK
}
