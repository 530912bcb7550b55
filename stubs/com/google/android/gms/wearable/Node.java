// Stand-in for a Wear data-layer node (a device, not rebuilt).
package com.google.android.gms.wearable;

public interface Node {
    String getId();
}
