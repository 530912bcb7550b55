// Stand-in for the Fabric kit loader (not rebuilt): the kits it is given go to android.util.Log.
package a.a.a.a;

import android.content.Context;
import android.util.Log;

public class d {

    /** Starts the kits for the application. */
    public static void a(Context context, Object... kits) {
        for (Object kit : kits) {
            Log.i("Fabric", "starting " + kit + " for " + context.getPackageName());
        }
    }
}
