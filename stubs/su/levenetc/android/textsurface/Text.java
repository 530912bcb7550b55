// Stand-in for the TextSurface text-animation renderer: a text with its size and colour.
package su.levenetc.android.textsurface;

import su.levenetc.android.textsurface.contants.Align;

public final class Text {
    final String value;
    final Align position;
    final float size;
    int color;

    Text(String value, Align position, float size, int color) {
        this.value = value;
        this.position = position;
        this.size = size;
        this.color = color;
    }

    public void setColor(int color) {
        this.color = color;
    }
}
