// Stand-in for the design library's Snackbar: shows its text and action at the bottom of the
// view's window content for its duration and tells its Callback when shown and dismissed.
package android.support.design.widget;

import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

public class Snackbar {
    public static final int LENGTH_INDEFINITE = -2;
    public static final int LENGTH_SHORT = -1;
    public static final int LENGTH_LONG = 0;

    private final ViewGroup parent;
    private final LinearLayout bar;
    private int duration = LENGTH_LONG;
    private Callback callback;

    private Snackbar(View view, CharSequence text) {
        parent = (ViewGroup) view.getRootView().findViewById(android.R.id.content);
        bar = new LinearLayout(view.getContext());
        bar.setBackgroundColor(Color.DKGRAY);
        TextView textView = new TextView(view.getContext());
        textView.setTextColor(Color.WHITE);
        textView.setText(text);
        bar.addView(textView, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
    }

    /** Makes a snackbar without text on the view's window. */
    public static Snackbar a(View view) {
        return new Snackbar(view, "");
    }

    /** Makes a snackbar with the text, shown for the duration (a LENGTH_ value or milliseconds). */
    public static Snackbar make(View view, CharSequence text, int duration) {
        Snackbar snackbar = new Snackbar(view, text);
        snackbar.duration = duration;
        return snackbar;
    }

    /** Adds an action button with the label. */
    public Snackbar setAction(CharSequence label, View.OnClickListener listener) {
        Button action = new Button(bar.getContext());
        action.setText(label);
        action.setOnClickListener(listener);
        bar.addView(action);
        return this;
    }

    /**
     * Makes a tap on the whole bar run the View.OnClickListener. Taking Object keeps a call
     * a(findViewById(...)) bound to the static a(View).
     */
    public Snackbar a(Object listener) {
        bar.setOnClickListener((View.OnClickListener) listener);
        return this;
    }

    public Snackbar setCallback(Callback callback) {
        this.callback = callback;
        return this;
    }

    /** Keeps the bar up until it is dismissed. */
    public Snackbar i() {
        duration = LENGTH_INDEFINITE;
        return this;
    }

    public void show() {
        parent.addView(bar, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        if (callback != null) {
            callback.onShown(this);
        }
        if (duration != LENGTH_INDEFINITE) {
            long millis = duration == LENGTH_SHORT ? 1500 : duration == LENGTH_LONG ? 2750 : duration;
            bar.postDelayed(this::dismiss, millis);
        }
    }

    public void dismiss() {
        parent.removeView(bar);
        if (callback != null) {
            callback.onDismissed(this, Callback.DISMISS_EVENT_TIMEOUT);
        }
    }

    public static class Callback {
        public static final int DISMISS_EVENT_TIMEOUT = 2;

        public void onShown(Snackbar snackbar) {
        }

        public void onDismissed(Snackbar snackbar, int event) {
        }
    }
}
