/*
 * Adds a horizontal shear to a TextView's drawing, exposed as skewX so ObjectAnimator can animate
 * it by name. onDraw shears the canvas before the normal text drawing. setSkewX redraws the view
 * and asks the parent to redraw the sheared area, which can reach past the view's own bounds.
 */
package org.sylatia.cwringer;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

public class SkewableTextView extends TextView {
	private float skewX;
	RectF bounds = new RectF();

	public SkewableTextView(Context context) {
		super(context);
	}

	public SkewableTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public SkewableTextView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		if (skewX != 0) {
			// Translating by the height, skewing, then translating back keeps the bottom edge
			// fixed, since x' = x + skewX * (y - height). With skewX -0.5, the top row shifts
			// right by half the view's height.
			canvas.translate(0, getHeight());
			canvas.skew(skewX, 0);
			canvas.translate(0, -getHeight());
		}
		super.onDraw(canvas);
	}

	public float getSkewX() {
		return skewX;
	}

	public void setSkewX(float skewX) {
		// Setting the current value again does no drawing work.
		if (skewX != this.skewX) {
			this.skewX = skewX;
			invalidate();
			if (this.skewX != 0) {
				// calculate bounds
				final Matrix tmpMatrix = new Matrix();
				tmpMatrix.setSkew(-this.skewX, 0);
				bounds.set(0, 0, getRight(), getBottom());
				tmpMatrix.mapRect(bounds);
				// Bounds are moved into parent coordinates, including the current translation,
				// because the parent's invalidate takes a rectangle in its own space.
				bounds.offset(getLeft() + getTranslationX(), getTop() + getTranslationY());
				// invalidate surroundings
				((View) getParent()).invalidate((int) bounds.left, (int) bounds.top, (int) (bounds.right + 0.5f), (int) (bounds.bottom + 0.5f));
			}
		}
	}
}
