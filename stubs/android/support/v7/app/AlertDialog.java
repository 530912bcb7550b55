// Stand-in for the support library's AlertDialog, over the framework AlertDialog.Builder.
package android.support.v7.app;

import android.content.Context;
import android.view.View;

public class AlertDialog {

    public static class Builder {
        private final android.app.AlertDialog.Builder builder;

        public Builder(Context context) {
            builder = new android.app.AlertDialog.Builder(context);
        }

        /** Sets the dialog's content view. */
        public Builder b(View view) {
            builder.setView(view);
            return this;
        }

        /** Creates the dialog. */
        public android.app.AlertDialog b() {
            return builder.create();
        }
    }
}
