// Stand-in for a Wear data-layer message (a device, not rebuilt).
package com.google.android.gms.wearable;

public interface MessageEvent {
    String getPath();
}
