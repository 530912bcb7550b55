// Stand-in for Fabric (not rebuilt): the kits it is given go to android.util.Log.
package io.fabric.sdk.android;

import android.content.Context;
import android.util.Log;

public class Fabric {

    public static void with(Context context, Object... kits) {
        for (Object kit : kits) {
            Log.i("Fabric", "starting " + kit + " for " + context.getPackageName());
        }
    }
}
