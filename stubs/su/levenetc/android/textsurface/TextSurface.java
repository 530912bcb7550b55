// Stand-in for the TextSurface text-animation renderer: a view that shows the texts of the
// animations it plays, centred; play runs them in turn or together, each for its duration. The
// effects themselves are not drawn.
package su.levenetc.android.textsurface;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

import su.levenetc.android.textsurface.animations.AnimationsSet;
import su.levenetc.android.textsurface.contants.TYPE;
import su.levenetc.android.textsurface.interfaces.ITextSurfaceAnimation;

public class TextSurface extends View {
    final Handler handler = new Handler(Looper.getMainLooper());
    private final List<Text> texts = new ArrayList<>();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public TextSurface(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setTextAlign(Paint.Align.CENTER);
    }

    public void play(TYPE type, ITextSurfaceAnimation... animations) {
        AnimationsSet set = new AnimationsSet(type, animations);
        set.setTextSurface(this);
        set.start(null);
    }

    /** Runs the action after the delay on the main thread. */
    public void postAfter(Runnable action, long delayMillis) {
        handler.postDelayed(action, delayMillis);
    }

    /** Shows the text from now on. */
    public void show(Text text) {
        if (text != null && !texts.contains(text)) {
            texts.add(text);
        }
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        for (Text text : texts) {
            paint.setColor(text.color);
            paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, text.size, getResources().getDisplayMetrics()));
            canvas.drawText(text.value, getWidth() / 2f, getHeight() / 2f, paint);
        }
    }
}
