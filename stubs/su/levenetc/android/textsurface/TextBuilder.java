// Stand-in for the TextSurface text-animation renderer: builds a Text.
package su.levenetc.android.textsurface;

import android.graphics.Color;

import su.levenetc.android.textsurface.contants.Align;

/**
 * Collects value, position, size and colour for one Text; unset fields keep these defaults.
 */
public final class TextBuilder {
    private final String value;
    private Align position = Align.SURFACE_CENTER;
    private float size = 12;
    private int color = Color.BLACK;

    private TextBuilder(String value) {
        this.value = value;
    }

    public static TextBuilder create(String value) {
        return new TextBuilder(value);
    }

    public TextBuilder setPosition(Align position) {
        this.position = position;
        return this;
    }

    public TextBuilder setSize(float size) {
        this.size = size;
        return this;
    }

    public TextBuilder setColor(int color) {
        this.color = color;
        return this;
    }

    public Text build() {
        return new Text(value, position, size, color);
    }
}
