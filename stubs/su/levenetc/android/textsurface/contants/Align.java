// Stand-in for the TextSurface text-animation renderer: where a text stands.
package su.levenetc.android.textsurface.contants;

public enum Align {
    SURFACE_CENTER
}
