// Stand-in for Fabric (not rebuilt): the kits it is given go to android.util.Log.
package io.fabric.sdk.android;

import android.content.Context;

public class Fabric {

    public static void with(Context context, Object... kits) {
        a.a.a.a.d.a(context, kits);
    }
}
