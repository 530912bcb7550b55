// Stand-in for the support library's permission checker, over the framework permission check.
package android.support.v4.content;

import android.content.Context;

public class a_2 {

    /** Checks the permission for this process. */
    public static int a(Context context, String permission) {
        return context.checkSelfPermission(permission);
    }
}
